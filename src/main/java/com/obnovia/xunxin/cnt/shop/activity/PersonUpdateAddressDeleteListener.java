/*
 * Click listener that asks AddressService to delete the activity's current address for its store,
 * with the reply going to activity.handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.service.AddressService;

class PersonUpdateAddressDeleteListener
		implements android.view.View.OnClickListener
{

	final PersonUpdateAddressActivity activity;

	PersonUpdateAddressDeleteListener(PersonUpdateAddressActivity personupdateaddressactivity)
	{
		activity = personupdateaddressactivity;
	}

	@Override
	public void onClick(View view)
	{
		// The 100 here matches the case that PersonUpdateAddressResultHandler handles as a delete
		// result.
		new AddressService(activity).requestWithType(activity.getStoreId(), activity.address.addressId, activity.handler, 100);
	}
}
