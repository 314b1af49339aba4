/*
 * Central receiver behind MainActivity that branches on the intent action. It refreshes on-screen
 * counters, starts syncs whose results return through the activity's uiHandler, and turns store
 * push messages into XunXinApplication commands. It also shows the logout and update dialogs, or
 * ends the store session. It reads and writes MainActivity's fields and statics directly, and the
 * dialog callbacks it creates reach the activity again through its activity field. Every branch
 * compares against intent.getAction(), so each delivered intent is expected to carry an action.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsCollectHttpInterface;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.qpyc.sync.StoreRequest;
import com.obnovia.srv.cntim.wim.BroadcastBean;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MainBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainBroadcastReceiver(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action
				.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfailtwo")) {
			// Sets the static active flag back to true. It then relays a refreshGoodsfail
			// broadcast on a fresh Intent rather than on the store intent.
			MainActivity.active = true;

			Intent i = new Intent();
			i.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfail");
			activity.sendBroadcast(i);

		} else if (action
				.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshMember")) {

			activity.refreshUserInfo();

		} else if (action
				.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshClass")) {

			MainActivity.lastShownTab = 1;

		} else if (action
				.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsFrist")) {

			// Runs only once a store id is known. It clears active, then starts the
			// goods-extension sync from the stored goodsexp version, plus the collected-goods
			// sync. Their results reach MainActivityHandler as what 2 and 3. The shop cart and
			// shop list broadcasts go out at once, without waiting for either sync.
			if (!TextUtils.isEmpty(activity.getStoreId())) {
				MainActivity.active = false;

				String expVersion = VersionDao.getInstance().getVersionValue(
						activity.getStoreId(), "goodsexp");

				new GoodsHttpInterface(MainActivity.instance,
						activity.uiHandler, 2, activity.getStoreId())
						.requestExpSync(expVersion);
				new GoodsCollectHttpInterface(MainActivity.instance,
						activity.uiHandler, 3, activity.getStoreId())
						.syncCollectedGoods();

				Intent i_1 = activity.getStoreIntent();
				i_1.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
				MainActivity.instance.sendBroadcast(i_1);

				Intent i_2 = activity.getStoreIntent();
				i_2.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopList");

				MainActivity.instance.sendBroadcast(i_2);
			}

		}

		else if (action.equals("action.creditsrefresh")) {
			
			// The score comes from the StoreStorage cache, not from the intent.
			final int num = StoreStorage.getInstance().getSumScore();
			activity.creditNumView.setText(String.valueOf(num));
			
		}
		else if (action.equals("xunxincnt.notice.arrive") || action.equals("xunxincnt.notice.read")) {

			activity.refreshUnreadBadge();

		} else if (action.equals("xunxincnt.order.arrive")) {

			// The order-arrive push becomes command 1 for the store id in its extra, but only
			// while the network is available. Otherwise it is dropped.
			if (NetworkUtil.isNetworkAvailable(activity)) {

				String storeId = intent.getStringExtra("store_id");
				XunXinApplication.sendCommand(storeId, 1);

			}
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart")) {
			new UnreadBadgeTask(activity).execute("");

		} 
		
		else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData") || action
				.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders")) {
			
			final String storeId = activity.getStoreId();
			
			// Uses the same countOrders(storeId, -1) call the side menu uses when it opens. The
			// total is cached in StoreStorage and shown.
			int count = 	OrderDao.getInstance().countOrders(storeId, -1);
			StoreStorage.getInstance().saveOrderNum(count);
			activity.orderNumView.setText(String.valueOf(count));

		} else if (action.equals("action.DownAddressData")) {

			List<Address> list = new ArrayList<Address>();
			// The empty list created above is replaced by the query result. If the member has
			// addresses and the cached position is 0, the first address's id becomes the default.
			// Any other position is kept.
			list = AddressDao.getInstance()
					.queryByMember(
							String.valueOf(AppSettings.getInstance()
									.getUserId()));

			if (list.size() > 0) {
				if (AddressCache.getInstance(
						AppSettings.getInstance().getUsername())
						.getAddressPos() == 0) {
					AddressCache.getInstance(
							AppSettings.getInstance().getUsername())
							.setAddressPos(list.get(0).addressId);
				}
			}
		}

		else if (action.equals("action.xunxin.srv.cntim.broadcast")) {

			BroadcastBean appBroadcast = (BroadcastBean) intent
					.getParcelableExtra("data");
			// Pushes for a store other than the current one are ignored. Each type maps to one or
			// more sendCommand codes, all behind a network check except 201 and 202.
			if (appBroadcast != null) {
				String storeId = appBroadcast.getStoreId();
				if (storeId.equals(activity.getStoreId())) {
					int broadcastType = appBroadcast.getBroadcastType();
					// each push type refreshes the matching part of the store's data
					switch (broadcastType) {
					case 101:
					case 102:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 3);
			            }
						break;
					case 103:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 5);
			            }
						break;
					case 104:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 9);
			            }
						break;
					case 105:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 7);
			            }
						break;
					case 106:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 6);
			            }
						break;
					case 107:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 8);
						// Type 107 also refreshes the store fragment's entry icons, unless the
						// external data equals the delete-notice text. The fragment is found by
						// its class-name tag.
						if (!appBroadcast.getExternalData().equals("删除公告")) {
							((MainStoreFragment) activity.fragmentManager
									.findFragmentByTag(MainStoreFragment.class.getName()))
									.refreshEntryIcons();
						}
			            }
						break;
					case 108:
						
			            if (NetworkUtil.isNetworkAvailable(activity)) {

						XunXinApplication.sendCommand(storeId, 2);

						// Type 108 carries the new score as text in the external data. The parsed
						// number is cached, and the raw string is shown.
						String credits = appBroadcast.getExternalData();

						StoreStorage.getInstance().saveSumScore(Integer.parseInt(credits));
						activity.creditNumView.setText(String.valueOf(credits));
			            }
						
						break;
					case 109:
						
			            if (NetworkUtil.isNetworkAvailable(activity)) {

						XunXinApplication.sendCommand(storeId, 6);
						XunXinApplication.sendCommand(storeId, 11);
			            }

						break;
					case 200:

			            if (NetworkUtil.isNetworkAvailable(activity)) {
						XunXinApplication.sendCommand(storeId, 10);
			            }
						break;

					case 201:
						
						// Type 201 ends the session for this store. The last store id and the
						// store prefs are cleared, the IM service is shut down if present, and the
						// databases are released before the activity is left.
						AppSettings.getInstance().setLastStoreId("");
						AppSettings.getInstance().save();
						StoreStorage.getInstance().getPrefs().edit().clear()
								.commit();

						try {
							if (XunXinApplication.getInstance()
									.getImService() != null) {
								XunXinApplication.getInstance()
										.getImService().shutdown();
							}
						} catch (RemoteException e1) {
							e1.printStackTrace();
						}
						MessageDatabaseHelper.release();
						DbHelperManager.getInstance().closeAll();

						// When counter is 1, the user settings are wiped too and the login screen
						// opens. Otherwise the store list opens with comein_type 0. Both paths
						// exit the app and finish the activity, and the return keeps the first
						// path from falling into the second.
						if (XunXinApplication.counter == 1) {

							AppSettings.getInstance().getPreferences().edit()
									.clear().commit();

							Intent relogin = new Intent(activity,
									LoginActivity.class);
							activity.startActivity(relogin);
							XunXinApplication.getInstance().exitApp();
							activity.finish();

							return;
						}
						Intent relogin = new Intent(activity,
								AroundStoreListActivity.class);

						relogin.putExtra("comein_type", 0);
						activity.startActivity(relogin);

						XunXinApplication.getInstance().exitApp();
						activity.finish();
						break;

					case 202:
						
						// Type 202 reloads the store. Its result returns to MainActivityHandler as
						// what 4, which broadcasts cnt.action.refreshStore.
						StoreRequest gh = new StoreRequest(context,
								activity.uiHandler, 4, activity.getStoreId());
						gh.loadStore();

						break;
					}
				}
			}

		} else if (action.equals("action.xunxin.srv.cntim.logout")) {
			
			// The logout notice cannot be cancelled, and its only button exits the app through
			// LogoutDialogCallback. A missing data extra becomes an empty string in the message.
			ConfirmDialog confirmExitDlg = new ConfirmDialog(activity, "下线通知",
					1);
			String tip = intent.getStringExtra("data");
			
			confirmExitDlg.setMessage("您的账号在另一台手机"
					+ (tip == null ? "" : tip) + "上登陆.");
			confirmExitDlg.setDescription("");
			confirmExitDlg.setPositiveButton(
					new LogoutDialogCallback(this), "确定");
			confirmExitDlg.setCancelable(false);
			confirmExitDlg.show();

		} 		
		
		else if (action.equals("action.DownGengXin")) {

			JSONObject obj = null;
			try {
				// The response must hold update and features. Bad JSON or a missing key throws
				// JSONException, which is only printed, so the badge and dialogs stay as they
				// were.
				obj = new JSONObject(intent.getStringExtra("response"));
				String str_update = obj.getString("update");
				final String features=obj.getString("features");
				// Update levels: 3 shows a non-cancelable dialog with only a confirm button. 2
				// shows the same dialog plus a cancel button, without the setCancelable(false)
				// call. 1 only shows the badge and stores the URL, and 0 hides the badge. Any
				// other value changes nothing.
				if (str_update.equals("3")) {// 强制更新
					activity.storeUpdateText.setVisibility(View.VISIBLE);
					activity.storeUpdateIcon.setVisibility(View.VISIBLE);
					// The URL is kept on the activity because the update callbacks read it from
					// there when the user confirms.
					activity.apkDownloadUrl=obj.getString("url");

					final ConfirmDialog cd;

					cd = new ConfirmDialog(activity, "MainActivity",
							1);

					cd.setMessage("发现新版本" + obj.getString("version")
							+ ",是否更新? ");
					
					if(TextUtils.isEmpty(features)){
						
						cd.setDescription("");
						
					}else{
						
						cd.setDescription(features);
						
					}
					

					cd.setPositiveButton(
							new ForcedUpdateCallback(this,cd),
							"确定");
					cd.setCancelable(false);
					cd.show();

				}

				else if (str_update.equals("2")) {// 可选更新
					activity.storeUpdateText.setVisibility(View.VISIBLE);
					activity.storeUpdateIcon.setVisibility(View.VISIBLE);
					activity.apkDownloadUrl=obj.getString("url");

					final ConfirmDialog cd;

					cd = new ConfirmDialog(activity, "MainActivity",
							1);

					cd.setMessage("发现新版本" + obj.getString("version")
							+ ",是否更新? ");
					
					if(TextUtils.isEmpty(features)){
						
						cd.setDescription("");
						
					}else{
						
						cd.setDescription(features);
						
					}
					

					cd.setPositiveButton(
							new OptionalUpdateCallback(this,cd),
							"确定");
					cd.setNegativeButton(new UpdateCancelCallback(this, cd),
							"取消");
					cd.show();
				}

				else if (str_update.equals("1")) {// 提示有新版本

					activity.storeUpdateText.setVisibility(View.VISIBLE);
					activity.storeUpdateIcon.setVisibility(View.VISIBLE);
					activity.apkDownloadUrl=obj.getString("url");

				}

				else if (str_update.equals("0")) {// 无需更新
					activity.storeUpdateText.setVisibility(View.GONE);
					activity.storeUpdateIcon.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
