/*
 * Walks the address book from the side menu: a place picked on the map becomes a new address,
 * which is then edited and deleted, and each step is checked on the list screen's ListView.
 * clickText reaches text buttons that have no id to look up, and row renders the first list row on
 * demand to read its fields. The list screen stays open throughout, so the same ListView reflects
 * each save and delete.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.loginToMain;
import static com.obnovia.xunxin.AppDriver.next;
import static com.obnovia.xunxin.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pending: runs once MainActivity compiles (the side menu opens the address list). */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

	/** Clicks the view showing this text (the title bar's text buttons). */
	private static boolean clickText(View v, String text) {
		// Depth-first search that clicks the first TextView whose text equals the given one; it
		// returns performClick's result, so a view with no click listener counts as not clicked
		// and the search goes on.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (clickText(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private static View row(ListView list, int id) {
		// Builds a fresh view for position 0 from the adapter on each call, so it shows the
		// adapter's current data; the list must hold at least one row.
		return list.getAdapter().getView(0, null, list).findViewById(id);
	}

	/** Pick a place on the map, save it as an address, edit it, delete it. */
	@Test
	public void addFromMapEditAndDelete() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_intro_saddressll).performClick();
		PersonAdressActivity list = next(PersonAdressActivity.class);
		list.findViewById(R.id.add_mapaddress_rl).performClick();
		BaiDuMapEditActivity map = next(BaiDuMapEditActivity.class);
		settle(); // location fix, reverse geocode
		// The map screen's confirm button has no id here and is found by its label text.
		clickText(map.getWindow().getDecorView(), "确定");
		// The map's result is forwarded to the list screen by hand, which then opens the
		// new-address form.
		shadowOf(list).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
		PersonNewAddressActivity add = next(PersonNewAddressActivity.class);
		EditText detail = (EditText) add.findViewById(R.id.member_address_et);
		// The form comes pre-filled with the address the map screen resolved.
		assertEquals(map.address, detail.getText().toString());
		((EditText) add.findViewById(R.id.member_name_et)).setText("张三");
		((EditText) add.findViewById(R.id.member_tel_et)).setText("13800000000");
		add.findViewById(R.id.save).performClick();
		settle();
		ListView rows = (ListView) list.findViewById(R.id.address_listview);
		// After saving, the list holds exactly one row, showing the name typed in.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("张三", ((TextView) row(rows, R.id.member_name_tv)).getText().toString());

		// That row's edit button opens the update form, whose save changes the shown name.
		row(rows, R.id.address_editor_ll).performClick();
		PersonUpdateAddressActivity edit = next(PersonUpdateAddressActivity.class);
		((EditText) edit.findViewById(R.id.member_name_et)).setText("李四");
		edit.findViewById(R.id.save).performClick();
		settle();
		assertEquals("李四", ((TextView) row(rows, R.id.member_name_tv)).getText().toString());

		// The delete button, also found by its label, is on the update form; once it has run, the
		// list is empty.
		clickText(edit.getWindow().getDecorView(), "删除");
		settle();
		assertEquals(0, rows.getAdapter().getCount());
	}
}
