/*
 * Shows nearby stores as rows with logo, name, distance, address and order and chat counters, each
 * row read from a Member in the list given to setStores. getView inflates a new row per call and
 * then formats each field: distances switch units above 1000 m, counters above 99 collapse to an
 * ellipsis, and zero counters hide both the text and the icon.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店列表适配器
 * 
 */
public class StoreListAdapter extends BaseAdapter {

  private Context context;

  /**
   * Raw list of Member objects, null until setStores runs; getCount treats null as empty.
   */
  private List stores;

  private DisplayImageOptions imageOptions;

  public StoreListAdapter(Context context) {
    this.context = context;
    imageOptions= XunXinApplication.defaultImageOptions();
    
  }
  /**
   * Keeps the caller's list itself and refreshes the list view at once.
   */
  public void setStores(List stores){//方法用于设置要显示的数据集合
    this.stores = new ArrayList();
    this.stores=stores;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return stores!=null?stores.size():0;
  }

  @Override
  public Object getItem(int position) {
    return stores.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the row id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    StoreViewHolder holder;
    Drawable drawable = null;
    // a new row view is inflated for every position
    if (true) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.storelist_item, parent, false);
      holder = new StoreViewHolder(this);
      holder.logo = (ImageView) convertView.findViewById(R.id.store_iv);
      holder.nameText = (TextView) convertView.findViewById(R.id.store_name_tv);
      holder.distanceText = (TextView) convertView
          .findViewById(R.id.store_long_tv);
      holder.addressText = (TextView) convertView
          .findViewById(R.id.store_address_tv);
      holder.orderNumText = (TextView) convertView
          .findViewById(R.id.store_ordernum_tv);
      holder.chatNumText = (TextView) convertView
          .findViewById(R.id.store_chatnum_tv);
      holder.orderNumIcon=((ImageView)convertView.findViewById(R.id.store_ordernum_iv));
      holder.chatNumIcon=(ImageView) convertView.findViewById(R.id.store_chatnum_iv);
      convertView.setTag(holder);
    }
    else {
      holder = (StoreViewHolder) convertView.getTag();
    }
    Member member=(Member) stores.get(position);

    // Grades 1 to 5 each pick a badge drawable; any other grade leaves it null.
    if (member.storeGrade == 1) {
      drawable = context.getResources().getDrawable(R.drawable.grade_one);
    }
    else if(member.storeGrade == 2){
      drawable = context.getResources().getDrawable(R.drawable.grade_two);
    }
    else if(member.storeGrade == 3){
      drawable = context.getResources().getDrawable(R.drawable.grade_three);
    }
    else if(member.storeGrade == 4){
      drawable = context.getResources().getDrawable(R.drawable.grade_four);
    }
    else if(member.storeGrade == 5){
      drawable = context.getResources().getDrawable(R.drawable.grade_five);
    }
    //保持原来的宽高
    if (drawable != null) {
      // Gives the drawable bounds so it is drawn at its own minimum size.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
    // A missing label shows the default goods image instead of loading one from the network.
    if(member.storeLabel==null||member.storeLabel==""){
      holder.logo.setImageResource(R.drawable.commom_goods);
    }else{
      ImageLoader.getInstance().displayImage(member.storeLabel, holder.logo,imageOptions);
    }
    
    holder.nameText.setText(member.storeName + " ");
    holder.addressText.setText(member.storeAddress);
    // Example: 1500 becomes "1.50km", while exactly 1000 stays "1000m"; String.format uses the
    // default locale, so the decimal separator follows the device settings.
    if (member.distance > 1000) {
      double distance = 1.0 * member.distance / 1000.0;
      holder.distanceText.setText(String.format("%.2f", distance)+"km");
    }
    else {
      holder.distanceText.setText(member.distance + "m");// 设距离
    }
    // Zero hides both the count and its icon; visibility is set in both branches so each row's
    // state is explicit.
    if (member.orderCount == 0) {
      holder.orderNumText.setVisibility(View.GONE);
      holder.orderNumIcon.setVisibility(View.GONE);
    }
    else {
      holder.orderNumText.setVisibility(View.VISIBLE);
      holder.orderNumIcon.setVisibility(View.VISIBLE);
      // Counts of 100 or more show "..." to keep the badge short; 1 to 99 show the number.
      if(member.orderCount >99){
        holder.orderNumText.setText(String.valueOf("..."));
      }else{
        holder.orderNumText.setText(String.valueOf(member.orderCount));
      }
    }
    // The chat count follows the same rules: zero hides it, and above 99 shows "...".
    if (member.chatCount == 0) {
      holder.chatNumText.setVisibility(View.GONE);
      holder.chatNumIcon.setVisibility(View.GONE);
    }
    else {
      holder.chatNumText.setVisibility(View.VISIBLE); 
      holder.chatNumIcon.setVisibility(View.VISIBLE);  
      if(member.chatCount >99){
        holder.chatNumText.setText(String.valueOf("..."));
      }else{
        holder.chatNumText.setText(String.valueOf(member.chatCount));  
      }  
    }

    return convertView;
  }

}
