/*
 * Shows promotion goods as a list or a grid, with a title popup for choosing among three promotion
 * tabs. onCreate records context, the side menu and the static instance. onCreateView then builds
 * the adapters, registers refreshReceiver for three refresh actions, starts SalesLoadTask and
 * fills the popup. onActivityCreated sets up the title bar and view-mode header. onDestroy clears
 * instance and unregisters the receiver. On resume or on becoming visible, counts in goodsList are
 * resynced from CartManager.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.adapter.SalesGridAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.PopupMenu;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragment;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.Rotate3dAnimation;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ActivityHost;

import java.util.ArrayList;
import java.util.List;

public class MainSalesFragment extends BaseFragment {
	/**
	 * Points at the live fragment between onCreate and onDestroy, otherwise null.
	 */
	public static MainSalesFragment instance = null;
	public static int currentTab = 1;
	GridView salesGrid;
	ListView salesList;
	SalesGridAdapter gridAdapter;
	GoodsListAdapter listAdapter;
	List goodsList;
	List saleItems;
	List limitItems;
	Context context;
	View loadingLayout;
	ImageView gridToggleButton;
	private IntentFilter refreshFilter;
	private BroadcastReceiver refreshReceiver = new SalesRefreshReceiver(this);
	ActivityHost hostActivity;
	private View headerView;
	private PopupMenu popupMenu;
	TextView noDataTv;
	private View rootView;
	private RelativeLayout titleLayout;
	TitleBar titleBar;

	/**
	 * 商品展示切换动画
	 */
	public static LayoutAnimationController createLayoutAnimation() {
		// With a child delay of 0.1 and a 500 ms duration, each child starts 50 ms after the
		// previous one. Order 0 is ORDER_NORMAL, first child to last.
		Animation localObject = new Rotate3dAnimation(90.0F, 0.0F, 0.5F, 0.5F,
				0.5F, false);
		localObject.setDuration(500L);
		LayoutAnimationController localLayoutAnimationController = new LayoutAnimationController(
				localObject, 0.1F);
		localLayoutAnimationController.setOrder(0);
		return localLayoutAnimationController;
	}

	private void initViews() {
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		noDataTv = (TextView) rootView.findViewById(R.id.no_data_tv);
		// Must be created here, before setupViews adds items to it and onCreateView sets its
		// listener.
		popupMenu = new PopupMenu(context, -2, -2);
		goodsList = new ArrayList();
		saleItems = new ArrayList();
		limitItems = new ArrayList();

		salesGrid = (GridView) rootView.findViewById(R.id.sales_gridview);
		salesList = (ListView) rootView.findViewById(R.id.sales_list);
		gridAdapter = new SalesGridAdapter(context);
		listAdapter = new GoodsListAdapter(getStoreId(), context,
				"sales");
		listAdapter.setAnchorView(loadingLayout);
		// 监听刷新促销商品的广播
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshSales");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfailtwo");
		// Registered on getActivity(); onDestroy unregisters through context, which holds the same
		// activity captured in onCreate.
		getActivity().registerReceiver(refreshReceiver, refreshFilter);
	}

	/**
	 * Must follow initViews, because it uses the adapters and popup that initViews creates.
	 */
	private void setupViews() {
		salesList.setAdapter(listAdapter);
		salesGrid.setAdapter(gridAdapter);
		SalesLoadTask localSalesLoadTask = new SalesLoadTask(this);
		String[] params = { "" };
		localSalesLoadTask.execute(params);
		popupMenu.addItem(new MenuItemView(context, "全部促销"));
		popupMenu.addItem(new MenuItemView(context, "限时特价"));
		popupMenu.addItem(new MenuItemView(context, "抢购商品"));

		salesList.setOnItemClickListener(new SalesItemClickListener(this));
		salesGrid
				.setOnItemClickListener(new SalesGridItemClickListener(this));
	}

	protected void reloadSalesData() {
		SalesLoadTask task = new SalesLoadTask(this);
		String[] params = { "" };
		task.execute(params);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title);
		titleLayout.setOnClickListener(v -> popupMenu.show(titleLayout)); // the title opens the tab menu
		titleBar = getTitleBar();
		headerView = LayoutInflater.from(context).inflate(
				R.layout.salesright_top_view, null);
		gridToggleButton = (ImageView) headerView
				.findViewById(R.id.right_btn_gezi);

		titleBar.setTitleImage(R.drawable.title_sales);
		titleBar.setLeftClickListener(new SalesClickListener(this));
		// The whole header view takes the click, not only gridToggleButton inside it.
		headerView.setOnClickListener(new ViewModeClickListener(this));
		titleBar.setTitle("促销商品",
				Color.rgb(255, 255, 255));
		titleBar.show();
		titleBar.setRightView(headerView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here, before onCreateView, because initViews and onDestroy both use it.
		context = getActivity();
		hostActivity = ((MainActivity) context).getSideMenu();
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mainsales_activity, container,
				false);
		initViews();
		setupViews();
		// Set after setupViews has added the three menu items.
		popupMenu.setOnItemClickListener(new SalesTabListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		context.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws only when CartManager reports that a count in goodsList changed.
		if (CartManager.getInstance().syncCounts(goodsList)) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		// The adapter check skips the sync when the hint arrives before onCreateView has built the
		// views.
		if (paramBoolean && listAdapter != null) {
			if (CartManager.getInstance().syncCounts(goodsList)) {
				listAdapter.notifyDataSetChanged();
			}
		}
	}
}
