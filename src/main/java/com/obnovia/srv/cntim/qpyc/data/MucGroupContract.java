/*
 * Content URI of the muc_group table served by the IM provider.
 */
package com.obnovia.srv.cntim.qpyc.data;

import android.net.Uri;

public class MucGroupContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.qpyc.provider.IM/muc_group");
}
