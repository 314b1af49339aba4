/*
 * Validates the change-password form on click and, if every check passes, sends the update
 * request. The checks run in a fixed order: the new and confirm fields must match, the hash of the
 * old password must equal the one in AccountCache, and the new password must fit the allowed
 * format. The first failing check shows a toast and stops there.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.HashUtil;
import com.obnovia.lib.xxcnt.qpyc.cache.AccountCache;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.xunxin.cnt.qpyc.R;

class PersonEditorpassSubmitListener
		implements android.view.View.OnClickListener
{

	final PersonEditorpassActivity activity;

	PersonEditorpassSubmitListener(PersonEditorpassActivity personeditorpassactivity)
	{
		activity = personeditorpassactivity;
	}

	@Override
	public void onClick(View view)
	{
		if (!activity.confirmPasswordEt.getText().toString().equals(activity.newPasswordEt.getText().toString()))
		{
			Toast.makeText(activity, "\u65B0\u5BC6\u7801\u548C\u786E\u8BA4\u5BC6\u7801\u4E0D\u4E00\u81F4", Toast.LENGTH_SHORT).show();
		} else
		{
			// The old password is checked against the stored hash.
			String s = HashUtil.hash(activity.oldPasswordEt.getText().toString());
			new AccountCache();
			if (s.equals(AccountCache.getInstance().getPassword()))
			{
				// matches() needs the whole text to fit, so the new password must be 6 to 15 ASCII
				// letters or digits: "abc123" passes, but "abc12" and "abc_123" fail.
				if (activity.newPasswordEt.getText().toString().matches("[a-zA-Z0-9]{6,15}$"))
				{
					// contentLayout stays visible while the request runs. The plain new password
					// is sent, not its hash, and the reply comes back through activity.handler.
					activity.contentLayout.setVisibility(View.VISIBLE);
					(new AccountRequest(activity, activity.handler, 0, "")).updateMemberPassword(AccountCache.getInstance().getUserName(), activity.newPasswordEt.getText().toString());
				} else
				{
					Toast.makeText(activity, activity.getResources().getString(R.string.registerpass_error), Toast.LENGTH_SHORT).show();
				}
			} else
			{
				Toast.makeText(activity, "\u5BC6\u7801\u9519\u8BEF", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
