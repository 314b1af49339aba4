package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;

/**
 * On refreshAddress, reloads the user's addresses and keeps the cached selected address pointing
 * at one that still exists.
 */
class AddressReceiver extends BroadcastReceiver {
	final PersonAdressActivity personAddressActivity;

	AddressReceiver(PersonAdressActivity personAddressActivity) {
		this.personAddressActivity = personAddressActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshAddress")) {
			this.personAddressActivity.addresses = this.personAddressActivity.userManager
					.getAddresses(String.valueOf(AppSettings.getInstance()
							.getUserId()));
			if(this.personAddressActivity.addresses.size()!=0){
				personAddressActivity.noContentText.setVisibility(View.GONE);
				boolean lag=false;
				// If the cached selection is no longer in the list, the first address becomes the
				// selection.
				for(int i=0;i<this.personAddressActivity.addresses.size();i++){
					if(((Address) this.personAddressActivity.addresses.get(i)).addressId==AddressCache.getInstance(AppSettings.getInstance().getUsername()).getAddressPos()){
						lag=true;
						break;
					}
				}
				if(lag==false){
				AddressCache.getInstance(AppSettings.getInstance().getUsername()).setAddressPos(
						((Address) this.personAddressActivity.addresses.get(0)).addressId);				
				}
			}else {
				personAddressActivity.noContentText.setVisibility(View.VISIBLE);
				// With no addresses left, the cached selection is set to 0.
				AddressCache.getInstance(AppSettings.getInstance().getUsername()).setAddressPos(0);
			}
			personAddressActivity.addressAdapter
					.setItems(this.personAddressActivity.addresses);
			personAddressActivity.addressAdapter.notifyDataSetChanged();

		}
	}

}
