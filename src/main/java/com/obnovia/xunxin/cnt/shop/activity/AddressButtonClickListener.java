/*
 * Click handler that opens PersonAdressActivity from the cart fragment, using the fragment's
 * context and its createIntent helper.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class AddressButtonClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    AddressButtonClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = this.fragment.createIntent(this.fragment.context, PersonAdressActivity.class);
        // This listener always sends the "come" extra as 1, the same value AddressClickListener
        // sends.
        intent.putExtra("come", 1);
        this.fragment.startActivity(intent);
    }
}
