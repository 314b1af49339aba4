/*
 * Content URI of the roster table served by the IM provider.
 */
package com.obnovia.srv.cntim.qpyc.data;

import android.net.Uri;

/**
 * 好友列表契约
 */
public class RosterContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.qpyc.provider.IM/roster");
}
