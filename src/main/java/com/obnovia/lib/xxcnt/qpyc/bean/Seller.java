/*
 * Builds a Seller, a member account with its seller role and permission flags, from a JSON object
 * by copying each present, non-null key into its field. Most keys carry a member_ prefix that the
 * field names drop, for example member_gdtel becomes gdTel. The fields extra, online, unreadCount,
 * remark, label and groupName are never read from JSON and keep their defaults until other code
 * sets them.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import org.json.JSONObject;

public class Seller {

    public String beanName = "SellerBean";

    public int memberId = 0;
    public String memberName = "";
    public String nickname = "";
    public String trueName = "";
    public String avatar = "";
    /**
     * A missing or null member_sex leaves -1 here rather than 0.
     */
    public int sex = -1;
    /**
     * Unlike the other strings, this defaults to null, so readers must handle null whenever
     * member_birthday is absent or null.
     */
    public String birthday = null;
    public String email = "";
    public String tel = "";
    public String gdTel = "";
    public String address = "";
    public int sellerId = 0;
    public String sellerName = "";
    public String sellerRole = "";
    public int isServer = 0;
    public String extra = "";
    public int isAdmin = 0;
    public int allowOrder = 0;
    public int allowStore = 0;
    public int isConsult = 0;//是否是客服
    public String description = "";//简介
    /** chat-side state, not stored in the seller table */
    public int online = 0;
    public int unreadCount = 0;
    public String remark = "";
    public String label = "";
    public String groupName = "";

    public Seller() {
    }

    /**
     * Any exception, JSON or otherwise, is caught and printed; fields read before the failing key
     * keep their values and the rest keep their defaults. A null obj therefore yields an
     * all-default Seller rather than an error.
     */
    public Seller(JSONObject obj) {
        try {
            if (!obj.isNull("member_id"))
                this.memberId = obj.getInt("member_id");
            if (!obj.isNull("member_name"))
                this.memberName = obj.getString("member_name");
            if (!obj.isNull("member_nickname"))
                this.nickname = obj.getString("member_nickname");
            if (!obj.isNull("member_truename"))
                this.trueName = obj.getString("member_truename");
            if (!obj.isNull("member_avatar"))
                this.avatar = obj.getString("member_avatar");
            if (!obj.isNull("member_sex"))
                this.sex = obj.getInt("member_sex");
            if (!obj.isNull("member_birthday"))
                this.birthday = obj.getString("member_birthday");
            if (!obj.isNull("member_email"))
                this.email = obj.getString("member_email");
            if (!obj.isNull("member_tel"))
                this.tel = obj.getString("member_tel");
            if (!obj.isNull("member_address"))
                this.address = obj.getString("member_address");
            if (!obj.isNull("member_gdtel"))
                this.gdTel = obj.getString("member_gdtel");
            if (!obj.isNull("seller_id"))
                this.sellerId = obj.getInt("seller_id");
            if (!obj.isNull("seller_name"))
                this.sellerName = obj.getString("seller_name");
            if (!obj.isNull("seller_role"))
                this.sellerRole = obj.getString("seller_role");
            if (!obj.isNull("isserver"))
                this.isServer = obj.getInt("isserver");
            if (!obj.isNull("is_admin"))
                this.isAdmin = obj.getInt("is_admin");
            if (!obj.isNull("allow_order"))
                this.allowOrder = obj.getInt("allow_order");
            if (!obj.isNull("allow_store"))
                this.allowStore = obj.getInt("allow_store");
            if (!obj.isNull("is_consult"))
                this.isConsult = obj.getInt("is_consult");
            if (!obj.isNull("description"))
                this.description = obj.getString("description");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
