/*
 * Backs a list of delivery addresses. setItems supplies the list, and getView binds each row's
 * name, phone and address text and shows the divider only on the first row. A row matching the
 * current user's saved address is drawn with an orange background and a checked box. The saved
 * value is read from AddressCache, for the username in AppSettings, on every bind. Each row gets
 * fresh select and edit click listeners that carry this adapter and the row position.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
	Context context;
	List addresses;
	int selectedIndex = -1;
	String sourceTag;
	private StoreStorage dataManager;

	public AddressListAdapter(Context context, String sourceTag) {
		super();
		this.context = context;
		this.sourceTag = sourceTag;
		dataManager = StoreStorage.getInstance();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy. setItems must run before the list
	 * view calls getCount or getView.
	 */
	public void setItems(List items) {
		addresses = new ArrayList();
		addresses = items;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BannerHeaderHolder headHolder = null;
		// Inflates a row and caches its views in a holder only when no recycled view is offered; a
		// recycled row reuses the holder from its tag. Every state below is therefore set on both
		// paths, which overwrites values left over from a previous position.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.address_listitem, null);
			headHolder = new BannerHeaderHolder();
			headHolder.titleText = (TextView) view
					.findViewById(R.id.member_name_tv);
			headHolder.subtitleText = (TextView) view
					.findViewById(R.id.member_tel_tv);
			headHolder.countText = (TextView) view
					.findViewById(R.id.member_address_tv);
			headHolder.divider = view.findViewById(R.id.top_view);
			headHolder.leftLayout = (LinearLayout) view
					.findViewById(R.id.list_item_ll);
			headHolder.iconView = (ImageView) view
					.findViewById(R.id.address_right_iv);
			headHolder.rightLayout = (LinearLayout) view
					.findViewById(R.id.address_editor_ll);
			view.setTag(headHolder);
		} else {
			headHolder = (BannerHeaderHolder) view.getTag();
		}

		Address cInfo = new Address();
		cInfo = (Address) addresses.get(position);
		// 默认地址为0时 第一项为选中状态
    if (AddressCache.getInstance(AppSettings.getInstance().getUsername())
        .getAddressPos() == 0
        && position == 0) {
			headHolder.leftLayout.setSelected(true);
			headHolder.leftLayout.setBackgroundColor(Color.rgb(255, 152, 54));
			headHolder.iconView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.address_box_true));
		} else { // 其他地址按照id判断
			if (cInfo.addressId == AddressCache.getInstance(
          AppSettings.getInstance().getUsername()).getAddressPos()) {
				headHolder.leftLayout.setSelected(true);
				headHolder.leftLayout
						.setBackgroundColor(Color.rgb(255, 152, 54));
				headHolder.iconView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.address_box_true));
			} else {
				headHolder.leftLayout.setSelected(false);
				headHolder.leftLayout.setBackgroundColor(Color.rgb(255, 255,
						255));
				headHolder.iconView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.address_box));
			}
		}

		// 只有第一项显示分割线
		if (position == 0) {
			headHolder.divider.setVisibility(View.VISIBLE);
		} else {
			headHolder.divider.setVisibility(View.GONE);
		}

		// 设置地址
		headHolder.titleText.setText(cInfo.memberName);
		headHolder.subtitleText.setText(cInfo.memberTel);
		headHolder.countText.setText(cInfo.address);

		// New listeners are made on each bind, so a recycled row reports its current position and
		// not the one it was first created for.
		headHolder.leftLayout.setOnClickListener(new AddressSelectListener(this,
				position));
		headHolder.rightLayout.setOnClickListener(new AddressEditListener(this,
				position));
		return view;
	}

}
