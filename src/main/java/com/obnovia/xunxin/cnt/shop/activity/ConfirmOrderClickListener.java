package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.lib.xxcnt.qpyc.service.GoodsService;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * Confirms a present exchange. It sends the exchange request; the present's score is booked as a
 * spent credit entry once the exchange succeeds (ExchangeHandler).
 */
class ConfirmOrderClickListener implements DialogInterface.OnClickListener {
    final PresentItemClickListener listener;
    private final Present present;

    ConfirmOrderClickListener(PresentItemClickListener presentitemclicklistener, Present present) {
        listener = presentitemclicklistener;
        this.present = present;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Exchange exchange = new Exchange();
        exchange.storeId = Integer.valueOf(listener.activity.getStoreId());
        exchange.memberId = AppSettings.getInstance().getUserId();
        exchange.presentId = present.id;
        exchange.memberName = AppSettings.getInstance().getUsername();
        exchange.presentName = present.name;
        exchange.presentUrl = present.purl;
        GoodsService goodsservice = new GoodsService(listener.activity.context, listener.activity.handler, 1);
        goodsservice.submitItem(listener.activity.getStoreId(), exchange);
        // The score spent on the present, to be booked as a negative credit entry
        CreditItem credititem = new CreditItem();
        credititem.memberId = exchange.memberId;
        credititem.type = 6;
        // The score is negated, so a present worth 200 is recorded as -200.
        credititem.score = -present.score;
        listener.activity.spentCredit = credititem;
        dialoginterface.dismiss();
    }
}
