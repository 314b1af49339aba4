/*
 * Binder callback interface for roster-change and roster-reset notifications; each call may throw
 * RemoteException across processes.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IInterface;
import android.os.RemoteException;

public interface RosterCRUDListener extends IInterface
{
	void onRosterChanged() throws RemoteException;
	
	void onRosterReset() throws RemoteException;
}
