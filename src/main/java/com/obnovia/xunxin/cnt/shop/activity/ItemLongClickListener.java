/*
 * Opens the message menu for the long-pressed chat list position.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final ChatDetailActivity activity;

    ItemLongClickListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.showMessageMenu(position);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
}
