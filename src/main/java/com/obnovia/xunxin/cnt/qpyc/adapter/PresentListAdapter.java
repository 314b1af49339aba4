/*
 * Lists redeemable presents against the user's score. setItems stores the present list together
 * with that score and refreshes the view. getView binds each Present's name, remaining stock,
 * required score and picture to a recycled row. The score is kept only to choose each row's
 * exchange button background, which marks presents the user cannot redeem.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

public class PresentListAdapter extends BaseAdapter{

	private Context context;
	private List items = new ArrayList();
	private int userScore = 0;
	private DisplayImageOptions imageOptions;
	
	
	public PresentListAdapter(Context context){
		this.context = context;
		imageOptions = XunXinApplication.roundedEmptyPhotoOptions();
	}
	
	/**
	 * The list must not be null, since getCount and getView use it directly without a check.
	 */
	public void setItems(List items, int userScore){
		this.userScore = userScore;
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PresentHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.present_item, null);
			holder = new PresentHolder();
			holder.breakLabel = (TextView)convertView.findViewById(R.id.mbreak);
			holder.image = (ImageView)convertView.findViewById(R.id.img1);
			holder.name = (TextView)convertView.findViewById(R.id.pname);
			holder.score = (TextView)convertView.findViewById(R.id.pscore);
			holder.exchangeBtn = (TextView)convertView.findViewById(R.id.exchange);
			holder.stock = (TextView)convertView.findViewById(R.id.pnum);
			convertView.setTag(holder);
		} else {
			holder = (PresentHolder)convertView.getTag();
		}
		
		// The section label appears above the first row only and is hidden again on recycled rows.
		if(position == 0){
			holder.breakLabel.setVisibility(View.VISIBLE);
		} else {
			holder.breakLabel.setVisibility(View.GONE);
		}
		
		Present bean = (Present)items.get(position);
		
		holder.name.setText("礼品名称：" + bean.name);
		holder.stock.setText("礼品剩余：" + bean.num);
		holder.score.setText("兑换积分：" + bean.score);
		
		if(!TextUtils.isEmpty(bean.purl)){
			ImageLoader.getInstance().displayImage(bean.purl, holder.image, imageOptions);
		} else {
			// Cancels any pending load on a recycled image view, so a picture requested for an
			// earlier row cannot arrive later and overwrite the cleared image.
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageDrawable(null);
		}
		
		// The unavailable background exchange_bg2 is used when the present costs more than the
		// user has or is out of stock, e.g. score 500 against userScore 300, or num 0.
		if(bean.score > userScore || bean.num <= 0){
			holder.exchangeBtn.setBackgroundResource(R.drawable.exchange_bg2);
		} else {
			holder.exchangeBtn.setBackgroundResource(R.drawable.exchange_bg1);
		}
		
		return convertView;
	}
}
