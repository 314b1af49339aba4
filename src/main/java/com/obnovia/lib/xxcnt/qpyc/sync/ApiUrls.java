/*
 * Holds HTTP endpoints as static strings: a version-check URL template with two format
 * placeholders, the API base ending in "?", and a member-update query.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

/**
 * HTTP接口存放类
 */
public class ApiUrls {
    /**
	 * 检查版本的url, version取%1$s, channelid取%2$s
	 * */
    public static String updateUrl = "http://update.example/update/checkversion.php?app=xunxincnt&version=%1$s&channelid=%2$s";
    /**
     * API地址, ApiRequest在其后加上"act=...&op=..."
     */
    public static String apiUrl = "https://api.shop.example/xxapi/index.php?";
    public static String updateMemberAction = "act=members&op=update_member";
}
