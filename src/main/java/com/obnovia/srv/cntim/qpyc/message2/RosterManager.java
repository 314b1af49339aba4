/*
 * Keeps a local copy of the XMPP roster in a content provider and runs account and contact
 * operations against the server. buildValues makes each local row from the JID, a display name,
 * the first group and a Base64 avatar fetched by a blocking vCard request. saveEntry upserts these
 * rows and removeLocalEntry deletes them by JID. startListening attaches one RosterEventListener
 * so later server changes flow into the table, and syncRoster rewrites the table on a new thread.
 * Server operations report through optional CommCallbackListener callbacks: onReady on success,
 * onClosed on failure.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.ContentValues;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.util.PinyinUtils;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.srv.cntim.qpyc.data.RosterContract;
import com.obnovia.srv.cntim.wim.CommCallbackListener;
import com.obnovia.srv.cntim.wim.RosterCRUDListener;
import com.obnovia.srv.cntim.wim.WIMService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public class RosterManager extends XmppManager {

    /**
     * Created once in the constructor and reused, so startListening and stopListening add and
     * remove the same instance.
     */
    private RosterListener rosterListener;

    public RosterManager(final WIMService wimService, final XMPPConnection xmppConnection) {
        super(wimService, xmppConnection);
        rosterListener = new RosterEventListener(this);
    }

    /**
     * Returns the name of whichever group the collection yields first, or an empty string when the
     * entry is in no group; any other groups are not stored.
     */
    private String getFirstGroupName(Collection<RosterGroup> groups) {
        String ret = "";
        for (RosterGroup group : groups) {
            ret = group.getName();
            break;
        }
        return ret;
    }

    /**
     * Tries an update keyed on jid first and inserts only when no row matched, so an existing
     * contact is overwritten rather than duplicated.
     */
    private void upsertEntry(ContentValues values, String address) {
        int updated = getContentResolver().update(RosterContract.CONTENT_URI, values, "jid = ?", new String[]{address});
        if (updated == 0) // insert
            getContentResolver().insert(RosterContract.CONTENT_URI, values);
    }

    void saveEntry(RosterEntry entry) {
        ContentValues values = buildValues(entry);
        upsertEntry(values, entry.getUser());
    }

    /**
     * Changes only the alias and its pinyin column, which keeps the sort key in step with the
     * shown name; the row's other columns are left as they are.
     */
    private void updateAlias(String user, String alias) {
        ContentValues values = new ContentValues();
        values.put("alias", alias);
        values.put("full_pym", PinyinUtils.toPinyin(alias));
        getContentResolver().update(RosterContract.CONTENT_URI, values, "jid = ? ", new String[]{user});
    }

    /**
     * Builds a full row for one entry. The pinyin column is derived from the same alias that is
     * stored. head_icon comes from fetchAvatar, so each call makes one vCard request over the
     * network.
     */
    ContentValues buildValues(RosterEntry entry) {
        ContentValues values = new ContentValues();
        values.put("jid", entry.getUser());
        final String alias = resolveDisplayName(entry);
        values.put("alias", alias);
        values.put("roster_group", getFirstGroupName(entry.getGroups()));
        values.put("full_pym", PinyinUtils.toPinyin(alias));
        values.put("head_icon", fetchAvatar(entry.getUser()));
        return values;
    }

    /**
     * Falls back in three steps: the roster nickname when it is non-empty, else the local part of
     * the JID, else the whole JID. For example, an unnamed entry alice@host yields alice.
     */
    private String resolveDisplayName(RosterEntry entry) {
        String displayName;

        String name = entry.getName();
        if (name != null && name.length() > 0) {
            displayName = name;
        } else {
            name = StringUtils.parseName(entry.getUser());
            if (name.length() > 0) {
                displayName = name;
            } else {
                displayName = entry.getUser();
            }
        }
        return displayName;
    }

    /**
     * Remove the contact with the passed address from the local database.
     */
    final void removeLocalEntry(String user) {
        // Delete the user from the local database if any
        getContentResolver().delete(RosterContract.CONTENT_URI, "jid = ?", new String[]{user});
    }

    /**
     * Sends an in-band registration IQ built from the logged-in user's local part, the stored
     * password and the given name, then waits for the reply. nextResultOrThrow throws on a timeout
     * or an error reply, which leaves registered false, so the callback gets onClosed.
     * RemoteExceptions from the callback are only printed.
     */
    public void register(final String name, final CommCallbackListener callback) {
        boolean registered = false;
        try {
            Registration reg = new Registration();
            reg.setType(IQ.Type.SET);
            reg.setTo(getConnection().getServiceName());
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("username", StringUtils.parseName(getConnection().getUser()));
            attrs.put("password", AppSettings.getInstance().getPassword());
            attrs.put("name", name);
            reg.setAttributes(attrs);
            PacketCollector collector = getConnection()
                    .createPacketCollectorAndSend(reg);
            collector.nextResultOrThrow();
            registered = true;
        } catch (NoResponseException e) {
            Logger.error(e);
        } catch (XMPPErrorException e) {
            Logger.error(e);
        } catch (NotConnectedException e) {
            Logger.error(e);
        }

        if (registered) {
            if (callback != null) {
                try {
                    callback.onReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (callback != null) {
                try {
                    callback.onClosed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the nickname on the server entry before updating the local alias. If the server call
     * fails, including when getEntry finds no entry, the catch reports onClosed and the table is
     * left unchanged.
     */
    public void renameContact(final String contact, final String name, final CommCallbackListener callback) {
        try {
            getConnection().getRoster().getEntry(contact).setName(name);
            updateAlias(contact, name);
            if (callback != null)
                callback.onReady();
        } catch (Exception e) {
            Logger.error(e);
            if (callback != null) {
                try {
                    callback.onClosed();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void addContact(String jid, String alias, RosterCRUDListener listener) {
        try {
            // Proceeds only when the search result contains the bare name exactly. Otherwise no
            // row is written and the listener gets onRosterChanged.
            if (searchUsers(jid).contains(jid)) { // 若该用户已注册
                ContentValues values = new ContentValues();
                // The row's jid is the given name with a fixed domain suffix appended, the same
                // form passed to createEntry below.
                values.put("jid", jid + "@im.example");
                String displayAlias = alias;
                // An empty alias falls back to the bare name for the local row, but createEntry
                // still receives the original alias.
                if (TextUtils.isEmpty(displayAlias))
                    displayAlias = jid;
                values.put("alias", displayAlias);
                values.put("status_message", "");
                values.put("roster_group", "");
                values.put("full_pym", PinyinUtils.toPinyin(displayAlias));
                getContentResolver().insert(RosterContract.CONTENT_URI, values);

                // The local row is inserted and the listener notified before the server request,
                // so the contact shows locally even if createEntry then fails.
                if (listener != null)
                    listener.onRosterReset();
                getConnection().getRoster().createEntry(jid + "@im.example", alias, null);
            } else {
                if (listener != null)
                    listener.onRosterChanged();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Loads the user's own vCard, replaces only the avatar and saves the whole card back, so the
     * other vCard fields are kept. The early return means onClosed is sent only after one of the
     * three Smack failures.
     */
    public void uploadAvatar(byte[] buf, CommCallbackListener callback) {
        VCard vCard = new VCard();
        try {
            vCard.load(getConnection());
            vCard.setAvatar(buf);
            vCard.save(getConnection());
            if (callback != null) {
                try {
                    callback.onReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        } catch (NoResponseException e) {
            Logger.error(e);
        } catch (XMPPErrorException e) {
            Logger.error(e);
        } catch (NotConnectedException e) {
            Logger.error(e);
        }

        if (callback != null) {
            try {
                callback.onClosed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the avatar of jid, or of the logged-in user when jid is empty. It returns Base64
     * text when the card has avatar bytes and null when the card has no avatar. It returns an
     * empty string when the bytes are empty or when any exception occurs.
     */
    public String fetchAvatar(String jid) {
        String avataString = null;
        try {
            VCard vCard = new VCard();
            if (TextUtils.isEmpty(jid))
                vCard.load(getConnection());
            else
                vCard.load(getConnection(), jid);
            if (vCard != null) {
                if (vCard != null && vCard.getAvatar() != null) {
                    byte[] avatarBytes = vCard.getAvatar();
                    if (avatarBytes == null || avatarBytes.length <= 0) {
                        avataString = "";
                    } else {
                        avataString = StringUtils.encodeBase64(avatarBytes);
                    }
                }
            } else {
                avataString = null;
            }
        } catch (Exception e) {
            Logger.error(e);
            avataString = "";
        }

        return avataString;
    }

    /**
     * accept_all approves incoming subscription requests. Removing the listener before adding it
     * stops repeated calls from registering it twice.
     */
    public void startListening() {
        getConnection().getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        getConnection().getRoster().removeRosterListener(rosterListener);
        getConnection().getRoster().addRosterListener(rosterListener);
    }

    /**
     * Uses the same callback pattern as uploadAvatar: onReady after the server accepts the new
     * password, onClosed after any of the three Smack failures.
     */
    public void changePassword2(String password, CommCallbackListener callback) {
        try {
            AccountManager.getInstance(getConnection()).changePassword(password);

            if (callback != null) {
                try {
                    callback.onReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        } catch (NoResponseException e) {
            Logger.error(e);
        } catch (XMPPErrorException e) {
            Logger.error(e);
        } catch (NotConnectedException e) {
            Logger.error(e);
        }

        if (callback != null) {
            try {
                callback.onClosed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads from the live roster, not the local table: the nickname when set, otherwise the local
     * part of jid. Unlike resolveDisplayName it does not fall back to the whole JID, so a JID with
     * no local part yields an empty string.
     */
    public String getDisplayName(String jid) {
        RosterEntry rosterEntry = getConnection().getRoster().getEntry(jid);
        String alias = "";
        if (rosterEntry != null) {
            alias = rosterEntry.getName();
        }
        if (TextUtils.isEmpty(alias)) {
            alias = StringUtils.parseName(jid);
        }
        return alias;
    }

    public void stopListening() {
        getConnection().getRoster().removeRosterListener(rosterListener);
    }

    /**
     * Runs the full sync off the calling thread, and each call starts a new thread.
     */
    public void syncRoster() {
        new Thread(new RosterSyncTask(this)).start();
    }

    /**
     * The local row is deleted before the server call, so it is gone even when getEntry finds
     * nothing or removeEntry fails; those failures are only logged.
     */
    public void removeContact(String jid) {
        try {
            // Delete the user from the local database if any
            removeLocalEntry(jid);
            RosterEntry entry = getConnection().getRoster().getEntry(jid);
            // Delete the user from the server
            getConnection().getRoster().removeEntry(entry);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
