/*
 * Binds the chat activity to the IM service. On connect, the binder is wrapped as a WIMServiceStub
 * interface, stored in imService, and the activity's IM listener is registered; on disconnect,
 * imService is cleared.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.wim.WIMServiceStub;

class ChatServiceConnection implements ServiceConnection
{
    final ChatDetailActivity activity;

    ChatServiceConnection(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        Logger.debug("ChatDetailActivity","onServiceConnected");
        activity.imService = WIMServiceStub.asInterface(service);
        activity.registerImListener();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // After this, other code must treat a null imService as no service being available.
        activity.imService = null;
    }
}
