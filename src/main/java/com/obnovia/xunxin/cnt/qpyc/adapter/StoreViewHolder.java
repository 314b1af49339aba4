/*
 * Caches the child views of one store row so getView can fill them by field, and keeps the adapter
 * that created it.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHolder {
  /** 商店logo */
  ImageView logo;
  /** 商店名称 */
  TextView nameText;
  /** 商店距离 */
  TextView distanceText;
  /** 商店地址 */
  TextView addressText;
  /** 订单数量 */
  TextView orderNumText;
  /** 咨询数量 */
  TextView chatNumText;
  /** 订单数量图标 */
  ImageView orderNumIcon;
  /** 咨询数量图标 */
  ImageView chatNumIcon;

  final StoreListAdapter owner;

  StoreViewHolder(StoreListAdapter owner) {
    this.owner = owner;
  }

}
