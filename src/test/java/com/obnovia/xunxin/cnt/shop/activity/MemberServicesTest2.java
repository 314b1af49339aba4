package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.loginToMain;
import static com.obnovia.xunxin.AppDriver.next;
import static com.obnovia.xunxin.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MemberServicesTest2 {

	/** J21: the store's notices are listed; a voice notice plays the file fetched from the server, a text notice opens its page. */
	@Test
	public void storeNotices() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl1).performClick();
		StoreNoticeActivity a = next(StoreNoticeActivity.class);
		assertEquals(2, a.noticeAdapter.getCount());
		ListView list = (ListView) a.findViewById(R.id.notice_list);
		int voice = ((Notice) a.noticeList.get(0)).type == 0 ? 0 : 1;
		String path = a.voiceFileDir + "welcome.wav.temp";
		assertTrue(new File(path).length() > 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		list.performItemClick(null, voice + 1, 0);
		assertTrue(a.mediaPlayer.isPlaying());
		list.performItemClick(null, 2 - voice, 0);
		NoticeLooknoticeActivity page = next(NoticeLooknoticeActivity.class);
		assertEquals("营业时间", ((TextView) page.findViewById(R.id.notice_lookinfo_tv)).getText().toString());
	}
}
