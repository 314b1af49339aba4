/*
 * Turns one store record in JSON into a serializable Member. The StoreBase constructor first fills
 * the shared grade and quota counters from the same object, then this class copies the store's
 * descriptive, location, scoring and extra-quota fields. Each key is copied only when org.json
 * reports it present and non-null, so an absent key leaves its field initializer in place. Fields
 * with no key read here, such as id, remark, status, ruleType, isOpen, shopType and userId, keep
 * their initial values until other code assigns them.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Member extends StoreBase implements Serializable {

    public String beanName = "MemberBean";
    public int id = 0;
    public int storeId = 1;
    public String storeName = "";
    public String storeCompanyName = "";
    public String memberName = "";
    public String storeTel = "";
    public String storeLabel = "";
    public String remark = "";
    public String storeAddress = "";
    public String description = "";
    public String workingTime = "";
    public String sendTime = "";
    public String position = "";
    public double longitude = 0;
    public double latitude = 0;
    public String storeImg = "";
    public int status = 0;
    public int sumScore = 0;
    public int presentNum = 0;
    public int orderNum = 0;
    public String exchangeRule = "";
    public int prizeNumtimes = 0;
    public int prizePeople = 0;

    public int distance = 0;//距离自己的距离
    public int ruleType = 0;
    public int isOpen = 0;
    public double sendMoney = 0;//配送费
    public int shopType = -1;
    public int extraMemberNum = 0;
    public int extraGoodsNum = 0;//额外增加商品数
    public int extraAdvertiseNum = 0;
    public int extraSellerNum = 0;
    public int extraGoodsCode = 0;
    /** kept with the saved store only, never sent by the server */
    public String localLabel = "";
    public int userId = 0;
    /** screen-side counters of the store list */
    public int chatCount = 0;
    public int orderCount = 0;
    public int noticeCount = 0;

    /**
     * Leaves every field at its initializer, including storeId 1 and shopType -1, for callers that
     * fill the fields by hand.
     */
    public Member() {
    }


    /**
     * Keys are read in a fixed order inside one try block, so a value of the wrong type stops the
     * copy at that key. For example, if order_num were the text "abc", getInt throws: every field
     * read before it stays set, and orderNum and all later fields keep their defaults.
     */
    public Member(JSONObject obj) {
        // Must run first, as Java requires; JSON type errors inside it are caught by StoreBase and
        // do not stop the reads below.
        super(obj);
        try {
            if (!obj.isNull("store_id"))
                this.storeId = obj.getInt("store_id");
            if (!obj.isNull("store_name"))
                this.storeName = obj.getString("store_name");
            if (!obj.isNull("store_company_name"))
                this.storeCompanyName = obj.getString("store_company_name");
            if (!obj.isNull("store_address"))
                this.storeAddress = obj.getString("store_address");
            if (!obj.isNull("store_tel"))
                this.storeTel = obj.getString("store_tel");
            if (!obj.isNull("store_label"))
                this.storeLabel = obj.getString("store_label");
            if (!obj.isNull("description"))
                this.description = obj.getString("description");
            if (!obj.isNull("store_workingtime"))
                this.workingTime = obj.getString("store_workingtime");
            if (!obj.isNull("store_sendtime"))
                this.sendTime = obj.getString("store_sendtime");
            if (!obj.isNull("position"))
                this.position = obj.getString("position");
            if (!obj.isNull("longitude"))
                this.longitude = obj.getDouble("longitude");
            if (!obj.isNull("latitude"))
                this.latitude = obj.getDouble("latitude");
            if (!obj.isNull("store_grade"))
                this.storeGrade = obj.getInt("store_grade");
            if (!obj.isNull("store_img"))
                this.storeImg = obj.getString("store_img");
            if (!obj.isNull("sum_score"))
                this.sumScore = obj.getInt("sum_score");
            if (!obj.isNull("present_num"))
                this.presentNum = obj.getInt("present_num");
            if (!obj.isNull("order_num"))
                this.orderNum = obj.getInt("order_num");
            if (!obj.isNull("prize_numtimes"))
                this.prizeNumtimes = obj.getInt("prize_numtimes");
            if (!obj.isNull("exchange_rule"))
                this.exchangeRule = obj.getString("exchange_rule");
            if (!obj.isNull("prize_people"))
                this.prizePeople = obj.getInt("prize_people");
            if (!obj.isNull("distance"))
                this.distance = obj.getInt("distance");
            if (!obj.isNull("sendmoney"))
                this.sendMoney = obj.getDouble("sendmoney");
            if (!obj.isNull("extra_membernum"))
                this.extraMemberNum = obj.getInt("extra_membernum");
            if (!obj.isNull("extra_goodsnum"))
                this.extraGoodsNum = obj.getInt("extra_goodsnum");
            if (!obj.isNull("extra_advertisenum"))
                this.extraAdvertiseNum = obj.getInt("extra_advertisenum");
            if (!obj.isNull("extra_sellernum"))
                this.extraSellerNum = obj.getInt("extra_sellernum");
            if (!obj.isNull("extra_goodscode"))
                this.extraGoodsCode = obj.getInt("extra_goodscode");
            if (!obj.isNull("member_name"))
                this.memberName = obj.getString("member_name");
        } catch (Exception e) {
            // Any exception, not only JSONException, ends parsing here without being rethrown, so
            // the caller receives a partly filled object instead of an error.
            e.printStackTrace();
        }
    }

}
