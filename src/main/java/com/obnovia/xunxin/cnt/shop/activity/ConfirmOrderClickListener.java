package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.lib.xxcnt.qpyc.service.GoodsService;
import com.obnovia.lib.xxcnt.qpyc.service.ScoreService;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * Confirms a present exchange. It sends the exchange request and then books the present's score as
 * a spent credit entry.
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
        // The credit entry below is added right after this request, and nothing here checks
        // whether the exchange succeeded.
        GoodsService goodsservice = new GoodsService(listener.activity.context, listener.activity.handler, 1);
        goodsservice.submitItem(listener.activity.getStoreId(), exchange);
        // Record the score spent on the present as a negative credit entry
        CreditItem credititem = new CreditItem();
        credititem.memberId = exchange.memberId;
        credititem.type = 6;
        // The score is negated, so a present worth 200 is recorded as -200.
        credititem.score = -present.score;
        (new ScoreService(listener.activity.context)).submitScore(listener.activity.getStoreId(), credititem, null, 0);
        // The dialog closes only after both requests have been issued.
        dialoginterface.dismiss();
    }
}
