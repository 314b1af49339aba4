/*
 * Feeds a list of ChatItem beans into list rows. setItems swaps in the backing list. getView
 * inflates or reuses a row and keeps its child views in a ChatHistoryHolder stored as the row's
 * tag. It then fills the title, the name, the role, the message, the formatted time and an avatar
 * loaded through ImageLoader. The header block inside each row is shown only on the first row, so
 * the list reads as one titled section.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryAdapter extends BaseAdapter {
	/**
	 * Starts empty and is never set to null, because setItems ignores a null argument; getCount
	 * and getItem rely on that.
	 */
	private List items = new ArrayList();
	private Context context = null;
	private String userId;
	
	private DisplayImageOptions imageOptions;
	
	public ChatHistoryAdapter(Context context, String userId){
		this.context = context;
		this.userId = userId;
		this.imageOptions = XunXinApplication.chatImageOptions();
	}
	
	/**
	 * Adopts the caller's list by reference and does not call notifyDataSetChanged, so the caller
	 * must refresh the view afterwards.
	 */
	public void setItems(List items){
		if(items != null){
			this.items = items;
		}
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHistoryHolder holder = null;

		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.otherchat_listitem, parent, false);
			holder = new ChatHistoryHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.role = (TextView)convertView.findViewById(R.id.tv_role);
			holder.msg = (TextView)convertView.findViewById(R.id.tv_msg);
			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.chatItem = (RelativeLayout)convertView.findViewById(R.id.chatitem);
			convertView.setTag(holder);
		} else {
			holder = (ChatHistoryHolder)convertView.getTag();
		}
		
		// Only position 0 shows the header block; the else branch must hide it again because a
		// recycled row may come from position 0.
		if(position == 0){
			holder.chatItem.setVisibility(View.VISIBLE);
		} else {
			holder.chatItem.setVisibility(View.GONE);
		}
		
		ChatItem item = (ChatItem)this.items.get(position);

		holder.title.setText(item.getTitle());
		holder.name.setText("(" + item.getName() + ")");
		holder.role.setText(item.getRole());
		String msg = item.getMsg();
		holder.msg.setText(msg);
		holder.time.setText(DateUtils.formatTime(item.getTime()));
		ImageLoader.getInstance().displayImage(item.getIcon(), holder.icon, imageOptions);

		return convertView;
	}
}
