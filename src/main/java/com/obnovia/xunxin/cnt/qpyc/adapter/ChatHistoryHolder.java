package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View cache for one history row. chatItem is the block shown only on the first row.
 */
class ChatHistoryHolder {
	ImageView icon;					//头像
	TextView title;				    //项目标题 
	TextView name;					//项目标题的名称
	TextView role;					//职务
	TextView msg;						//摘要内容
	TextView time;						//时间
	RelativeLayout chatItem;			//title
}
