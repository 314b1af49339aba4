/*
 * Receiving side of RosterCRUDListener: onTransact turns incoming binder codes into calls on the
 * two abstract methods a subclass implements. asInterface gives callers a RosterCRUDListener for
 * any IBinder. Code 1 maps to onRosterChanged and code 2 to onRosterReset. These numbers and the
 * descriptor string must match what the sending side writes.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RosterCRUDListenerStub extends Binder implements RosterCRUDListener 
{
	///////////////////////////////////////////////////////////////
	///////////////////RosterCRUDListener接口方法的回调实现/////////////// 
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// True marks the transaction as handled; only the default case can change it, through
		// Binder's own answer.
		boolean	result = true;
		switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString("com.obnovia.srv.cntim.qpyc.RosterCRUDListener");
                break;
            }
            case 1: //void onRosterChanged()
            {
                // enforceInterface rejects a parcel whose interface token differs from this
                // descriptor with a SecurityException, before the callback runs.
                data.enforceInterface("com.obnovia.srv.cntim.qpyc.RosterCRUDListener");
                onRosterChanged();
                // Writes the no-exception header so the sending side's readException finds no
                // error.
                reply.writeNoException();
                break;
            }
            case 2: //void onRosterReset()
            {
                data.enforceInterface("com.obnovia.srv.cntim.qpyc.RosterCRUDListener");
                onRosterReset();
                reply.writeNoException();
                break;
            }
            default:
            {
                result = super.onTransact(code, data, reply, flags);
                break;
            }				
        }
		return result;
	}

	public static RosterCRUDListener asInterface(IBinder obj) {
        RosterCRUDListener in = null;
        // A null binder yields null rather than a proxy.
        if(null!=obj) {
	        IInterface base = obj.queryLocalInterface("com.obnovia.srv.cntim.qpyc.RosterCRUDListener");
	        // In the same process the object itself is returned and calls skip parceling;
	        // otherwise calls go through a proxy over the binder.
	        if(null!=base && base instanceof RosterCRUDListener) //if local object
	            in = (RosterCRUDListener)base;
	        else //if remote object
	            in = new RosterCRUDListenerProxy(obj);
        }
        return in;
    }	
	
}
