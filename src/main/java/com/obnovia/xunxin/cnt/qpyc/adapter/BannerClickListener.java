/*
 * Handles a tap on a banner image: it reads the ad index from the view's tag, parses that ad's
 * linkData JSON and, by its type, either opens a web address or opens the detail screen with a
 * label and an id.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.AdvertiseBean;
import com.obnovia.lib.xxcnt.qpyc.dao.ClassDao;
import com.obnovia.xunxin.cnt.shop.activity.ZhuanquDetailActivity;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

import org.json.JSONObject;

class BannerClickListener implements View.OnClickListener {

	final BannerPagerAdapter owner;

	BannerClickListener(BannerPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag is the ad index set in BannerPagerAdapter.instantiateItem; the bounds check
		// guards against the ad list having shrunk since then.
		int position = (Integer) v.getTag();
		if (position < owner.items.size()) {
			AdvertiseBean ad = owner.items.get(position);
			if (TextUtils.isEmpty(ad.linkData)) {
				return;
			}
			String murl = "";
			String word = "";
			int type = 0;

			// Missing or null fields keep their defaults; a parse failure is printed and also
			// leaves the defaults, so type stays 0 and no branch below runs.
			try {
				JSONObject jObject = new JSONObject(ad.linkData);
				if (!jObject.isNull("type")) {
					type = jObject.getInt("type");
				}
				if (!jObject.isNull("word")) {
					word = jObject.getString("word");
				}

				if (!jObject.isNull("murl")) {
					murl = jObject.getString("murl");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (type == 3 && !TextUtils.isEmpty(murl)) {
				Uri uri = null;
				// Any address without "http" anywhere in it gets the scheme prepended, so a bare
				// host name still opens in a browser.
				if (murl.contains("http")) {
					uri = Uri.parse(murl);
				} else {
					uri = Uri.parse("http://" + murl);
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				owner.context.startActivity(intent);
			} else if (type == 2 && !TextUtils.isEmpty(murl)) {
				// Type 2 treats murl as a category id and looks up its display name to use as the
				// label.
				String label = ClassDao.getInstance().getClassName(owner.source, murl);
				Intent intent = StoreIntents.createIntent(owner.context, ZhuanquDetailActivity.class, owner.source);
				intent.putExtra("lable_name", label);
				intent.putExtra("gc_id", murl);
				owner.context.startActivity(intent);
			} else if (type == 1 && !TextUtils.isEmpty(word)) {

				// Type 1 uses the word field as the label and still passes murl as gc_id, which
				// may be the empty default.
				Intent intent = StoreIntents.createIntent(owner.context, ZhuanquDetailActivity.class, owner.source);
				intent.putExtra("lable_name", word);
				intent.putExtra("gc_id", murl);
				owner.context.startActivity(intent);
			}
		}
	}
}
