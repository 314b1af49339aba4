/*
 * Makes the local roster table match the connection's current roster, running on the thread
 * started by syncRoster. Each entry is upserted while its JID is added to a NOT IN list. Every row
 * whose jid is absent from that list is then deleted.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.database.DatabaseUtils;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.data.RosterContract;

import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;

class RosterSyncTask implements Runnable {

    final RosterManager manager;

    RosterSyncTask(RosterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.debug("XmppRosterManager", "syncRosterEntries");
        Roster roster = manager.getConnection().getRoster();
        Collection<RosterEntry> entries = roster.getEntries();
        // The where clause is built by hand from escaped literals because delete gets no selection
        // arguments; for a@h and b@h it becomes jid NOT IN ('a@h','b@h').
        StringBuilder buffer = new StringBuilder("jid NOT IN (");
        boolean first = true;
        try {
            for (RosterEntry entry : entries) {
                manager.saveEntry(entry);
                if (first)
                    first = false;
                else
                    buffer.append(",");
                DatabaseUtils.appendEscapedSQLString(buffer, entry.getUser());
            }
            buffer.append(")");
            int rowsDeleted = manager.getContentResolver().delete(RosterContract.CONTENT_URI,
                    buffer.toString(), null);
            Logger.debug("XmppRosterManager", "deleted " + rowsDeleted + " old roster entries");
        } catch (Exception e) {
            // a failed sync is ignored
        }
    }
}
