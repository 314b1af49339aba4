/*
 * Builds a serializable Sales record from a JSON object, copying each present, non-null key into
 * its field; the keys are lower-case names such as newprice, goodsurl and islongtime rather than
 * the camel-case field names.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Sales implements Serializable {

    public String beanName = "SalesBean";
    public int salesId = 0;
    public int gid = 0;
    public String goodsName = "";
    public double newPrice = 0.0D;
    public double oldPrice = 0.0D;
    public String goodsUrl = "";
    public int startTime = 0;
    public int endTime = 0;
    public int num = 0;
    public int status = 0;
    public int isLongTime = 0;
    public int createTime = 0;
    public int salesNum = 0;
    public int extra = 0;

    public Sales() {
    }

    /**
     * goodsName, oldPrice, status and extra are not read here and keep their defaults. A
     * JSONException from a wrong-typed value ends the copy at that key and leaves later fields at
     * their defaults, while other exceptions propagate.
     */
    public Sales(JSONObject obj) {
        try {
            if (!obj.isNull("sales_id"))
                this.salesId = obj.getInt("sales_id");
            if (!obj.isNull("gid"))
                this.gid = obj.getInt("gid");
            if (!obj.isNull("newprice"))
                this.newPrice = obj.getDouble("newprice");
            if (!obj.isNull("start_time"))
                this.startTime = obj.getInt("start_time");
            if (!obj.isNull("end_time"))
                this.endTime = obj.getInt("end_time");
            if (!obj.isNull("num"))
                this.num = obj.getInt("num");
            if (!obj.isNull("goodsurl"))
                this.goodsUrl = obj.getString("goodsurl");
            if (!obj.isNull("create_time"))
                this.createTime = obj.getInt("create_time");
            if (!obj.isNull("islongtime"))
                this.isLongTime = obj.getInt("islongtime");
            if (!obj.isNull("sales_num"))
                this.salesNum = obj.getInt("sales_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
