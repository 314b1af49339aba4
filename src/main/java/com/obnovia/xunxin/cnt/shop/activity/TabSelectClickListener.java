/*
 * Opens menu 0 of the fragment's titleController, whichever view was tapped.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class TabSelectClickListener implements View.OnClickListener {
    final MainTypeFragment fragment;

    TabSelectClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.titleController.openMenu(0);
    }
}
