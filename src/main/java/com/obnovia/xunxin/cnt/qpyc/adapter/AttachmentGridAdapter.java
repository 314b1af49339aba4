/*
 * Fills a grid with icon-and-name cells, one per AppInfo in the item list; setItems swaps in a new
 * list and getView builds each cell from it.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AttachmentGridAdapter extends BaseAdapter {

  /**
   * Raw list whose elements must be AppInfo, because getView casts each one.
   */
  private List items = new ArrayList();

  private Context context;

  public AttachmentGridAdapter(Context context) {
    this.context = context;
  }
  
  /**
   * 设置显示的页面项
   * @param items
   */
  public void setItems(List items) {
    // Keeps the caller's list itself and does not call notifyDataSetChanged, so the caller must
    // refresh the grid after setting it.
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int index) {
    return null;
  }

  @Override
  public long getItemId(int id) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    AppInfo info = (AppInfo) items.get(position);
    // A fresh cell is inflated on every call and convertView is ignored, so no cell state carries
    // over between positions.
    View view = LayoutInflater.from(context).inflate(R.layout.gridview_item,
        parent, false);
    ImageView iconView = (ImageView) view.findViewById(R.id.iv_attachment_item);
    TextView nameTV = (TextView) view.findViewById(R.id.tv_attachment_name);
    iconView.setImageDrawable(info.icon);
    nameTV.setText(info.name);
    return view;

  }

}
