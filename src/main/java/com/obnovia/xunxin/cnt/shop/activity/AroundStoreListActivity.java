/*
 * Lists the user's own stores and nearby stores, and lets the user switch the current store, add
 * one by number, search, or pick one on a map. Work starts in onCreate, which reads the channel
 * id, starts Baidu location updates, registers a notice receiver and calls initViews to create the
 * lists and show the waiting view. Results arrive as messages in objHandler: store lists are
 * merged by storeId, sorted and drawn by refreshUi, and an add reply switches the current store.
 * Switching a store saves it in appSettings and StoreStorage, releases the message and helper
 * databases, then restarts MainActivity through returnToMain and finishes this screen. The map and
 * search screens both start with request code 0, and onActivityResult handles what they return.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.sync.MemberHttpInterface;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.StoreListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * The two ListViews are sized to show every row, and the near-store section can be hidden until
 * the activity is recreated.
 */
public class AroundStoreListActivity extends BaseActivity {

	/**
	 * Message codes for objHandler: 100 my-store list, 102 near-store list, 104 add-store reply,
	 * 106 search reply; 101, 103 and 105 carry no work.
	 */
	private final int msgMyStores = 100;
	private final int msg101 = 101;
	private final int msgNearStores = 102;
	private final int msg103 = 103;
	private final int msgAddStore = 104;
	private final int msgSearchStores = 106;
	private final int msg105 = 105;
	LinearLayout progressLayout;
	/**
	 * The three lists are created empty in initViews, and refreshUi reads their sizes, so
	 * initViews must run before any list message is handled.
	 */
	List<Member> myStoreList = null;
	List<Member> nearStoreList = null;
	List<Member> circleStoreList = null;
    int mainStoreCount = 0;
    int nearStoreCount = 0;
	/**
	 * Set to 1 while an add-store request is pending, and back to 0 when objHandler gets the
	 * reply.
	 */
	int addStoreState = 0;
	Context context = null;
	boolean pendingAdd = false;
	Member selectedStore = null;
	int isCloseNear, selectedStoreId, selectedGroup, currentTab, myStoreIndex, nearStoreIndex;

	StoreListAdapter storeAdapter;
	StoreListAdapter storeAdapterTwo;
	ListView storeListView;
	ListView storeListViewTwo;

    /** 检索&地图位置按钮 */
    private RelativeLayout addMapAddressLayout;
    
    /**
     * The last store id returned by the map or search screen; the msgMyStores branch compares it
     * with the stored store.
     */
    String storeId;
    
    TextView storeNumText;
	private LinearLayout mainStoreLayout;

	private ImageView mainStoreImage;

	private TextView mainStoreText;

	/** 附近商家标题 */
	TextView aroundStoresText;
	private RelativeLayout nearStoreLayout;
	private RelativeLayout xunxinHaoLayout;
	RelativeLayout emptyLayout;
	ScrollView storeListScroll;
	String channelId = "";

	private DisplayImageOptions imageOptions;
	/**
	 * Registered in onCreate for the two notice actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new NoticeReceiver(this);

	private int comeInType = 0;// 为1时显示返回按钮
	/** 是否隐藏附近商家 */
	int hideNearList = 0;

	/** 当前商圈  */
	private View shangquanView;

	/** 商圈  */
	private LinearLayout shangquanLayout;
	/** 附近 */
	private View nearView;

	/**我的商家*/
	String myStoreTitle = "我的商家";

	/**附近商家*/
	String nearStoreTitle = "附近商家";

	/**商圈*/
	String circleTitle = "商圈";

	int pendingCount = 0;

    Member mainStore = null;
	
	int sortIndex = 0;
	
	/**
	 * Start at 0.0 and are overwritten by the first location listener each time a fix arrives.
	 */
	Double latitude = 0.0;
	Double longitude = 0.0;
	LocationClient locationClient = null;


    /**
     * Scaled planar distance. The first-coordinate (longitude) difference is weighted by the
     * cosine of the latitude mb in radians.
     * Example: distance(0, 0, 0, 0.0001) gives sqrt(1e-8) / 32.87 * 3.6e6, about 10.95.
     */
    public static double distance(double ma, double mb, double xa, double xb) {
		double cos = Math.cos(Math.PI * mb / 180);
		return Math.sqrt(cos * cos * ((ma - xa) * (ma - xa)) + (xb - mb) * (xb - mb)) / 32.87 * 3.6E06;
	}
	
	/**
	 * This handler is the one passed to MemberHttpInterface for the add and search requests.
	 */
	Handler handler = new AroundStoreListHandler(this);
	/**
	 * Handles store-list and add-store results on the main thread; every branch that gets a list
	 * first hides the waiting view.
	 */
	@SuppressLint("HandlerLeak")
	Handler objHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case msgMyStores:// 获取商家列表
				progressLayout.setVisibility(View.GONE);
				List myStoresList = (List) msg.obj;
				// A null list leaves myStoreList unchanged; otherwise it replaces the list and
				// redraws.
				if (myStoresList == null) {

				} else {
					myStoreList = myStoresList;
					refreshUi();
                    // A stored store id of 0 means no current store. In that case the first of my
                    // stores becomes current and the app restarts into MainActivity for it.
                    switch (StoreStorage.getInstance().getStoreId()) {
                        case 0:
                            if (myStoreList.size() > 0) {
                                Member localMember = (Member) myStoreList.get(0);
                                appSettings.setLastStoreId(String.valueOf(localMember.storeId));
                                appSettings.save();
                                StoreStorage.getInstance().saveStore(localMember);
                                // The message and helper databases are closed before the switch so
                                // that MainActivity opens them again for the new store.
                                MessageDatabaseHelper.release();
                                DbHelperManager.getInstance().closeAll();
                                MainActivity.closeInstance();
                                Intent localIntent = createIntent(String.valueOf(localMember.storeId));
                                localIntent.setClass(AroundStoreListActivity.this, MainActivity.class);
                                startActivity(localIntent);
                                finish();
                                return;
                            }
                            break;
                        // A store is already current. If an id came back from the map or search
                        // screen and differs from it, the main screen is reopened for that id.
                        default:
                            if ((myStoreList.size() > 0) && !TextUtils.isEmpty(storeId) && (Integer.valueOf(storeId).intValue() != StoreStorage.getInstance().getStoreId())) {
                                AroundStoreListActivity.this.returnToMain(storeId);
                            }
                            break;
                    }
                }
			// With no break above, the msgMyStores case continues here and stops at this break.
			case msg101:

				break;
			case msgNearStores:// 附近商家列表

				progressLayout.setVisibility(View.GONE);

				// Each incoming store is added only if its storeId is not already in
				// nearStoreList. For example, existing [1, 2] with incoming [2, 3] gives [1, 2,
				// 3].
				List nearStoresList = (List) msg.obj;
				if (nearStoresList == null) {

				} else {

					// An empty incoming list replaces nearStoreList, which clears it, while a null
					// list keeps the old one.
					if (nearStoresList.size() != 0) {
						if (nearStoreList.size() != 0) {
							for (int i = 0; i < nearStoresList.size(); i++) {
								boolean isNewData = true;
								for (int j = 0; j < nearStoreList.size(); j++) {
									if (((Member) nearStoreList.get(j)).storeId == ((Member) nearStoresList
											.get(i)).storeId) {
										isNewData = false;
										break;
									}
								}

								if (isNewData) {
									nearStoreList.add((Member) nearStoresList.get(i));
								}
							}
						} else {
							// When the current list is empty, the incoming list object itself
							// becomes nearStoreList, and later merges add into it.
							nearStoreList = nearStoresList;
						}

					} else {
						nearStoreList = nearStoresList;
					}

				}

				// The screen is redrawn only when at least one near store exists, so an empty
				// result leaves the old rows on screen.
				if (nearStoreList == null || nearStoreList.size() == 0) {

				} else {
					sortList(nearStoreList);
					refreshUi();
				}

				break;
			case msg103:

				break;
			// Reply to scanAddStoreMember: a null store means the request failed, and a storeId of
			// 0 means the add was refused.
			case msgAddStore:// 扫描添加商家返回

				Member StoreMessage = (Member) msg.obj;
				if (StoreMessage == null) {
					progressLayout.setVisibility(View.GONE);
					addStoreState = 0;
				} else {
					// The waiting view is hidden and addStoreState reset before the result is
					// checked, so both outcomes end the pending state.
					setBtnVisible();
					int storeId = (int) StoreMessage.storeId;
					if (storeId != 0) {
                        appSettings.setLastStoreId(String.valueOf(storeId));
						appSettings.save();
						StoreStorage.getInstance().saveStore(StoreMessage);
						MessageDatabaseHelper.release();
						DbHelperManager.getInstance().closeAll();
						AroundStoreListActivity.this.returnToMain(String.valueOf(storeId));
					} else {
						Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
					}
				}

				break;
			// Search results are merged into nearStoreList with the same storeId check as the
			// near-store case, so searched stores appear in the near list.
			case msgSearchStores:// 搜搜查询商家返回
				progressLayout.setVisibility(View.GONE);
				List searchStoreList = (List) msg.obj;
				storeListScroll.setVisibility(View.VISIBLE);
				// A null reply shows the not-found toast. If nearStoreList is still empty
				// afterwards, the toast is shown a second time below.
				if (searchStoreList == null) {
					Toast.makeText(context, "搜搜没有找到符合条件的商家", Toast.LENGTH_LONG).show();
				} else {
					if (searchStoreList.size() != 0) {
						if (nearStoreList.size() != 0) {
							for (int i = 0; i < searchStoreList.size(); i++) {
								boolean isNewData = true;
								for (int j = 0; j < nearStoreList.size(); j++) {
									if (((Member) nearStoreList.get(j)).storeId == ((Member) searchStoreList.get(i)).storeId) {
										isNewData = false;
										break;
									}
								}

								if (isNewData) {
									nearStoreList.add((Member) searchStoreList.get(i));
								}
							}
						} else {
							nearStoreList = searchStoreList;
						}
					} else {
						nearStoreList = searchStoreList;
					}
				}
				if (nearStoreList == null || nearStoreList.size() == 0) {
					Toast.makeText(context, "搜搜没有找到符合条件的商家", Toast.LENGTH_LONG).show();
				} else {
					sortList(nearStoreList);
					refreshUi();
				}
				break;
			}
		};
	};
	
	/**
	 * Ends a pending add: hides the waiting view and clears addStoreState.
	 */
	private void setBtnVisible() {
		progressLayout.setVisibility(View.GONE);
		addStoreState = 0;
	}

	/**
	 * Only closes and restarts MainActivity with createIntent(storeId) and finishes this screen.
	 * Callers that change the current store save it and close the databases before calling.
	 */
	void returnToMain(String storeId) {
		MainActivity.closeInstance();
		Intent localIntent = createIntent(storeId);
		localIntent.setClass(AroundStoreListActivity.this, MainActivity.class);
		startActivity(localIntent);
        finish();
	}
	
	/**
	 * Both the map screen and the search screen start with request code 0, and any result other
	 * than RESULT_OK is ignored.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != RESULT_OK)
			return;

		// The map screen sets "MapResult" to true; a missing flag means the id came from another
		// screen.
		switch (requestCode) {
		case 0:
			// An empty "store_id" sends control to the search branch at the end, which uses the
			// "owner" extra instead.
			storeId = intent.getStringExtra("store_id");
			if (!TextUtils.isEmpty(storeId)) {
				boolean mapResult = intent.getBooleanExtra("MapResult", false);
				if (!TextUtils.isEmpty(storeId)) {
					Member store = null;
					boolean contains = false;
					// The loop does not stop at a match, so with duplicate ids the last matching
					// store is used.
					for (int i = 0; i < myStoreList.size(); i++) {
						if (String.valueOf(((Member) myStoreList.get(i)).storeId).equalsIgnoreCase(storeId)) {
							store = (Member) myStoreList.get(i);

							contains = true;
						}
					}
					// A store already in my list is either reported as added (not from the map),
					// closes this screen (already current), or becomes the current store.
					if (contains) {

						if (!mapResult) {
							Toast.makeText(context, "已添加", Toast.LENGTH_LONG).show();
						} else if (storeId.equals(getStoreId())) {
							finish();
						} else {
							appSettings.setLastStoreId(storeId);
							appSettings.save();
							StoreStorage.getInstance().saveStore(store);
							MessageDatabaseHelper.release();
							DbHelperManager.getInstance().closeAll();
							returnToMain(storeId);
						}
					} else {
						// Integer.valueOf throws NumberFormatException if the returned id is not a
						// number. An id equal to the stored store just closes this screen.
						if (Integer.valueOf(storeId).intValue() != StoreStorage.getInstance().getStoreId()) {
							progressLayout.setVisibility(View.VISIBLE);
							addStoreState = 1;
							if (!mapResult) {
								pendingAdd = true;
							}
							// The reply comes back under msgAddStore, and the waiting view stays
							// visible until it arrives.
							MemberHttpInterface storeInterface = new MemberHttpInterface(context, handler, msgAddStore, storeId);
							storeInterface.scanAddStoreMember();
						} else {
							finish();
						}
					}

				} else {
					Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
				}
			}else{// storeID 为空
				String owner = intent.getStringExtra("owner");
				MemberHttpInterface sousouStoretInterface = new MemberHttpInterface(context, handler, msgSearchStores, storeId);
				sousouStoretInterface.addSousouStoreMember(owner);
			}
			break;
		}
	}
	
	/**
	 * The order matters here: location is started and the receiver registered before initViews
	 * shows the waiting view.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_storelist_activity);

		imageOptions = XunXinApplication.goodsImageOptions();

		// A channel id of "0" is replaced by the one stored in AppSettings.
		channelId = ChannelUtil.getStringValue(this, "channel_id");
		if (channelId.equals("0") || TextUtils.isEmpty("channel_id")) {
			channelId = String.valueOf(AppSettings.getInstance().getChannelId());
		}

		if (TextUtils.isEmpty("channel_id"))
			channelId = "0";

		context = this;

		// The location client uses GPS and bd09ll (Baidu) coordinates and asks for one fix right
		// away. It is stopped and cleared in onDestroy.
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		// This listener only records the latest latitude and longitude in the activity's fields.
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				latitude = bdLocation.getLatitude();
				longitude = bdLocation.getLongitude();
			}

			@Override
			public void onReceivePoi(BDLocation bdLocation) {
			}
		});
		locationClient.registerLocationListener(new AroundStoreLocationListener(this));
		locationClient.start();
		locationClient.requestLocation();
		// The receiver listens for the notice arrive and notice read broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction("xunxincnt.notice.arrive");
		filter.addAction("xunxincnt.notice.read");
		registerReceiver(receiver, filter);
        // "comein_type" 1 adds a back button to the title bar; other values leave the left side
        // unchanged.
        comeInType = getIntent().getIntExtra("comein_type", 0);
        final TitleBar titleBar = getTitleBar();

		if (comeInType == 1) {
			titleBar.setLeftImage(R.drawable.back_btn);
			titleBar.setLeftClickListener(new BackClickListener());
		}

		titleBar.setRightButton(R.drawable.storelist_map, new MapClickListener());
		
		initViews();
	}

	/**
	 * Passes both store lists to the map screen as Serializable extras and waits for its result
	 * under request code 0.
	 */
	class MapClickListener implements TitleBar.ClickListener {

		@Override
		public void click(View v) {
			Intent intent = new Intent();
			intent.setClass(AroundStoreListActivity.this,AroundStoreMapActivity.class);
			
			// A list is passed only when it is non-null, and the map screen treats a missing extra
			// as no stores.
			if(myStoreList != null){
				intent.putExtra("mStoreListBean", (Serializable) myStoreList);
			}
			
			if(nearStoreList != null){
				intent.putExtra("mAmStoreListBean", (Serializable) nearStoreList);
			}
			
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(receiver);
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}

	class BackClickListener implements TitleBar.ClickListener {
		@Override
		public void click(View arg0) {
			finish();
		}
		
	}

	/**
	 * Finds the views, creates the empty lists and both adapters, and sets all click listeners.
	 */
	private void initViews() {
		shangquanView = findViewById(R.id.shangquan_view);
		shangquanLayout = (LinearLayout)findViewById(R.id.shangquan_ll);
		myStoreList = new ArrayList();
		nearStoreList = new ArrayList();
		circleStoreList = new ArrayList();

		// The waiting view stays visible until a list or reply message hides it.
		progressLayout = this.getWaitingView();
		progressLayout.setVisibility(View.VISIBLE);

		storeListScroll = (ScrollView) findViewById(R.id.storelist_sv);
		mainStoreLayout = (LinearLayout) findViewById(R.id.main_store_ll);
		mainStoreImage = (ImageView) findViewById(R.id.mainstore_iv);
		mainStoreText = (TextView) findViewById(R.id.mainstore_tv);
		nearStoreLayout = (RelativeLayout) findViewById(R.id.nearstore_rl);
		nearView = findViewById(R.id.near_view);
		xunxinHaoLayout = (RelativeLayout) findViewById(R.id.xunxin_hao_rl);

		emptyLayout = (RelativeLayout) findViewById(R.id.storelist_empty_rl);
		// With no channel id, the main-store row is hidden and the business-circle views are
		// shown; with a channel id, the circle views are hidden.
		if (TextUtils.isEmpty(channelId)) {
			mainStoreLayout.setVisibility(View.GONE);
			shangquanView.setVisibility(View.VISIBLE);
			shangquanLayout.setVisibility(View.VISIBLE);
		} else{
				shangquanView.setVisibility(View.GONE);
			shangquanLayout.setVisibility(View.GONE);
		}
		addMapAddressLayout = (RelativeLayout) findViewById(R.id.add_mapaddress_rl);
		storeNumText = (TextView) findViewById(R.id.store_num_tv);
		aroundStoresText = (TextView) findViewById(R.id.around_stores_tv);
		storeListView = (ListView) findViewById(R.id.store_list);
		storeListViewTwo = (ListView) findViewById(R.id.store_listtwo);

		storeAdapterTwo = new StoreListAdapter(this);

		storeAdapter = new StoreListAdapter(this);

		xunxinHaoLayout.setOnClickListener(new XunxinHaoClickListener());

		addMapAddressLayout.setOnClickListener(new MapAddressClickListener());

		storeListView.setOnItemClickListener(new StoreItemClickListener());
		storeListView.setOnItemLongClickListener(new StoreItemLongClickListener());
		storeListViewTwo.setOnItemClickListener(new AroundStoreItemClickListener());

		// Tapping the main-store row is handled by StoreSwitchClickListener.
		mainStoreLayout.setOnClickListener(new StoreSwitchClickListener(this));
		emptyLayout.setOnClickListener(new HideClickListener());
	}
	
	/**
	 * Opens SearchStoreActivity under request code 0, the same code the map screen uses.
	 */
	class MapAddressClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(context, SearchStoreActivity.class);
			startActivityForResult(intent, 0);
			
		}
		
	}
	
	/**
	 * 隐藏附近商家
	 * */
	class HideClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
            // Setting hideNearList to 1 also stops refreshUi from showing the near section again.
            hideNearList = 1;
			nearStoreLayout.setVisibility(View.GONE);
			nearView.setVisibility(View.GONE);
			storeListViewTwo.setVisibility(View.GONE);
			updateEmptyView();
		}
		
	}
	
	
	@SuppressLint("InflateParams")
	class XunxinHaoClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			showAddDialog();
		}
		
	}

	/**
	 * 添加商家
	 * */
	final void showAddDialog() {
		// The dialog's view holds a number field; the OK button passes that field and the dialog
		// to SearchDialogListener.
		ConfirmDialog dialog = new ConfirmDialog(this, "AroundStoreListActivity", 0);
		LayoutInflater inflater = LayoutInflater.from(this);

		View view = inflater.inflate(R.layout.add_xunxin_view, null);
		final EditText store_et = (EditText) view.findViewById(R.id.xunxin_num_et);
		dialog.setView(view);
		dialog.setPositiveButton(new SearchDialogListener(this, store_et, dialog), "确定");
		dialog.setNegativeButton(new AroundStoreListDialogCancelListener(this, dialog), "取消");

		dialog.show();
		store_et.requestFocus();

		// AroundStoreShowKeyboardTask runs once, 100 ms after the dialog is shown, on the Timer's
		// own thread.
		Timer timer = new Timer();
		timer.schedule(new AroundStoreShowKeyboardTask(this, store_et), 100);
	}
	
	/**
	 * Returns true so a long press is consumed and no click follows it.
	 */
	public class StoreItemLongClickListener implements OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			return true;
		}
		
	}
	
	class AroundStoreItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
				Member selectedStore = (Member) arg0.getAdapter().getItem(arg2);
				
				// Stores with id 0 open nothing; any other id opens StoreActivity with the id as a
				// string extra.
				if (selectedStore.storeId != 0) {
					Intent intent = new Intent(AroundStoreListActivity.this, StoreActivity.class);
					intent.putExtra("store_id", String.valueOf(selectedStore.storeId));

					startActivity(intent);
					}
		
		
	}

	}
	
	@SuppressLint("InlinedApi")
	class StoreItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
			// The tapped store is kept in the selectedStore field.
			selectedStore = (Member) arg0.getAdapter().getItem(arg2);
			
			// Tapping the current store shows a toast if its id equals selectedStoreId, and
			// otherwise just closes this screen.
			if(String.valueOf(selectedStore.storeId).equals(getStoreId())){
				if(Integer.parseInt(getStoreId()) == selectedStoreId ){
					Toast.makeText(context, "当前会员店", Toast.LENGTH_LONG).show();
				}else finish();
			}else{
			switch (selectedStore.storeId) {
			// A store id of 0 closes this screen when it was opened with the back button;
			// otherwise it starts MainActivity and leaves this screen open.
			case 0:
				if (comeInType == 1) {
					finish();
				} else {
					Intent localIntent = new Intent();
				    localIntent.setClass(AroundStoreListActivity.this, MainActivity.class);
				    startActivity(localIntent);
				}
				break;
			// Any other store becomes current and the app returns to the main screen for it.
			default:
                    appSettings.setLastStoreId(String.valueOf(selectedStore.storeId));
                    appSettings.save();
                    StoreStorage.getInstance().saveStore(selectedStore); // as every other switch does: the main screen shows the stored store
                    MessageDatabaseHelper.release();
                    DbHelperManager.getInstance().closeAll();
                    returnToMain(String.valueOf(selectedStore.storeId));
				break;
			}
			}
		}
	}

	/**
	 * 刷新界面
	 * */
	@SuppressLint("SetTextI18n")
	public void refreshUi() {
		
		// The near section is re-shown only while hideNearList is 0.
		if(hideNearList == 0){
			nearStoreLayout.setVisibility(View.VISIBLE);
			nearView.setVisibility(View.VISIBLE);
			storeListViewTwo.setVisibility(View.VISIBLE);
		}
		updateEmptyView();
		storeAdapter.setStores(myStoreList);
		storeAdapterTwo.setStores(nearStoreList);
		// The adapters are set again on every redraw, and both lists are then resized to their new
		// row counts.
		storeListView.setAdapter(storeAdapter);
		storeListViewTwo.setAdapter(storeAdapterTwo);
		storeAdapter.notifyDataSetChanged();
		storeAdapterTwo.notifyDataSetChanged();
		setListHeight(storeListView);
		setListHeight(storeListViewTwo);

		// Each title shows its count, for example "我的商家(3)" for three stores.
		storeNumText.setText(myStoreTitle + "(" + myStoreList.size() + ")");
		aroundStoresText.setText(nearStoreTitle + "(" + nearStoreList.size() + ")");
		getTitleBar().setTitle(circleTitle);

		// The main-store row is shown only when there is a channel id and mainStore has been set.
		// An empty or null storeLabel falls back to the default image.
		if (!TextUtils.isEmpty(channelId) && mainStore != null) {
			mainStoreLayout.setVisibility(View.VISIBLE);
			if (mainStore.storeLabel != null && !"".equals(mainStore.storeLabel))
			ImageLoader.getInstance().displayImage(mainStore.storeLabel, mainStoreImage, imageOptions);
			else mainStoreImage.setImageResource(R.drawable.commom_goods);
			mainStoreText.setText(mainStore.storeName);
		}

	}

	/**
	 * Sets the list height to fit every row, assuming each row is 65 dp tall, so the list does not
	 * scroll by itself. For example, 3 rows at 130 px each with a 2 px divider give 3 * 130 + 2 *
	 * 2 = 394 px.
	 */
	public void setListHeight(ListView listView) {
		StoreListAdapter listAdapter = (StoreListAdapter) listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		int itemHeight = ChannelUtil.dipToPx(context, 65.0F);
		totalHeight = listAdapter.getCount() * itemHeight;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dh = listView.getDividerHeight();
		params.height = totalHeight + (listAdapter.getCount() - 1) * dh;
		listView.setLayoutParams(params);
	}

	
	 @Override 
	 protected void onResume() { 
	    super.onResume(); 

	 }
	 
	@SuppressWarnings("unchecked")
	public void sortList(List list){
		// Sorts the list in place with StoreDistanceComparator built on this activity.
		Collections.sort(list, new StoreDistanceComparator(this));
	}

	public void updateEmptyView() {
		// The empty view is shown only when there is no channel id and no stores. While the near
		// list is hidden, only my stores are counted.
		if(storeListViewTwo.getVisibility() == View.VISIBLE){
			if ((myStoreList == null || myStoreList.size() == 0) && (nearStoreList == null || nearStoreList.size() == 0) && (TextUtils.isEmpty(channelId))) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		}else{
			if ((myStoreList == null || myStoreList.size() == 0) && (TextUtils.isEmpty(channelId))) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}
}
