/*
 * Click handler with the same body as AddressButtonClickListener: it opens PersonAdressActivity
 * from the cart fragment with the "come" extra set to 1.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class AddressClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    AddressClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = this.fragment.createIntent(this.fragment.context, PersonAdressActivity.class);
        intent.putExtra("come", 1);
        this.fragment.startActivity(intent);
    }
}
