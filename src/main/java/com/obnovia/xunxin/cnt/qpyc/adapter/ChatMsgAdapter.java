/*
 * Binds each message into one reused row layout, filling its time, text, image, state icon, seller
 * head and check box. Taps become handler messages for the chat screen or local actions. The
 * adapter itself holds the select mode, the ticked message ids and the single MediaPlayer used for
 * voice. release frees that player and should be called when the chat goes away.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.sync.StoreRequest;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat. A tap on an image or location posts what=11 to the chat's handler, on
 * a video 12, on a failed message's state icon 13 (resend); in select mode a tap ticks the
 * message for deleting and posts 14. A voice message plays when tapped. A tap on the seller's
 * head asks the server for his store and posts its answer as 15 (the seller card).
 */
public class ChatMsgAdapter extends BaseAdapter {
	private final Context context;
	private final Handler handler;
	/**
	 * Replaced wholesale by setMessages. addMessage appends to whatever list is current, so that
	 * list must support add.
	 */
	private List messages = new ArrayList();
	/**
	 * Holds message ids rather than beans, and is cleared whenever the select mode is set.
	 */
	private final List selection = new ArrayList();
	private boolean selectMode = false;
	private MediaPlayer player;

	public ChatMsgAdapter(Context context, Handler handler, String storeId) {
		this.context = context;
		this.handler = handler;
	}

	public List getMessages() {
		return messages;
	}

	public void setMessages(List messages) {
		this.messages = messages;
	}

	public void addMessage(MessageBean bean) {
		messages.add(bean);
		notifyDataSetChanged();
	}

	/** The store named by the seller's latest message, the name the buyer's replies carry. */
	public String getSenderName() {
		// Walks backwards so the newest matching message wins, counting direction 0 as the
		// seller's side. Returns null when no such message names a store.
		for (int i = messages.size() - 1; i >= 0; i--) {
			MessageBean bean = (MessageBean) messages.get(i);
			if (bean.getDirection() == 0 && !TextUtils.isEmpty(bean.getStoreName())) {
				return bean.getStoreName();
			}
		}
		return null;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		// Setting the mode drops earlier ticks, so the checked count always starts from zero.
		selection.clear();
		notifyDataSetChanged();
	}

	public void addSelection(String id) {
		// Appends the id as given; only the tap toggle in onMessageClick checks whether it is
		// already there.
		selection.add(id);
		notifyDataSetChanged();
	}

	public List getSelection() {
		return selection;
	}

	public int getCheckedCount() {
		return selection.size();
	}

	public void release() {
		// Does nothing when no player exists. The field is nulled, so a second call also does
		// nothing.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled, so every view state and listener below is set on each call. Skipping
		// one would carry the previous message's state into this row.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.chat_msg_item, parent, false);
		}
		final MessageBean bean = (MessageBean) messages.get(position);
		TextView time = (TextView) view.findViewById(R.id.tv_sendtime);
		TextView content = (TextView) view.findViewById(R.id.tv_chatcontent);
		ImageView image = (ImageView) view.findViewById(R.id.iv_chat_image);
		ImageView state = (ImageView) view.findViewById(R.id.iv_msg_state);
		CheckBox check = (CheckBox) view.findViewById(R.id.cb_msg_select);
		time.setText(DateUtils.formatTime(bean.getTime()));
		int type = bean.getType();
		image.setVisibility(type == 1 || type == 3 ? View.VISIBLE : View.GONE);
		if (type == 1 || type == 3) {
			// An own message (direction 1) with a local file shows that file; every other message
			// loads the thumbnail URL.
			String uri = bean.getDirection() == 1 && !TextUtils.isEmpty(bean.getLocalPath())
					? "file://" + bean.getLocalPath() : bean.getThumbUrl();
			ImageLoader.getInstance().displayImage(uri, image, XunXinApplication.chatImageOptions());
		}
		if (type == 0) {
			content.setText(EmojiUtils.parseEmoji(context, bean.getMessage(), true));
		} else if (type == 2) {
			// Voice rows show the text, a space, the length and a double quote, so text Voice with
			// length 5 shows Voice 5".
			content.setText(bean.getMessage() + " " + bean.getVoiceLength() + "\"");
		} else {
			content.setText(bean.getMessage());
		}
		// The state icon shows only for own messages with status -1. The resend listener is
		// attached either way.
		state.setVisibility(bean.getDirection() == 1 && bean.getStatus() == -1 ? View.VISIBLE : View.GONE);
		state.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.sendMessage(handler.obtainMessage(13, bean));
			}
		});
		View head = view.findViewById(R.id.iv_userhead);
		head.setVisibility(bean.getDirection() == 0 ? View.VISIBLE : View.GONE);
		head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every head tap starts a new store request for this message's store id, with
				// reply code 15.
				new StoreRequest(context, handler, 15, bean.getStoreId()).loadStore();
			}
		});
		check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		// The checked state is read back from the id list on every bind, so ticks survive
		// scrolling and row reuse.
		check.setChecked(selection.contains(bean.getMessageId()));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onMessageClick(bean);
			}
		});
		return view;
	}

	void onMessageClick(MessageBean bean) {
		if (selectMode) {
			// remove returns false when the id was not ticked, so one tap toggles: a ticked id is
			// removed, and any other id is added.
			if (!selection.remove(bean.getMessageId())) {
				selection.add(bean.getMessageId());
			}
			notifyDataSetChanged();
			handler.sendEmptyMessage(14);
		} else if (bean.getType() == 1 || bean.getType() == 5) {
			handler.sendMessage(handler.obtainMessage(11, bean));
		} else if (bean.getType() == 3) {
			handler.sendMessage(handler.obtainMessage(12, bean));
		} else if (bean.getType() == 2) {
			// Follows the image rule: an own message with a local file plays that file, and any
			// other message plays the remote URL.
			play(bean.getDirection() == 1 && !TextUtils.isEmpty(bean.getLocalPath()) ? bean.getLocalPath()
					: bean.getRemoteVoiceUrl());
		}
	}

	private void play(String source) {
		// Any earlier player is released first, so only one voice plays at a time.
		release();
		try {
			player = new MediaPlayer();
			player.setDataSource(source);
			// Any failure while setting, preparing or starting is printed and swallowed. The field
			// then keeps that player until the next release.
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
