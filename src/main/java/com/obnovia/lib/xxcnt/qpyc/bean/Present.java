/*
 * Builds a Present from a JSON object, copying each key that is present and non-null into the
 * matching field and leaving the zero or empty default otherwise; the JSON key present_id feeds
 * the id field.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Present {

    public String beanName = "PresentBean";

    public int id = 0;
    public String name = "";
    public String descript = "";
    public String purl = "";//图片地址
    public int score = 0;
    public int num = 0;//数量
    public int type = 0;
    public int storeId = 0;
    public int pnum = 0;
    public int commomNum=0;
    public int commomSwitch=0;//普通用户兑换开关
    public int prizeSwitch = 0;

    /**
     * Leaves all fields at zero or empty for manual filling.
     */
    public Present() {
    }

    /**
     * Only JSONException is caught, so a wrong-typed value stops the copy at that key and keeps
     * the earlier fields, while other runtime exceptions, such as from a null obj, reach the
     * caller.
     */
    public Present(JSONObject obj) {
        try {
            if (!obj.isNull("present_id"))
                this.id = obj.getInt("present_id");
            if (!obj.isNull("name"))
                this.name = obj.getString("name");
            if (!obj.isNull("descript"))
                this.descript = obj.getString("descript");
            if (!obj.isNull("purl"))
                this.purl = obj.getString("purl");
            if (!obj.isNull("score"))
                this.score = obj.getInt("score");
            if (!obj.isNull("num"))
                this.num = obj.getInt("num");
            if (!obj.isNull("type"))
                this.type = obj.getInt("type");
            if (!obj.isNull("store_id"))
                this.storeId = obj.getInt("store_id");
            if (!obj.isNull("pnum"))
                this.pnum = obj.getInt("pnum");
            if (!obj.isNull("commom_num"))
                this.commomNum = obj.getInt("commom_num");
            if (!obj.isNull("commom_switch"))
                this.commomSwitch = obj.getInt("commom_switch");
            if (!obj.isNull("prize_switch"))
                this.prizeSwitch = obj.getInt("prize_switch");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
