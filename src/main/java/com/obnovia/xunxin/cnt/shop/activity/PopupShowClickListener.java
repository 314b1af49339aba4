/*
 * Shows the credit store's popup menu at the clicked view. It first repositions the menu with
 * adjustPopupPosition, then sets the animation style, shows the menu and calls update.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

class PopupShowClickListener implements android.view.View.OnClickListener {
    final CreditstoreActivity activity;

    PopupShowClickListener(CreditstoreActivity creditstoreactivity) {
        activity = creditstoreactivity;
    }

    @Override
    public void onClick(View view) {
        activity.adjustPopupPosition();
        activity.popupMenu.setAnimationStyle(R.style.popupanimation);
        activity.popupMenu.show(view);
        activity.popupMenu.update();
    }
}
