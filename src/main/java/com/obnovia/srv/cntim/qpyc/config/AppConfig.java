package com.obnovia.srv.cntim.qpyc.config;

import com.obnovia.lib.util.ChannelUtil;

/**
 * App配置
 *
 */
public class AppConfig {
    /**
     * 应用Key
     */
    public static final String appKey = ChannelUtil.getAppKey();

    /**
     * 上传Url
     */
    public static String uploadUrl = "http://upload.example/upload.php";
}
