/*
 * Click handler that sends the scanned goods to the merchant and closes the screen. The send is
 * refused with a toast when both the name and the image URL are empty.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SendToMerchantListener implements View.OnClickListener

{

	final GoodsScanDetailActivity activity;



	SendToMerchantListener(GoodsScanDetailActivity activity)

	{

		this.activity = activity;

	}



	@Override

	public void onClick(View v)

	{

		// One of the two fields is enough; the send is blocked only when both are null or empty.
		if (TextUtils.isEmpty(activity.name) && TextUtils.isEmpty(activity.imgUrl))

		{

			Toast.makeText(activity, "由于该商品的信息太少，不能发给商家", Toast.LENGTH_SHORT).show();

		}

		else

		{

			activity.sendMessage();

			activity.finish();

		}

	}

}
