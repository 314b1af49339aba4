/*
 * Content URI of the muc_user table and three of its column names, without _id.
 */
package com.obnovia.srv.cntim.qpyc.data;

import android.net.Uri;

public class MucUserContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.qpyc.provider.IM/muc_user");

    public static final String[] COLUMNS = {"jid",
            "alias",
            "room_jid",

    };
}
