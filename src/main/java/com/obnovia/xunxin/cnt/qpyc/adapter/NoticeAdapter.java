/*
 * Shows notices in a list, drawing type 1 notices with their title and a text icon, and other
 * notices as a voice length with a voice icon. Two static maps keyed by row position are rebuilt
 * whenever the items change. typeMap records whether each notice's flag is 1, and selectedMap
 * holds a per-row selected state, all false at first, that getView applies to the voice icon.
 * Because the maps are static, every instance shares them, and the latest constructor or setItems
 * call decides their contents.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeAdapter extends BaseAdapter {
	 
    private List items = null;
    private Context context = null;
    private Handler handler = null;
    /**
     * Maps row position to a Boolean that is true when that notice's flag equals 1.
     */
    public static Map typeMap=null;
    /**
     * Maps row position to a Boolean; an entry set to true draws that row's voice icon as selected
     * on the next getView.
     */
    public static Map selectedMap=null;
    public int count = items==null?0:items.size();
    
    public int selectedIndex = 0;
    
    
    public NoticeAdapter(Context context, List items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        initMaps();
    }
    
    /**
     * Both maps are replaced rather than cleared, so entries from an older, longer list never
     * linger, and every position in the new list gets an entry.
     */
    private void initMaps() {
    	typeMap=new HashMap();
    	selectedMap = new HashMap();
    	for(int position=0;position<items.size();position++){
    		typeMap.put(position, ((Notice)items.get(position)).flag==1);
    		selectedMap.put(position, false);
    	}
	}

    public void setItems(List items){
    	this.items=items;
    	initMaps();
    }
    
	
	public int getCount() {
        return count;
    }
    
    public Object getItem(int position) {
        return items.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoticeHolder holder;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.notice_layout_listitem, parent, false);
            holder = new NoticeHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.title_tv);
            holder.timeView = (TextView)convertView.findViewById(R.id.time_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.voice_iv);
            holder.voiceTextView = (TextView) convertView.findViewById(R.id.voice_iv2);
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }
        Notice notice = (Notice) items.get(position);
        if(notice.type == 1) {
        	holder.voiceTextView.setVisibility(View.GONE);
        	holder.titleView.setText(notice.title);
		} else {
			holder.voiceTextView.setVisibility(View.VISIBLE);
			// Voice notices show their length followed by an apostrophe, e.g. a voiceLong of 12
			// gives " 12'".
			holder.titleView.setText(" "+notice.voiceLong+"'");
		}
        
        String time = DateUtils.formatDate(notice.createTime, "yyyy-MM-dd HH:mm");
        holder.timeView.setText("发布时间:  " + time);
        if(notice.type == 1) {
        	holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.notice_text_normal));
        } else {
        	holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.noticevoice_bg));
        	// After initMaps each position in range has an entry, so the Boolean cast and unboxing
        	// below succeed for every row that is bound.
        	if(selectedMap.size()!=0){
        		if((Boolean) selectedMap.get(position)){
        			holder.iconView.setSelected(true);
        		}else{
        			holder.iconView.setSelected(false);
        		}
        	}
		}
        
        return convertView;
    }
    
    
    
}
