package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.srv.cntim.qpyc.dao.IMProvider;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.Collections;

/**
 * Unread counts live at three levels in unreadPrefs: per jid, per store under "storeId"+id, and in
 * total under "summsg". Every change here keeps all three in step.
 */
public class ChatItemActionListener implements View.OnClickListener {
	// 未读信息总数
	private int summaryCount;
	// 一家店铺的信息数目
	private int storeCount;
	// 一条信息
	private ChatItem item;
	// 用户数据
	private Seller userInfo;

	final OtherChatActivity chatActivity;

	public ChatItemActionListener(OtherChatActivity chatActivity, ChatItem item) {
		this.chatActivity = chatActivity;
		this.storeCount = 0;
		this.summaryCount = 0;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String jid = CommonUtil.toKey(item.getJid());
		// 根据jid取得用户信息
		userInfo = SellerDao.getInstance().findByMemberName(item.getStoreId(),
				jid);
		// Counts are read fresh on every click.
		chatActivity.unreadCount = chatActivity.unreadPrefs.getInt(jid, 0);
		storeCount = chatActivity.unreadPrefs.getInt("storeId" + item.getStoreId(), 0);
		summaryCount = chatActivity.unreadPrefs.getInt("summsg", 0);
		SharedPreferences.Editor editor = chatActivity.unreadPrefs.edit();

		switch (v.getId()) {
		case R.id.tv_tel:
			if (!TextUtils.isEmpty(userInfo.tel)) {
				Uri uri = Uri.parse("tel:" + userInfo.tel);
				Intent it = new Intent();
				it.setAction("android.intent.action.DIAL");
				it.setData(uri);
				chatActivity.startActivity(it);
			} else {
				Toast.makeText(chatActivity.context, "无电话号码，请备注", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.tv_mark:
			Intent intentNotice = chatActivity.createIntent(item
					.getStoreId());
			if (chatActivity.unreadCount > 0) {
				editor.remove(jid);
				// Marking read subtracts this chat's unread count from the store and total counts,
				// clamped at 0. Example: store 3, total 5, chat 4 gives store 0 and total 1.
				storeCount -= chatActivity.unreadCount;
				summaryCount -= chatActivity.unreadCount;
				if (storeCount < 0) {
					storeCount = 0;
				}
				if (summaryCount < 0) {
					summaryCount = 0;
				}
				intentNotice.setAction("xunxincnt.notice.read");
				intentNotice.putExtra("newjid", jid);
			} else {
				// Marking unread counts as exactly one new message at every level.
				editor.putInt(jid, 1);
				storeCount += 1;
				summaryCount += 1;
				intentNotice.setAction("xunxincnt.notice.arrive");
			}
			editor.putInt("storeId" + item.getStoreId(), storeCount);
			editor.putInt("summsg", summaryCount);
			// commit writes synchronously, so receivers of the broadcast below see the new counts.
			editor.commit();
			chatActivity.context.sendBroadcast(intentNotice);
			chatActivity.adapter.notifyDataSetChanged();
			break;
		case R.id.tv_top:
			// "maxtop" is the highest pin order handed out. A new pin takes maxTop+1, so the
			// latest pin sorts first.
			int maxTop = chatActivity.topPrefs.getInt("maxtop", 0);
			if (chatActivity.topOrder > 0) {
				chatActivity.prefsEditor.putInt(jid, 0);
				// maxTop drops only when this chat held the top slot. Other pins keep their
				// numbers, so gaps can appear. Example: with pins 1, 2 and 3, unpinning 3 leaves
				// maxtop 2; unpinning 2 leaves it at 3.
				if (chatActivity.topOrder == maxTop) {
					maxTop--;
					chatActivity.prefsEditor.putInt("maxtop", maxTop);
				}
			} else {
				maxTop++;
				chatActivity.prefsEditor.putInt("maxtop", maxTop);
				chatActivity.prefsEditor.putInt(jid, maxTop);
			}
			chatActivity.prefsEditor.commit();
			Collections.sort(chatActivity.adapter.getItems(), new ChatComparator(chatActivity));
			chatActivity.adapter.notifyDataSetChanged();
			break;

		case R.id.tv_del:
			Uri deleteUri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
			// Deletes every message row for this jid. The row count decides whether counters and
			// pin get cleared.
			int nn = chatActivity.context.getContentResolver().delete(
					deleteUri, "jid = ?",
					new String[] { item.getJid() });
			if (nn > 0) {
				storeCount -= chatActivity.unreadCount;
				summaryCount -= chatActivity.unreadCount;
				if (storeCount < 0) {
					storeCount = 0;
				}
				if (summaryCount < 0) {
					summaryCount = 0;
				}
				editor.remove(jid);
				editor.putInt("storeId" + item.getStoreId(), storeCount);
				editor.putInt("summsg", summaryCount);
				editor.commit();
				// Clears the pin so a later chat with this jid does not sort to the top.
				chatActivity.prefsEditor.putInt(jid, 0).commit();
				chatActivity.adapter.removeItem(item);
				chatActivity.adapter.notifyDataSetChanged();
				Toast.makeText(chatActivity.context, "删除聊天成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(chatActivity.context, "没有聊天记录", Toast.LENGTH_SHORT).show();
			}
			// The read notice goes out whether or not any rows were deleted.
			Intent intent = chatActivity.getStoreIntent();
			intent.setAction("xunxincnt.notice.read");
			intent.putExtra("newjid", jid);
			chatActivity.context.sendBroadcast(intent);
			break;

		default:
			break;
		}
		// Every option closes the menu, including unmatched ids.
		chatActivity.dialog.dismiss();

	}

}
