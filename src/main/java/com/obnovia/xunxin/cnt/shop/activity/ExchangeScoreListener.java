/*
 * Menu handler on the credit store screen: only index 0 reacts, by showing an alert built from a
 * fixed label, the activity's selectedCount and a unit suffix. The builder adds no buttons, and
 * every other index does nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.OnMenuItemClickListener;

class ExchangeScoreListener implements OnMenuItemClickListener {
    final CreditstoreActivity activity;

    ExchangeScoreListener(CreditstoreActivity creditstoreactivity) {
        activity = creditstoreactivity;
    }

    @Override
    public void onMenuItemClick(MenuItemView menuitemview, int i) {
        if (i == 0) {
            // The message includes activity.selectedCount as loaded by LoadCreditsTask.
            AlertDialog.Builder builder = (new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AppBaseTheme))).setMessage((new StringBuilder("\u53ef\u5151\u6362\u5206: ")).append(activity.selectedCount).append("\u5206").toString());
            builder.show();
        }
    }
}
