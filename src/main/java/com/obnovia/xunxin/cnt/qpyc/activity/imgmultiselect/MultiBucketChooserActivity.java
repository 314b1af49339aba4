/*
 * Reads the file paths of every image or video on external storage once in onCreate, newest first,
 * and shows them in a plain list. The adapter shows the same ArrayList the click handler reads, so
 * a tap returns exactly the path shown in that row and closes the screen.
 */
package com.obnovia.xunxin.cnt.qpyc.activity.imgmultiselect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks a picture (key_bucket_type 1) or a video (2) from the device's media; returns its path
 * in Intent.EXTRA_STREAM as a one-element list.
 */
public class MultiBucketChooserActivity extends Activity implements AdapterView.OnItemClickListener {
	private final ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any key_bucket_type other than 2, including a missing extra, selects images.
		Uri media = getIntent().getIntExtra("key_bucket_type", 1) == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor c = getContentResolver().query(media, new String[] { MediaStore.MediaColumns.DATA }, null, null,
				MediaStore.MediaColumns.DATE_ADDED + " desc");
		// A null cursor leaves the list empty rather than failing.
		while (c != null && c.moveToNext()) {
			paths.add(c.getString(0));
		}
		if (c != null) {
			c.close();
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> picked = new ArrayList<String>();
		// The adapter and this list share the same order, so position indexes the tapped path
		// directly.
		picked.add(paths.get(position));
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(Intent.EXTRA_STREAM, picked));
		finish();
	}
}
