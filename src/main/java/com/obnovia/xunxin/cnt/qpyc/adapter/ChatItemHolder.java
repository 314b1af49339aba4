package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one conversation row, looked up once per inflated view and reused through setTag.
 */
class ChatItemHolder {
	RelativeLayout listItem;	//列表项背景
	ImageView icon;				//头像
	TextView title;				//项目标题 
	TextView name;				//项目标题的名称
	TextView role;				//职务
	TextView msg;				//摘要内容
	TextView time;				//时间
	TextView reminder;			//未读通知数量
	ImageView stateIcon;		//状态图标
}
