/*
 * Binds a list of GoodsBean entries to order rows, each showing the first image or a placeholder,
 * the name, the bought quantity and the unit price. setItems replaces the list and refreshes the
 * view. getView inflates a row, keeps its views in an OrderGoodsHolder and fills them from the
 * bean at that position.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

	private Context context;
	private List items;
	
	private DisplayImageOptions imageOptions;
	public double totalPrice=0.00;
	
	public OrderGoodsAdapter(Context context){
		this.context = context;
		imageOptions = XunXinApplication.goodsImageOptions();
	}
	
	public void setItems(List items){
		this.items = new ArrayList();
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list, as before the first setItems call, counts as zero rows instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsHolder holder = null;
		// 每次都重新创建列表项视图
		if(true){
			convertView = LayoutInflater.from(context).inflate(R.layout.orderlist_two_item, parent, false);
			holder = new OrderGoodsHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.goods_iv);
			holder.name = (TextView)convertView.findViewById(R.id.goods_name_tv);
			holder.price = (TextView)convertView.findViewById(R.id.goods_price);
			holder.num = (TextView)convertView.findViewById(R.id.goods_num);
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsHolder)convertView.getTag();
		}
		
		final GoodsBean bean = (GoodsBean)items.get(position);
		
		// Stores the getter's result in the images field, which the checks below then read.
		bean.images = bean.getImages();
		
		// Falls back to the placeholder drawable when there is no image list, when it is empty, or
		// when its first entry is an empty string.
		if(bean.images != null && bean.images.size() > 0 && !"".equals(bean.images.get(0))){
			ImageLoader.getInstance().displayImage((String) bean.images.get(0), holder.image, imageOptions);
		} else {
			holder.image.setImageResource(R.drawable.commom_goods);
		}
		
		holder.name.setText(bean.goodsName);//商品名称
		holder.num.setText("× " + String.valueOf(bean.buyNum));//商品数量
		
		//商品单价
		String price = new DecimalFormat("0.00").format(bean.price);
		// The price is formatted with two fixed decimals, so 12.5 becomes ￥12.50 and 3 becomes
		// ￥3.00.
		holder.price.setText("￥" + price);
		
		return convertView;
	}
}
