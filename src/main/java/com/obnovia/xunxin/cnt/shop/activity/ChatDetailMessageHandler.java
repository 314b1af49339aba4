/*
 * Runs the chat screen's UI work on the handler's thread, choosing the action by msg.what:
 * incoming messages, resend requests, scrolling, panel sizing, dialogs, previews and the seller
 * lookup result. The handler keeps only a reference to ChatDetailActivity and reads and writes
 * that activity's views, adapters and services directly. Case 1 posts code 5 back through
 * activity.handler, so the list scrolls only after the adapter refresh has been queued. Case 13
 * builds the resend dialog, whose positive listener reaches back through this handler to the
 * activity's IM service.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.message.LocationInfo;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatDetailMessageHandler extends Handler{
		   final ChatDetailActivity activity;
		   ChatDetailMessageHandler(ChatDetailActivity activity){
			   this.activity=activity;
		   }
			@Override
			public void handleMessage(Message msg) {
				Intent intent;
				Bundle data;
				HttpResult result;
					switch (msg.what) {
					case 1:
						// Received messages are dropped while no adapter exists. Only beans with
						// direction 0 are appended, but the list is refreshed and asked to scroll
						// to the bottom either way.
						if(activity.chatAdapter != null){
							MessageBean mb = (MessageBean)msg.obj;
							if(mb.getDirection() == 0){
								activity.chatAdapter.addMessage(mb);
							}
							activity.chatAdapter.notifyDataSetChanged();
							activity.handler.sendEmptyMessage(5);
						}
						break;
					case 2:
						MessageBean updatedBean = (MessageBean) msg.obj;
						activity.sendMessageBean(updatedBean);
						break;
					case 5:
						activity.chatListView.setSelection(activity.chatListView.getBottom());
						break;
					case 3:
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)activity.attachmentPanel.getLayoutParams();
						// The attachment panel takes the stored static keyboard height, so it
						// fills the same vertical space the keyboard used.
						lp.height = ChatDetailActivity.keyboardHeight;
						activity.attachmentPanel.setLayoutParams(lp);	
						break;
					case 13:
						MessageBean messageBean = (MessageBean) msg.obj;
						// The dialog is themed with AppBaseTheme. Cancel only dismisses it, while
						// confirm resends messageBean through the IM service.
						ContextThemeWrapper dialogContext=new ContextThemeWrapper(activity, R.style.AppBaseTheme);
						new AlertDialog.Builder(dialogContext)
						.setMessage("确定重发该消息？")
						.setNegativeButton("取消", new CancelResendListener(this))
						.setPositiveButton("确定", new ConfirmResendListener(this, messageBean)).show();
						break;
					case 4:
						// The empty-result view shows only when an adapter exists and has zero
						// rows; a null adapter falls through to the branch that shows the list.
						if(activity.shortMsgAdapter!=null && activity.shortMsgAdapter.getCount() == 0){
							activity.shortMsgResult.setVisibility(View.VISIBLE);
							activity.shortMsgListView.setVisibility(View.GONE);
						}else{
							activity.shortMsgResult.setVisibility(View.GONE);
							activity.shortMsgListView.setVisibility(View.VISIBLE);
						}
						break;
					case 14:
						// The delete label shows the number of checked rows, so 3 checked rows
						// gives 删除(3).
						int checkNum = activity.chatAdapter.getCheckedCount();
						activity.msgDelText.setText("删除("+checkNum+")");
						break;
					case 11:
						MessageBean mb = (MessageBean) msg.obj;
						// Type 5 external data is parsed as a LocationInfo and opened on the map; any
						// other type opens the photo viewer with a one-item list and bucket type
						// 11.
						if(mb.getType() == 5){
							LocationInfo locationInfo = new LocationInfo(mb.getExternalData());
							intent = activity.createIntent(activity, BaiDuMapViewActivity.class, activity.getStoreId());
							intent.putExtra("longitude", locationInfo.getLongitude());
							intent.putExtra("latitude", locationInfo.getLatitude());
							intent.putExtra("address", locationInfo.getAddress());
							activity.startActivity(intent);
						} else {
							intent = activity.createIntent(activity, ViewMessagePhotosActivity.class);
							ArrayList<MessageBean> photos = new ArrayList<MessageBean>();
							photos.add(mb);
					 		intent.putExtra("key_bucket_type", 11);
							intent.putParcelableArrayListExtra("photos_list", photos);
							activity.startActivity(intent);
						}
						break;
					case 12:
						MessageBean mb1 = (MessageBean)msg.obj;
						// Beans with direction 1 open the local file by its path, or show a toast
						// when the file is missing. Any other direction goes to the photo viewer
						// with bucket type 12.
						if(mb1.getDirection() == 1){
							if(!new File(mb1.getFilePath()).exists()){
								Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
							} else {
								CommonUtil.openFile(activity, mb1.getFilePath());
							}
						}else{
							intent = activity.createIntent(activity, ViewMessagePhotosActivity.class);
							ArrayList<MessageBean> photos = new ArrayList<MessageBean>();
							photos.add(mb1);
					 		intent.putExtra("key_bucket_type", 12);
							intent.putParcelableArrayListExtra("photos_list", photos);
							activity.startActivity(intent);
						}
						break;
					case 15:
						data = msg.getData();
						// The HTTP result arrives serialized in the message data under "result".
						// On success only the first entry of the datas array becomes a Member for
						// the seller dialog, and an empty array shows nothing.
						result = (HttpResult) data.getSerializable("result");
						if(result.isSuccess()){
							try {
								JSONArray array = result.getJson().getJSONArray("datas");
								if(array.length() > 0){
									JSONObject obj = array.getJSONObject(0);
									Member member = new Member(obj);
									activity.showSellerDialog(member);
								}
								
							} catch (Exception e) {
								// A failure while parsing the JSON or building the Member is
								// printed, and no dialog appears.
								e.printStackTrace();
							}
						} else {
							// The error toast appends the server's message to the localized error
							// prefix.
							Toast.makeText(activity.context, activity.getResources().getString(R.string.biz_msg_error) + result.message, Toast.LENGTH_LONG).show();
						}
						break;
					}
			}
				
	}
