package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SalesDao;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopCartResultHandler extends Handler {

    final MainGouWuFragment gouWuFragment;

    ShopCartResultHandler(MainGouWuFragment mainGouWuFragment) {
        this.gouWuFragment = mainGouWuFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpResult result = (HttpResult) msg.getData().getSerializable("result");
        switch (msg.what) {
            case R.id.jiesuan_bt:
                if (result.isSuccess()) {
                    JSONObject json = result.getJson();
                    try {
                        JSONObject datasJson = json.getJSONObject("datas");
                        int isOk = datasJson.getInt("isok");
                        if (isOk == 1) {
                            JSONObject ordersJson = datasJson
                                    .getJSONObject("mylist");
                            gouWuFragment.selectedOrder = new Order(ordersJson);
                            List<Order> orders = new ArrayList<Order>();
                            orders.add(gouWuFragment.selectedOrder);
                            OrderDao.getInstance().upsertOrders(
                                    gouWuFragment.getStoreId(), orders);
                            SalesDao.getInstance().addSalesNum(gouWuFragment.getStoreId(),
                                    GoodsDao2.getInstance().settleGoods(gouWuFragment.getStoreId()));
                            CartManager.getInstance().clear();

                            Intent refreshnowGoods = gouWuFragment.getStoreIntent();
                            refreshnowGoods
                                    .setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNowGoods");
                            gouWuFragment.context.sendBroadcast(refreshnowGoods);
                            Intent refreshSales = gouWuFragment.getStoreIntent();
                            refreshSales
                                    .setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshSales");
                            gouWuFragment.context.sendBroadcast(refreshSales);
                            Intent refresh = gouWuFragment.getStoreIntent();
                            refresh.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
                            gouWuFragment.context.sendBroadcast(refresh);
                            Intent intent = gouWuFragment.getStoreIntent();
                            intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopList");
                            gouWuFragment.context.sendBroadcast(intent);
                            Intent intentOrder = gouWuFragment.getStoreIntent();
                            intentOrder
                                    .setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData");
                            gouWuFragment.context.sendBroadcast(intentOrder);
                            gouWuFragment.sendOrderMessage(gouWuFragment.selectedOrder.orderId);
                            gouWuFragment.showOrderSuccessDialog();
                            MainActivity.getInstance().rootLayout
                                    .setVisibility(View.GONE);
                        } else {
                            JSONArray goodsJsonsArray = datasJson
                                    .getJSONArray("mylist");
                            String output = "购买数量超限:";
                            for (int j = 0; j < goodsJsonsArray.length(); j++) {
                                JSONObject goodsJson = (JSONObject) goodsJsonsArray
                                        .get(j);

                                output += " "
                                        + goodsJson.getString("name")
                                        + " 库存剩余:"
                                        + goodsJson.getInt("kucun");

                            }
                            MainActivity.getInstance().rootLayout
                                    .setVisibility(View.GONE);
                            Toast.makeText(gouWuFragment.getActivity(),
                                    output, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MainActivity.getInstance().rootLayout
                                .setVisibility(View.GONE);
                        Toast.makeText(gouWuFragment.getActivity(),
                                "本地操作失败", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    MainActivity.getInstance().rootLayout
                            .setVisibility(View.GONE);
                    Toast.makeText(gouWuFragment.getActivity(),
                            result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
