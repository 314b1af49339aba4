/*
 * Fills a grid of discounted goods. Each cell shows the first parsed image or a placeholder, the
 * name, the sale price, the original price struck through, and a discount badge. setItems only
 * swaps the list, and getView reuses cells through a SalesGridHolder kept in the cell's tag.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;

public class SalesGridAdapter extends BaseAdapter {

	private Context context;
	
	private List items;
	private DecimalFormat priceFormat;
	private DisplayImageOptions imageOptions;
	
	public SalesGridAdapter(Context context){
		this.context = context;
		imageOptions = XunXinApplication.goodsImageOptions();
		priceFormat = new DecimalFormat("0.00");
	}
	
	/**
	 * Does not call notifyDataSetChanged; the grid shows the new list only after the caller
	 * refreshes it.
	 */
	public void setItems(List items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero cells.
		return items == null ? 0 : items.size();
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
		SalesGridHolder holder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.sales_gridtem, null);
			holder = new SalesGridHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.sales_iv);
			holder.name = (TextView)convertView.findViewById(R.id.sales_name_tv);
			holder.nowPrice = (TextView)convertView.findViewById(R.id.sales_nowprice_tv);
			holder.oldPrice = (TextView)convertView.findViewById(R.id.sales_oldprice_tv);
			holder.discountBtn = (Button)convertView.findViewById(R.id.dazhe_bt);
			convertView.setTag(holder);
		} else {
			holder = (SalesGridHolder)convertView.getTag();
		}
		
		GoodsBean bean = (GoodsBean)items.get(position);
		
		// parseImages can throw JSONException; the exception is printed and the image view keeps
		// whatever it showed before.
		try {
			if(!"".equals(bean.parseImages().get(0))){
				ImageLoader.getInstance().displayImage((String) bean.parseImages().get(0), holder.image, imageOptions);
			} else {
				holder.image.setImageResource(R.drawable.commom_goods);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		holder.name.setText(bean.goodsName);
		
        holder.nowPrice.setText("￥" + priceFormat.format(bean.sales.newPrice));
      	holder.oldPrice.setText("￥" + priceFormat.format(bean.price));
      	// setFlags replaces the paint's flags with the strike-through flag alone.
      	holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
      	
      	// No badge is shown when the sale price is not below the original price, which also keeps
      	// the ratio below under 10.
      	if(bean.sales.newPrice >= bean.price){
      		holder.discountBtn.setVisibility(View.GONE);
      	} else {
      		holder.discountBtn.setVisibility(View.VISIBLE);
      		// The discount is given in tenths: price 100 and newPrice 85 give 0.85 × 10 = 8.5,
      		// shown as 8.5折.
      		Double discount = (bean.sales.newPrice / bean.price) * 10.0;
      		holder.discountBtn.setText(String.format("%.1f", discount) + "折");
      	}
      	
		return convertView;
	}
}
