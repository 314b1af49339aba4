/*
 * Builds a Sign record from a JSON object by copying each present, non-null key into its field;
 * any exception stops the copy and is printed, leaving the unread fields at their defaults.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import org.json.JSONObject;

public class Sign {

    public String beanName = "SignBean";

    public int signId = 0;
    /**
     * storeId and memberId start at 1 and signScore at 5, not 0, so these are the values a Sign
     * carries when its JSON lacks those keys.
     */
    public int storeId = 1;
    public int memberId = 1;
    public String memberName = "";
    public int signType = 0;
    public int signScore = 5;
    public int signTime = 0;
    public int signDay = 0;

    public Sign(){
    }

    public Sign(JSONObject obj) {
        try {
            if (!obj.isNull("sign_id"))
                this.signId = obj.getInt("sign_id");
            if (!obj.isNull("store_id"))
                this.storeId = obj.getInt("store_id");
            if (!obj.isNull("member_id"))
                this.memberId = obj.getInt("member_id");
            if (!obj.isNull("member_name"))
                this.memberName = obj.getString("member_name");
            if (!obj.isNull("sign_type"))
                this.signType = obj.getInt("sign_type");
            if (!obj.isNull("sign_score"))
                this.signScore = obj.getInt("sign_score");
            if (!obj.isNull("sign_time"))
                this.signTime = obj.getInt("sign_time");
            if (!obj.isNull("sign_day"))
                this.signDay = obj.getInt("sign_day");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




}
