/*
 * Holds the grade and per-feature quota counters shared by store records and fills them from JSON;
 * Member calls this constructor through super before reading its own keys. Each key is copied only
 * when present and non-null, so absent keys keep the defaults: storeGrade 1 and zero for every
 * counter.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBase implements Serializable {
    public int storeGrade = 1;     //店铺等级或用户等级
    public int memberNum = 0;
    public int goodsNum = 0;
    public int shake = 0;   //摇一摇
    public int notice = 0;    //系统公告
    public int advertiseNum = 0;  //广告
    public int memberMap = 0;     //好友地图
    public int sellerNum = 0;
    public int zhuanquNum = 0;    //专区
    public int goodsCodeNum = 0;
    public int price = 0;

    public StoreBase() {
    }

    /**
     * Only JSONException is caught, so a wrong-typed value ends the copy at that key and keeps the
     * earlier fields. A null obj instead throws NullPointerException to the caller, which also
     * aborts a Member built from it.
     */
    public StoreBase(JSONObject obj) {
        try {
            if (!obj.isNull("store_grade"))
                this.storeGrade = obj.getInt("store_grade");
            if (!obj.isNull("member_num"))
                this.memberNum = obj.getInt("member_num");
            if (!obj.isNull("goods_num"))
                this.goodsNum = obj.getInt("goods_num");
            if (!obj.isNull("shake"))
                this.shake = obj.getInt("shake");
            if (!obj.isNull("notice"))
                this.notice = obj.getInt("notice");
            if (!obj.isNull("advertise_num"))
                this.advertiseNum = obj.getInt("advertise_num");
            if (!obj.isNull("member_map"))
                this.memberMap = obj.getInt("member_map");
            if (!obj.isNull("seller_num"))
                this.sellerNum = obj.getInt("seller_num");
            if (!obj.isNull("zhuanqu_num"))
                this.zhuanquNum = obj.getInt("zhuanqu_num");
            if (!obj.isNull("goodscode_num"))
                this.goodsCodeNum = obj.getInt("goodscode_num");
            if (!obj.isNull("price"))
                this.price = obj.getInt("price");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
