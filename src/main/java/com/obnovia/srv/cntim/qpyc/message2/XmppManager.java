/*
 * Wraps one XMPP connection, given at construction, for user search and presence sending, and
 * creates a MessageDao over the same service context. searchUsers and sendPresence both go through
 * getConnection. Smack failures are logged rather than thrown, so a failed search returns an empty
 * list and a presence that can't be sent is dropped.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.ContextWrapper;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.wim.WIMService;
import com.obnovia.srv.cntim.qpyc.dao.MessageDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.search.ReportedData;
import org.jivesoftware.smackx.search.ReportedData.Row;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.jivesoftware.smackx.xdata.Form;

public class XmppManager extends ContextWrapper{
	private XMPPConnection connection;
	protected WIMService service;
	private String tag = "XmppBaseManager";
	
	protected MessageDao messageDao;
	
	public XmppManager(WIMService service, XMPPConnection connection) {
		super(service);
		this.service = service;
		this.connection = connection;
		messageDao = new MessageDao(service);
	}
	
    /**
     * 按关键字搜索用户名
     * 
     * @param queryKey
     * @return
     */
    public List searchUsers(String queryKey) {
        ReportedData data = null;
        List users = new ArrayList();
        UserSearchManager search = new UserSearchManager(getConnection());
        Form searchForm = null;
        // Asks the fixed search service for its form. If that request fails, searchForm stays null
        // and the empty list comes back without a second request.
        try {
            searchForm = search.getSearchForm("search.@im.example");
        } catch (XMPPException e) {
            Logger.logException(e);
        } catch (NoResponseException e) {
            Logger.logException(e);
        } catch (NotConnectedException e) {
            Logger.logException(e);
        }
        if (searchForm == null) {
            return users;
        }
        // The answer form selects the Username field for matching and supplies queryKey as the
        // search text.
        Form answerForm = searchForm.createAnswerForm();
        answerForm.setAnswer("Username", true);
        answerForm.setAnswer("search", queryKey);
        try {
            data = search.getSearchResults(answerForm, "search.@im.example");
        } catch (NoResponseException e) {
            Logger.logException(e);
        } catch (NotConnectedException e) {
            Logger.logException(e);
        } catch (XMPPErrorException e) {
            Logger.logException(e);
        }
        if ((data != null) && (data.getRows() != null)) {
            List rows = data.getRows();
            if(null!=rows&&rows.size()>0){
                Iterator localIterator = rows.iterator();
                while (localIterator.hasNext()) {
                    Row row = (Row) localIterator.next();
                    // Only the first value of each row's Username column is kept, giving one jid
                    // per result row in the service's order.
                    String jid = (String)row.getValues("Username").get(0);
                    users.add(jid);
                }
            }
        }
        return users;
    }

	

	public XMPPConnection getConnection(){
		return connection;
	}
	
	/**
	 * 发送状态的目的地需要自己设置
	 * @param presence
	 */
	public void sendPresence(Presence presence){
		try {
			Logger.log(tag, "发送在线状态： "+ presence.getType());
			// Only NotConnectedException is caught; in that case the presence is logged and not
			// resent.
			getConnection().sendPacket(presence);
		} catch (NotConnectedException e) {
			Logger.logException(e);
		}
	}
	
}
