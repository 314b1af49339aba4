/*
 * Mirrors server-side roster changes into the local roster table at RosterContract.CONTENT_URI.
 * All writes go through the RosterManager given at construction. Deletions call removeLocalEntry,
 * updates upsert each entry with saveEntry, and additions build rows with buildValues and insert
 * them in one bulkInsert. Presence changes are only logged. The listener receives callbacks only
 * after RosterManager.startListening registers it on the connection's roster.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.ContentValues;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.data.RosterContract;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

class RosterEventListener implements RosterListener {

    /**
     * Owner of the connection, the content resolver and the row-building helpers; the listener
     * keeps no state of its own.
     */
    final RosterManager manager;

    RosterEventListener(RosterManager manager) {
        this.manager = manager;
    }

    /**
     * Smack callback method; logs the changed presence.
     *
     * @param presence The presence data of the bare JID
     */
    public void presenceChanged(Presence presence) {
        Logger.debug("XmppRosterManager", "rosterListener presenceChanged presence="
                + presence.toXML());
    }

    /**
     * Smack callback method.
     * Removes the deleted entries from the local database.
     *
     * @param addresses the XMPP addresses of the entries that have been deleted.
     */
    public void entriesDeleted(Collection<String> addresses) {
        for (String address : addresses) {
            Logger.debug("XmppRosterManager", "rosterListener entriesDeleted address=" + address);
            manager.removeLocalEntry(address);
        }
    }


    /**
     * Smack callback method.
     * Writes the updated entries to the local database.
     *
     * @param addresses the XMPP addresses of the updated entries.
     */
    @Override
    public void entriesUpdated(Collection<String> addresses) {
        for (String address : addresses) {
            Logger.debug("XmppRosterManager", "rosterListener entriesUpdated entry="
                    + address);
            // Re-reads the entry from the live roster so the saved row has its current name,
            // groups and avatar.
            RosterEntry ro = manager.getConnection().getRoster().getEntry(address);
            manager.saveEntry(ro);
        }
    }

    /**
     * Smack callback method.
     * Inserts the added entries into the local database.
     *
     * @param addresses the XMPP addresses of the added entries.
     */
    public void entriesAdded(Collection<String> addresses) {
        // The array is sized from the collection, so each added address fills exactly one slot in
        // iteration order.
        ContentValues[] values = new ContentValues[addresses.size()];
        int i = 0;
        for (String address : addresses) {
            Logger.debug("XmppRosterManager", "rosterListener entriesAdded entry="
                    + address);
            RosterEntry ro = manager.getConnection().getRoster().getEntry(address);

            values[i++] = manager.buildValues(ro);
        }
        manager.getContentResolver().bulkInsert(RosterContract.CONTENT_URI, values);
    }
}
