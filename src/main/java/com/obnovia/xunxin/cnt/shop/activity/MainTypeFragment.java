/*
 * Shows the goods catalogue as a category tree beside a draggable goods list, and keeps both in
 * step with background tasks and broadcasts. onCreate takes the hosting MainActivity as context
 * and publishes the fragment through the static instance. onCreateView then binds views in
 * initViews and starts loading in initData, and both need rootView to be set first.
 * refreshClassTree replaces the TreeView and starts ShopPanelLoadTask, while buildClassNodes turns
 * a flat, parent-ordered ClassBean list into TreeNode rows. Pull-to-refresh goes through
 * reloadByCategory according to categoryId, and a receiver registered in onActivityCreated and
 * unregistered in onDestroy listens for five refresh actions.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.view.dslv.DragSortListView;

import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragment;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;
import com.obnovia.xunxin.cnt.qpyc.view.TreeView;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ActivityHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	private IntentFilter refreshFilter;

	String tag = "MainTypeFragment";
	private View rootView;	//当前fragment显示的根view
	private DragSortListView goodsListView;
	GoodsListAdapter goodsAdapter;
	private ImageView searchButton;
	private ImageView scanButton;
	TextView typeTv;	//当前选中的分类
	TextView goodsNum;	//当前选中分类下的商品个数
	private RelativeLayout sortWay;	//选择分类顺序的view
	private View rightTopView;
	View loadingLayout;
	TextView loadingTv;
	LinearLayout classLayout;	//存放分类层级的容器
	private RelativeLayout classShow;
	ImageView classShowImg;
	ScrollView scrollLayout;
	TextView sortNormal, sortWayTv;
	ImageView sortWayImg;
	SwipeRefreshLayout swipeRefresh;
	Context context;
	ActivityHost titleController;
	TreeView treeView = null;
	/**
	 * Rows built by buildClassNodes in display order: the all-goods node, each top-level category
	 * followed by its children, a zero-height dark node, the optional unclassified node and a
	 * zero-height light node. Each build replaces it with a new list.
	 */
	ArrayList classViews;
	/**
	 * This one instance is handed to the adapter in initData and to CartManager.syncCounts in
	 * onResume and setUserVisibleHint.
	 */
	List goodsList = new ArrayList();
	int categoryId = 0;	//选择的 分类id， 0表示全部
	boolean loadFirst = true;
	boolean loading = false;
	/**
	 * Read in initViews; buildClassNodes multiplies dp sizes by it and adds 0.5 before truncating,
	 * so 49 dp at density 2.0 gives (int) 98.5 = 98 px.
	 */
	private float density;
	private boolean classShown = false;	//为true时分类层级隐藏
	boolean firstLoad= true;
	
	FragmentMessageHandler syncHandler = new FragmentMessageHandler(this);
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null outside that span and otherwise
	 * points at the most recently created fragment.
	 */
	public static MainTypeFragment instance = null;
	
	/**
	 * Needs initViews to have run, because it uses goodsListView, loadingLayout, swipeRefresh and
	 * loadingTv. After wiring the adapter, rebuilding the tree and starting GoodsRefreshTask, it
	 * picks one follow-up from MainActivity's static state.
	 */
	private void initData() {
		goodsAdapter = new GoodsListAdapter(getStoreId(), context);	//商品适配器
		goodsAdapter.setGoodsList(goodsList);
		goodsAdapter.setAnchorView(loadingLayout);
		goodsListView.setAdapter(goodsAdapter);
		DragSortListView.DropListener listener = dropListener;
		getGoodsListView().setDropListener(listener);
		refreshClassTree();
		new GoodsRefreshTask(this).execute("");
		
		// lastShownSubTab equal to 1 starts a full sync. Otherwise, if MainActivity.active is set,
		// a dialog asks whether to retry the goods sync: the positive button retries and the
		// negative one hides the loading state.
		if(MainActivity.lastShownSubTab == 1){
			reload();
		}else if(MainActivity.active){
			ConfirmDialog dialog = new ConfirmDialog(context, tag,  2 );
			dialog.setMessage("同步商品失败，是否重新同步？");
			dialog.setTitle("");
			dialog.setPositiveButton(new NetworkRetryCallback(this, dialog),  "确定");
			dialog.setNegativeButton(new HideLoadingCallback(this), "取消");
			dialog.show();
		}else{
			// With neither flag set, only the network is checked. When there is no active network
			// or it is unavailable, the spinner and loading views are hidden and a toast asks the
			// user to check the connection; with a network nothing more happens here.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if(netInfo == null || !netInfo.isAvailable()){
				swipeRefresh.setRefreshing(false);
				loadingLayout.setVisibility(View.GONE);
				loadingTv.setVisibility(View.GONE);
				Toast.makeText(context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	
	
	/**
	 * Reads views from the rootView field, not from the root argument, so onCreateView must assign
	 * rootView before calling it.
	 */
	private void initViews( View root ){
		density = getResources().getDisplayMetrics().density;
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setFocusable(false);
		swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		
		loadingTv = (TextView) rootView.findViewById(R.id.loading_tv);
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		// The loading overlay starts visible; within this class only initData's no-network path
		// hides it again.
		loadingLayout.setVisibility(View.VISIBLE);
		typeTv = (TextView) rootView.findViewById(R.id.type_tv);
		goodsNum = (TextView) rootView.findViewById(R.id.goods_num);
		classLayout = (LinearLayout) rootView.findViewById(R.id.class_layout);
		classShow = (RelativeLayout) rootView.findViewById(R.id.class_show);
		classShowImg = (ImageView) rootView.findViewById(R.id.class_show_img);
		
		if(classShown){
			classLayout.setVisibility(View.GONE);
			classShowImg.setImageResource(R.drawable.class_show);
		}else{
			classLayout.setVisibility(View.VISIBLE);
			classShowImg.setImageResource(R.drawable.class_hide);
		}
		
		classShow.setOnClickListener(new ExpandToggleClickListener(this));
		
		sortNormal = (TextView) rootView.findViewById(R.id.sort_normal);
		sortNormal.setOnClickListener(new SortAscClickListener(this));
		
		sortWay = (RelativeLayout) rootView.findViewById(R.id.sort_way);
		sortWayTv = (TextView) rootView.findViewById(R.id.sort_way_tv);
		sortWayImg = (ImageView) rootView.findViewById(R.id.sort_way_img);
		sortWay.setOnClickListener(new SortToggleClickListener(this));
		
		LinearLayout goodsListLayout = (LinearLayout) rootView.findViewById(R.id.goods_list_layout);
		// The list view is inflated from its own layout with no parent and added to
		// goods_list_layout at runtime, rather than being found in the fragment layout.
		goodsListView = (DragSortListView) LayoutInflater.from(context).inflate(R.layout.goods_list_view, null);
		goodsListLayout.addView(goodsListView);
		goodsListView.setOnItemClickListener(new TypeGoodsItemClickListener(this));
		
	}
	
	/**
	 * 根据分类数据生成分类层级的节点
	 */
	final void buildClassNodes(List list) {
		// Expects a list in which each top-level ClassBean (parentId 0) is followed directly by
		// all of its descendants. Each row stores a pixel offset in tag_second. Example at density
		// 2.0: the all-goods row is 98 px, so the first top-level row gets 98 and the second 196.
		// The first top-level row's second-level children get 196 and 196 + 95 = 291.
		classViews = null;
		classViews = new ArrayList();
		
		//“全部商品”节点
		RelativeLayout allLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.class_level_view, null);
		allLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		allLayout.findViewById(R.id.line).setBackgroundColor(Color.rgb(191, 190, 190));
		allLayout.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
		ImageView clickedImg = (ImageView) allLayout.findViewById(R.id.clicked);
		clickedImg.setBackgroundResource(R.drawable.class_click_view_1);
		clickedImg.setVisibility(View.VISIBLE);
		TextView allTv = (TextView) allLayout.findViewById(R.id.tv);
		allTv.setText("全部商品");
		allTv.setTextColor(Color.rgb(0, 0, 0));
		// The all-goods node has value 0, the same value categoryId uses for all goods, and
		// tag_second offset 0.
		TreeNode allNode = new TreeNode(0, allLayout, null);
		allNode.setWidth((int) (107.0F * density + 0.5F));
		allNode.setHeight((int) (49.0F * density + 0.5F));
		allNode.setValue(0);
		allLayout.setTag(R.id.tag_second, Integer.valueOf(0));
		allLayout.setOnClickListener(new ClassTabClickListener(this, allNode));
		//一级分类节点的纵向位置
		int offset = 0 + allNode.getHeight();
		classViews.add(allNode);
		
		// The backward pass sets last = 1 on the final top-level category and on every item after
		// it, and stops at the first parentId 0 it meets. With [A, a1, B, b1, b2] it marks b2, b1
		// and B. It never visits index 0.
		if (list != null && list.size() > 0) {
			//从末尾起标记最后一个一级分类及其下级分类
			for (int index = list.size() - 1; index > 0; index--) {
				((ClassBean) list.get(index)).last = 1;
				if (((ClassBean) list.get(index)).parentId == 0) {
					break;
				}
			}
			// Top-level items drive this loop. The inner while advances the same index over all
			// the non-top-level items that follow, so those items are consumed there and never
			// become loop heads.
			for (int index = 0; index < list.size(); index++) {
				if (((ClassBean) list.get(index)).parentId == 0) {
					//一级分类
					int parentId = ((ClassBean) list.get(index)).classId;
					RelativeLayout topLayout = (RelativeLayout) LayoutInflater.from(context)
							.inflate(R.layout.class_level_view, null);
					topLayout.setBackgroundColor(Color.rgb(255, 255, 255));
					((ImageView) topLayout.findViewById(R.id.clicked))
							.setBackgroundResource(R.drawable.class_click_view_1);
					TextView topTv = (TextView) topLayout.findViewById(R.id.tv);
					topTv.setText(((ClassBean) list.get(index)).name);
					topTv.setTextColor(Color.rgb(0, 0, 0));
					topLayout.setTag(R.id.tag_first, list.get(index));
					TreeNode topNode = new TreeNode(0, topLayout, null);
					topNode.setWidth((int) (107.0F * density + 0.5F));
					topNode.setHeight((int) (49.0F * density + 0.5F));
					topNode.setValue(((ClassBean) list.get(index)).classId);
					// offset grows by top-level row heights only, never by child heights, so each
					// top-level row is placed as if all categories were collapsed.
					topLayout.setTag(R.id.tag_second, Integer.valueOf(offset));
					topLayout.setOnClickListener(new ClassItemClickListener(this, topNode));
					offset += topNode.getHeight();
					classViews.add(topNode);
					// childOffset walks down through this category's second-level rows. subOffset
					// remembers where the latest second-level row starts, so its third-level rows
					// can reuse that position.
					int childOffset = offset;
					TreeNode subNode = null;
					int subOffset = offset;
					while (index + 1 < list.size() && ((ClassBean) list.get(index + 1)).parentId != 0) {
						index++;
						// Only a direct child of the current top-level category counts as
						// second-level. Any other non-top-level item becomes a third-level row
						// under the most recent second-level node, or gets a null parent if none
						// has appeared yet.
						if (((ClassBean) list.get(index)).parentId == parentId) {
							//二级分类
							RelativeLayout subLayout = (RelativeLayout) LayoutInflater.from(context)
									.inflate(R.layout.class_level_view, null);
							subLayout.setBackgroundColor(Color.rgb(245, 244, 235));
							((ImageView) subLayout.findViewById(R.id.clicked))
									.setBackgroundResource(R.drawable.class_click_view_2);
							TextView subTv = (TextView) subLayout.findViewById(R.id.tv);
							subTv.setText(((ClassBean) list.get(index)).name);
							subTv.setTextColor(Color.rgb(0, 0, 0));
							subNode = new TreeNode(0, subLayout, null);
							subNode.setWidth((int) (107.0F * density + 0.5F));
							// 47.5 dp is computed in double: at density 2.0, 47.5 × 2.0 + 0.5 =
							// 95.5, which truncates to 95 px.
							subNode.setHeight((int) (47.5 * density + 0.5));
							subNode.setValue(((ClassBean) list.get(index)).classId);
							// Unlike top-level and third-level rows, a second-level row keeps its
							// TreeNode in tag_first and its ClassBean in tag_third, and its
							// listener is given no node.
							subLayout.setTag(R.id.tag_first, subNode);
							subLayout.setTag(R.id.tag_second, Integer.valueOf(childOffset));
							subLayout.setTag(R.id.tag_third, list.get(index));
							subLayout.setOnClickListener(new TypeItemClickListener(this));
							int nextOffset = subNode.getHeight() + childOffset;
							subNode.setParent(topNode);
							classViews.add(subNode);
							subOffset = childOffset;
							childOffset = nextOffset;
							continue;
						}
						//三级分类，挂在最近的二级分类下
						RelativeLayout leafLayout = (RelativeLayout) LayoutInflater.from(context)
								.inflate(R.layout.class_level_view, null);
						leafLayout.setBackgroundColor(Color.rgb(221, 218, 198));
						((ImageView) leafLayout.findViewById(R.id.clicked))
								.setBackgroundResource(R.drawable.class_click_view_3);
						TextView leafTv = (TextView) leafLayout.findViewById(R.id.tv);
						leafTv.setText(((ClassBean) list.get(index)).name);
						leafTv.setTextColor(Color.rgb(0, 0, 0));
						TreeNode leafNode = new TreeNode(0, leafLayout, null);
						leafNode.setWidth((int) (107.0F * density + 0.5F));
						leafNode.setHeight((int) (46.0F * density + 0.5F));
						leafNode.setValue(((ClassBean) list.get(index)).classId);
						leafLayout.setTag(R.id.tag_first, list.get(index));
						// A third-level row takes the offset of its second-level parent, not a
						// position of its own.
						leafLayout.setTag(R.id.tag_second, Integer.valueOf(subOffset));
						leafLayout.setOnClickListener(new TypeSubItemClickListener(this, leafNode));
						leafNode.setParent(subNode);
						classViews.add(leafNode);
					}
				}
			}
		}
		
		// This zero-height node has no width set and follows the category rows. A matching white
		// node closes the list after the optional unclassified row.
		Button darkButton = new Button(context);
		darkButton.setText("item");
		darkButton.setBackgroundColor(Color.BLACK);
		TreeNode darkNode = new TreeNode(0, darkButton, null);
		darkNode.setHeight(0);
		classViews.add(darkNode);
		
		//存在未分类商品时添加“未分类”节点
		List unclassifiedGoods = GoodsDao.getInstance().findUnclassifiedGoods(getStoreId());
		// The unclassified row is added only when GoodsDao returns a non-empty list for this
		// store. It shares value 0 with the all-goods row but uses TypeAllClickListener, and its
		// offset is just below the last top-level row.
		if (unclassifiedGoods != null && unclassifiedGoods.size() > 0) {
			RelativeLayout unclassifiedLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.class_level_view, null);
			unclassifiedLayout.setBackgroundColor(Color.rgb(255, 255, 255));
			((ImageView) unclassifiedLayout.findViewById(R.id.clicked)).setBackgroundResource(R.drawable.class_click_view_1);
			TextView unclassifiedTv = (TextView) unclassifiedLayout.findViewById(R.id.tv);
			unclassifiedTv.setText("未分类");
			unclassifiedTv.setTextColor(Color.rgb(0, 0, 0));
			TreeNode unclassifiedNode = new TreeNode(0, unclassifiedLayout, null);
			unclassifiedNode.setWidth((int) (107.0F * density + 0.5F));
			unclassifiedNode.setHeight((int) (49.0F * density + 0.5F));
			unclassifiedNode.setValue(0);
			unclassifiedLayout.setTag(R.id.tag_second, Integer.valueOf(offset));
			unclassifiedLayout.setOnClickListener(new TypeAllClickListener(this, unclassifiedNode));
			classViews.add(unclassifiedNode);
		}
		
		Button lightButton = new Button(context);
		lightButton.setText("item");
		lightButton.setBackgroundColor(Color.WHITE);
		TreeNode lightNode = new TreeNode(0, lightButton, null);
		lightNode.setHeight(0);
		classViews.add(lightNode);
	}
	
	/**
	 * Being a field initializer, this already holds a ClassDragListener when initData passes it to
	 * the list view.
	 */
	private DragSortListView.DropListener dropListener = new ClassDragListener(this);
	
	private BroadcastReceiver refreshReceiver = new MainTypeReceiver(this);
	
	/**
	 * Pull-to-refresh reloads according to the selected category instead of always syncing
	 * everything.
	 */
	@Override
	public void onRefresh() {
		reloadByCategory();
	}
	
	/**
	 * Sorts the caller's list in place with SalesScoreComparator; the adapter is not notified
	 * here.
	 */
	public void sortByName(List goodsList) {
		Collections.sort(goodsList, new SalesScoreComparator(this));
	}


	protected DragSortListView getGoodsListView() {
		return goodsListView;
	}


	/**
	 * Sorts the caller's list in place with PriceDescComparator; the adapter is not notified here.
	 */
	public void sortByPrice(List goodsList) {
		Collections.sort(goodsList, new PriceDescComparator(this));
	}


	/**
	 * 刷新分类数据
	 */
	protected void refreshClassTree() {
		// Detaches and clears any previous TreeView before inflating a new one, then looks
		// scrollLayout up again from rootView.
		if(scrollLayout != null){
			scrollLayout.removeView(treeView);
			scrollLayout = null;
		}
		
		if(treeView != null){
			treeView.removeAllViews();
			treeView = null;
		}
		
		treeView = (TreeView) LayoutInflater.from(context).inflate(R.layout.class_tree_view, null);
		treeView.setBackgroundColor(Color.rgb(241, 239, 240));
		
		scrollLayout = (ScrollView) rootView.findViewById(R.id.scroll_layout);
		// The tree loads asynchronously, so the label is reset to all goods before the new rows
		// exist; categoryId is not changed here.
		loadClassTree();
		
		//默认选择全部分类
		typeTv.setText("全部商品");
		
	}
	
	/**
	 * 加载分类信息
	 */
	private void loadClassTree(){
		ShopPanelLoadTask loadTask = new ShopPanelLoadTask(this);
		loadTask.execute("");
	}

	/**
	 * Sorts the given list in place with PriceAscComparator; the adapter is not notified here.
	 */
	public void sortBySales(List list ) {
		Collections.sort(list, new PriceAscComparator(this));
	}


	protected void reload(){
		refreshGoods(); 	//刷新数据
	}

	private void refreshGoods() {
		// The spinner turns on before GoodsSyncTask starts. In this class only reloadByCategory's
		// non-zero branches and initData's no-network path turn it off.
		swipeRefresh.setRefreshing(true);
		GoodsSyncTask syncTask = new GoodsSyncTask(this);
		syncTask.execute("");
	}

	/**
	 * 根据选中的分类获取数据
	 */
	final void reloadByCategory(){
		// categoryId 0 triggers the full sync, and -3 starts ShopGoodsLoadTask. Any other id goes
		// to GoodsSearchTask as a decimal string, so 12 becomes "12". In the last two cases the
		// spinner and loading text are hidden right after the task starts, without waiting for it
		// to finish.
		if(categoryId == 0){
			//如果是全部商品则直接执行全局刷新
			reload();
		}else if(categoryId == -3){
			ShopGoodsLoadTask loadTask = new ShopGoodsLoadTask(this);
			loadTask.execute();
			swipeRefresh.setRefreshing(false);
			loadingTv.setVisibility(View.GONE);
		}else{
			GoodsSearchTask searchTask = new GoodsSearchTask(this);
			searchTask.execute(new StringBuilder().append( categoryId).toString());
			swipeRefresh.setRefreshing(false);
			loadingTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//如果onActivityCreated()回调则说明碎片所在的活动已经创建完毕了
		TitleBar titleBar = getTitleBar();
		// The right-hand title view is inflated with its store shortcut and title hidden, leaving
		// the search and scan buttons.
		rightTopView = LayoutInflater.from(context).inflate(R.layout.right_top_view, null);
		rightTopView.findViewById(R.id.goto_store_ll).setVisibility(View.GONE);
		searchButton = (ImageView) rightTopView.findViewById(R.id.right_btn_search);
		scanButton = (ImageView) rightTopView.findViewById(R.id.right_btn_saosao);
		rightTopView.findViewById(R.id.title_view).setVisibility(View.GONE);
		
		titleBar.setLeftImage(R.drawable.title_type);
		titleBar.setLeftClickListener(new TabSelectClickListener(this));
		scanButton.setOnClickListener(new ScanClickListener(this));
		searchButton.setOnClickListener(new TypeSearchClickListener(this));
		
		titleBar.setTitle("分类", Color.rgb(255, 255, 255));
		titleBar.setRightView(rightTopView);
		titleBar.show();
		
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshClass");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfail");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNowGoods");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshLocalGoods");
		// Registered on the host activity and unregistered in onDestroy. The two calls must stay
		// paired, because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		context.registerReceiver(refreshReceiver, refreshFilter);
		// The selection resets to all goods each time the host activity is created.
		categoryId = 0;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		
		//二维码扫描后的响应
		if (resultCode == Activity.RESULT_OK && (requestCode == 1)) {
			String result = data.getStringExtra("result");
			GoodsDao manager = GoodsDao.getInstance();
			GoodsBean  mGoodsBean= manager.findGoodsByCode(getStoreId(), result);
			if (mGoodsBean.notFound==1) {
				Toast.makeText(context, "没有找到任何商品", Toast.LENGTH_SHORT).show();
			} else {
				Bundle goodsBundle = new Bundle();
				goodsBundle.putSerializable("goodsBean", mGoodsBean);
				// The detail screen starts from getStoreIntent() with the bean added as a
				// serializable extra.
				Intent intent = getStoreIntent();
				intent.putExtras(goodsBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此处的Fragment所在的活动为MainActivity
		context = getActivity();
		titleController = ((MainActivity)context).getSideMenu();
		instance = this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// rootView is assigned here, before initViews and initData, which both read it.
		rootView = inflater.inflate(R.layout.goods_layout_fragment, null);
		
		initViews(rootView);
		initData();
		return rootView;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared before unregistering, so the static handle stops pointing at the destroyed
		// fragment.
		instance = null;
		//取消广播注册
		context.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause that arrives before onCreateView has built the list.
		if(goodsListView != null){
			goodsListView.setMeasuredStatus(false);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(goodsListView != null){
			goodsListView.setMeasuredStatus(true);
		}
		// syncCounts receives the shared goods list, and the adapter is redrawn only when it
		// returns true and the adapter already exists.
		if(CartManager.getInstance().syncCounts(goodsList)
				&& goodsAdapter != null){
			goodsAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This callback can arrive before onCreateView, so goodsAdapter may still be null. When
		// visible, it syncs cart counts as onResume does.
		super.setUserVisibleHint(isVisibleToUser);
//		当前Fragment的可见状态发生变化时会回调这个方法
		if(isVisibleToUser
				&& CartManager.getInstance().syncCounts(goodsList)
				&& goodsAdapter != null){
			goodsAdapter.notifyDataSetChanged();
		}
	}

}
