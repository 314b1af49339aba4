/*
 * Handles a tap on a nearby store in the around-store list and starts the request that adds the
 * user as a member of that store. The activity's progress view, state fields and handler are
 * shared with the code that reads the reply.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.sync.MemberHttpInterface;

class AroundStoreItemClickListener implements AdapterView.OnItemClickListener {
	final AroundStoreListActivity activity;
	AroundStoreItemClickListener(AroundStoreListActivity main) {
		this.activity = main;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shows progress and records addStoreState 1 and the tapped position on the activity
		// before the request starts. The handler code can then find which store the reply is for.
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.addStoreState = 1;
		activity.nearStoreIndex = position;
		// The store id comes from the Member at the saved index, and the reply goes to
		// activity.handler with message code 102.
		new MemberHttpInterface(activity.context, activity.handler, 102, String.valueOf(((Member) activity.nearStoreList.get(activity.nearStoreIndex)).storeId)).addStoreMember();
	}
}
