/*
 * Feeds a list of MapStoreItem objects to a list view, showing only each item's name in the
 * nearstore_item layout and reusing rows through a NearStoreHolder kept in the view's tag.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.MapStoreItem;

import java.util.List;

public class NearStoreAdapter extends BaseAdapter{
	
	/**
	 * Untyped list; every element must be a MapStoreItem or the cast in getView fails.
	 */
	private List items;
	private Context context;
	
    public NearStoreAdapter(Context context, List items) {
    	this.context = context;
        this.items = items;
    }
    
    public int getCount() {
        return items.size();
    }
    
    public Object getItem(int position) {
        return items.get(position);
    }
    
    /**
     * The position doubles as the id, so an id names a row only while the list keeps its order.
     */
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        NearStoreHolder holder;
        if (convertView == null) {
        	// Inflating with a null parent means the row root's layout parameters from the XML are
        	// not applied by the list.
        	convertView = LayoutInflater.from(context).inflate(R.layout.nearstore_item, null);
            holder = new NearStoreHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (NearStoreHolder) convertView.getTag();
        }
        MapStoreItem mapItem = (MapStoreItem) items.get(position);
        holder.nameView.setText(mapItem.getName());
 
        return convertView;
    }
    
}
