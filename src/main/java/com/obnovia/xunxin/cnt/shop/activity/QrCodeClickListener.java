/*
 * Click handler that shares the store's QR code image, whose file path is carried as the clicked
 * view's tag.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;

class QrCodeClickListener implements View.OnClickListener {
    final MainStoreFragment fragment;

    QrCodeClickListener(MainStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String path = (String)view.getTag();
        // A null tag shows a toast instead of sharing; otherwise the share text includes the
        // stored store name and the fragment's storeNo.
        if(path == null) {
            Toast.makeText(MainActivity.getInstance(), "没有找到SD卡，无法打开该二维码目录", Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.shareContent("分享商家二维码", StoreStorage.getInstance().getStoreName() + "二维码", "扫一扫这个二维码,或者输入超市号：" + this.fragment.storeNo + " ,就可以成为该超市的会员,立即享受免费送货上门服务.", path);
        }
    }
}
