/*
 * Wraps PhraseHttp so callers work on phrases by owner key. Each method builds a new request
 * carrying this instance's handler and mode, then issues one sync, update, add or delete call. The
 * one-argument constructor leaves the handler null and the mode 0 for every request that instance
 * makes.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.lib.xxcnt.qpyc.sync.PhraseHttp;

public class CollectService {
	public Context context;
	private Handler handler = null;
	private int mode = 0;

	public CollectService(Context context) {
		this.context = context;
	}

	public CollectService(Context context, Handler handler, int mode) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
	}

	public PhraseHttp newRequest(String ownerkey) {
		return new PhraseHttp(context, handler, mode, ownerkey);
	}

	public void loadByCode(String ownerkey, int ts) {
		newRequest(ownerkey).syncPhrases(ts);
	}

	/**
	 * This sends an update for the phrase, not a delete; deletion by id goes through removeByCode.
	 */
	public void removeItem(String ownerkey,Phrase phrase){
		newRequest(ownerkey).updatePhrase(phrase);
	}
	public void addItem(String ownerkey,Phrase phrase){
		newRequest(ownerkey).addPhrase(phrase);
	}
	public void removeByCode(String ownerkey, int ticket) {

		newRequest(ownerkey).deletePhrase(ticket);

	}

	/** Same as removeItem, which sends the phrase update. */
	public void updateItem(String ownerkey, Phrase phrase) {
		removeItem(ownerkey, phrase);
	}
}
