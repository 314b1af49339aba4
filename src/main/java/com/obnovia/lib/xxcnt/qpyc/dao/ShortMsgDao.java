/*
 * Lists a store's phrases through PhraseDao.listPhrases, as one lazily created shared instance.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import java.util.List;

/**
 * The phrases (short messages) of PhraseDao, as the chat screen reads them.
 */
public class ShortMsgDao extends PhraseDao {
	private static ShortMsgDao instance = null;

	public static ShortMsgDao getInstance() {
		if (instance == null)
			instance = new ShortMsgDao();
		return instance;
	}

	/**
	 * Only renames listPhrases; nothing is filtered.
	 */
	public List findByStoreId(String storeId) {
		return listPhrases(storeId);
	}
}
