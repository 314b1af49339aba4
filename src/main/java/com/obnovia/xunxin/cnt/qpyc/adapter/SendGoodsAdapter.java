/*
 * Shows a selectable list of goods with sale-state marks and prices, and tracks which goods are
 * selected by id. The items, selected, context, handler and fromPage fields are package-private.
 * GoodsDetailClickListener reads context and fromPage from them, and getView hands this adapter to
 * it and to ItemCheckListener. addSelected records an id, re-sorts the items with
 * CheckedFirstComparator and refreshes the view. setItems takes over the caller's list and sorts
 * it the same way without refreshing.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SendGoodsAdapter extends BaseAdapter {

	List items = new ArrayList();
	/**
	 * Holds goods ids as String.valueOf(goods.goodsId), which is the form getView looks up.
	 */
	List selected = new ArrayList();
	Context context;
	Handler handler;
	String fromPage;
	private static DecimalFormat priceFormat;
	
	private DisplayImageOptions imageOptions;
	
	public SendGoodsAdapter(Context context, Handler handler, String fromPage) {
		this.context = context;
		this.handler = handler;
		this.fromPage=fromPage;
		priceFormat = new DecimalFormat("0.00");
		this.imageOptions = XunXinApplication.goodsImageOptions();
	}

	public List getSelected() {
		return selected;
	}

	/**
	 * There is no duplicate check: adding the same id twice stores it twice, and getSelectedCount
	 * then counts it twice.
	 */
	public void addSelected(String goodsId) {
		selected.add(goodsId);
		Collections.sort(items, new CheckedFirstComparator(this));
		notifyDataSetChanged();
	}

	public void setItems(List items) {
		// Clears the previous list only when a different one is passed, because clearing the same
		// list would wipe the incoming data. The old list is the caller's earlier object, so that
		// caller sees it emptied.
		if (this.items != items) {
			this.items.clear();
		}
		this.items = items;
		// Sorts the caller's list in place and does not refresh the view; the list must not be
		// null.
		Collections.sort(this.items, new CheckedFirstComparator(this));
	}

	public int getSelectedCount() {
		return selected.size();
	}

	public List getItems() {
		return items;
	}


	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsBean goods = (GoodsBean) items.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sendgoods_listitem, null);
			holder = new ItemHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.litem);
			holder.titleText = (TextView) convertView.findViewById(R.id.checkbox1);
			holder.iconLeft = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.goods_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
			holder.detailText = (TextView) convertView.findViewById(R.id.goods_oprice);
			holder.statusText = (TextView) convertView.findViewById(R.id.goods_num);
			
			holder.iconBadge = (ImageView) convertView.findViewById(R.id.hot); //商品HOT标记
			holder.iconExtra = (ImageView) convertView.findViewById(R.id.grap); //商品抢标记
			holder.iconRight = (ImageView) convertView.findViewById(R.id.down); //确定下架和取消下架标记
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.look_good);//查看商品详情标记
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// contains compares with equals, so the id must be in this String form to match the stored
		// entries.
		String goodsId = String.valueOf(goods.goodsId);
		if (selected.contains(goodsId)) {
			holder.titleText.setBackgroundResource(R.drawable.checked);
		} else {
			holder.titleText.setBackgroundResource(R.drawable.unchecked);
		}

		//显示商品详情
		holder.thumbnail.setTag(goods);
		// GoodsDetailClickListener reads the bean tagged on the thumbnail just above; a new
		// listener is created on every bind.
		holder.thumbnail.setOnClickListener(new GoodsDetailClickListener(this));
		holder.titleText.setTag(position);
		// The container's tag is the holder and the title's tag is the row position, so a click
		// handler on the container can reach both from the clicked view.
		holder.container.setTag(holder);
		holder.container.setOnClickListener(new ItemCheckListener(this));

		// Starts as an empty list, so a JSONException from parsing leaves it empty and the
		// placeholder image is shown.
		List<String> images = new ArrayList<String>();
		try {
			images = goods.parseImageList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(images != null && images.size()>0) {
			ImageLoader.getInstance().displayImage(images.get(0), holder.iconLeft,imageOptions);
		} else {
			holder.iconLeft.setImageResource(R.drawable.commom_goods);
		}
		
		// Sale state 2 shows the lower mark with the grab mark, state 1 the lower mark without it,
		// and state -1 the not-down mark without it.
		if(goods.saleState==2) {
			holder.iconRight.setImageResource(R.drawable.goods_lower_mark);
			holder.iconExtra.setImageResource(R.drawable.goods_grap_mark);
		}

		if(goods.saleState==1) {
			holder.iconRight.setImageResource(R.drawable.goods_lower_mark);
			holder.iconExtra.setImageResource(R.drawable.goods_nograp_mark);
		}
		
		if(goods.saleState == -1) {
			holder.iconRight.setImageResource(R.drawable.goods_nodown_mark);
			holder.iconExtra.setImageResource(R.drawable.goods_nograp_mark);
		}
				
		if(goods.isHot==1){
			holder.iconBadge.setImageResource(R.drawable.goods_hot_mark);
		} else {
			holder.iconBadge.setImageResource(R.drawable.goods_nohot_mark);
		}
		
		holder.subtitleText.setText(goods.goodsName);
		
		//促销, 显示原价+现价  减价: 数量
		
		if(goods.saleState > 0) {
			// Positive sale states show the original price struck through and sales.newPrice as
			// the price: saleState 1, price 20 and newPrice 15 give ￥20.00 crossed out and ￥15.00.
			holder.detailText.setVisibility(View.VISIBLE);
			holder.detailText.setText("￥" + priceFormat.format(goods.price));
			holder.detailText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.priceText.setText("￥" + priceFormat.format(goods.sales.newPrice));
		} else {
			holder.priceText.setText("￥" + priceFormat.format(goods.price));
			holder.detailText.setVisibility(View.GONE);
		}
		
		// The remaining quantity from sales.num appears only in sale state 2; other rows clear the
		// text so recycled rows drop it.
		if(goods.saleState == 2) {
			holder.statusText.setText("库存：" + goods.sales.num);
		} else {
			holder.statusText.setText("");
		}

		return convertView;
	}
}
