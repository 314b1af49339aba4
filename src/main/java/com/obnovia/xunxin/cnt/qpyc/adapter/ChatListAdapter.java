package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.util.EmojiUtils;

import java.util.List;

/**
 * Conversation list with one ChatItem per row. Each row shows an unread badge, a pinned
 * background, the title, a message summary and the time.
 */
public class ChatListAdapter extends BaseAdapter {
	private List items; // 项目
	private Context context = null; // 上下文
	private int unreadCount = 0; // 未读消息数量
	private String userId;
	private int topped=0;
	private DisplayImageOptions imageOptions;
	
	/**
	 * 构造器
	 * @param ctx: 上下文
	 * @param userId: 用户ID
	 */
	public ChatListAdapter(Context ctx, String userId) {
		this.context = ctx;
		this.userId = userId;
		this.imageOptions = XunXinApplication.chatImageOptions();
	}
	
	/**
	 * 获取列表项
	 */
	public List getItems() {
		// Returns the live list, so changes the caller makes appear at the next refresh.
		return this.items;
	}
	
	/**
	 * 删除列表项
	 */
	public void removeItem(ChatItem item) {
		// Does not refresh the view, so the caller must call notifyDataSetChanged. setItems must
		// have been called with a non-null list first.
		this.items.remove(item);
	}

	/**
	 * 更新列表项
	 * @param items: 列表项
	 */
	public void setItems(List items) {
		// Neither copies the list nor refreshes the view. Call notifyDataSetChanged afterwards.
		this.items = items;
	}

	/**
	 * 获取列表项的数量
	 * @return 项目数量
	 */
	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/**
	 * 获取指定Index的项目
	 */
	@Override
	public Object getItem(int index) {
		// Returns null instead of throwing when there is no list or the index is past the end.
		return this.items == null || this.items.size() <= index? null : this.items.get(index);
	}

	/**
	 * 获取项目ID
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * 获取列表项
	 * @param position: 位置
	 * @param convertView: 项目列表
	 * @param parent: 父视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatItemHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.otherchat_listitem, parent, false);
			holder = new ChatItemHolder();
			holder.listItem = (RelativeLayout) convertView.findViewById(R.id.listitem);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.role = (TextView) convertView.findViewById(R.id.tv_role);
			holder.msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.reminder = (TextView) convertView.findViewById(R.id.notice_reminder_text);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}

		// 获取项目
		ChatItem item = (ChatItem) this.items.get(position);

		// Views are recycled, so each optional view is hidden first and shown again only when this
		// item has data for it. Otherwise a badge, role or time from an earlier row would stay.
		holder.msg.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
		holder.reminder.setVisibility(View.GONE);
		holder.role.setVisibility(View.GONE);
		holder.stateIcon.setVisibility(View.GONE);
		
		// Unread counts and pinned flags are kept per logged-in user in two preference files,
		// keyed by CommonUtil.toKey of the conversation id. The notice file is opened in
		// multi-process mode so that counts written by another process are read again.
		SharedPreferences mSharePre = this.context.getSharedPreferences(
				 "NoticeCnt" + AppSettings.getInstance().getUserId(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		
		SharedPreferences mSharePreTop = this.context.getSharedPreferences(
				 "MemberTopCnt" + AppSettings.getInstance().getUserId(), Context.MODE_PRIVATE);
		
		String toUser = CommonUtil.toKey(item.getId());
		// A missing key reads as 0, which means no badge and not pinned.
		unreadCount = mSharePre.getInt(toUser, 0);// 获取未读消息数量
		topped=mSharePreTop.getInt(toUser, 0);
		if (unreadCount > 0) {
			holder.reminder.setVisibility(View.VISIBLE);
			holder.reminder.setText(String.valueOf(unreadCount));
		}
		
		//置顶
		if(topped > 0){
			// Any positive value means pinned. Both branches set a background, so a recycled row
			// never keeps the pinned colour.
			holder.listItem.setBackgroundResource(R.color.msg_top_bg);
		}else{
			holder.listItem.setBackgroundResource(R.drawable.background);
		}
					

		// Type 1 gets a fixed group chat title in place of the item's title, name and role.
		if (item.getType() == 1) { // 群聊
			holder.title.setText("群聊服务");
		} else {
			holder.title.setText(item.getTitle());
			if (!TextUtils.isEmpty(item.getName()))
				holder.name.setText("(" + item.getName() + ")");
			if (!TextUtils.isEmpty(item.getRole())) {
				holder.role.setVisibility(View.VISIBLE);
				holder.role.setText(item.getRole());
			}
		}

		// 图标
		ImageLoader.getInstance().displayImage(item.getIcon(), holder.icon,imageOptions);

		// 摘要
		String msg = item.getMsg();
		if (!TextUtils.isEmpty(msg)) {
			holder.msg.setVisibility(View.VISIBLE);
			// Non-text types show a label in place of their content: 1 image, 2 voice, 3 video, 4
			// goods, 5 location. Any other type shows the raw text.
			if (1 == item.getMsgType())
				msg = "[图片]";
			else if (5 == item.getMsgType())
				msg = "[位置]";
			else if (2 == item.getMsgType())
				msg = "[语音]";
			else if(3 == item.getMsgType())
				msg = "[视频]";
			else if(4 == item.getMsgType())
				msg = "[商品]";
			
			// Only type 0 goes through emoji parsing. If parsing fails, the summary is left empty
			// and the row still renders.
			try {
				if (0 == item.getMsgType()) {
					SpannableString spanString = EmojiUtils.parseEmoji(this.context, msg, false);
					holder.msg.setText(spanString);
				} else
					holder.msg.setText(msg);
			} catch (Exception e) {
				holder.msg.setText("");
				e.printStackTrace();
			}
		}

		// 时间
		long time = item.getTime();
		// A time of 0 or less leaves the time hidden.
		if (time > 0) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(DateUtils.formatTime(time));
		}

		return convertView;
	}
}
