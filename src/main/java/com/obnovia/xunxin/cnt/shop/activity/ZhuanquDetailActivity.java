/*
 * Loads the area's goods once in onCreate into the goods field and shows each one's name and price
 * in a plain list. A tapped row opens GoodsDetailActivity with the matching bean. The rows are
 * built in the same order as goods, so a row's position indexes straight into that field.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A store area (extras lable_name, area_name, gc_id): the goods of class gc_id, or with no class the
 * goods whose description holds the label. A row opens the goods' detail page.
 */
public class ZhuanquDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Filled only in onCreate, with GoodsBean items from GoodsDao. onItemClick reads it by row
	 * position.
	 */
	List goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanqu_detail_activity);
		String label = getIntent().getStringExtra("lable_name");
		String gcId = getIntent().getStringExtra("gc_id");
		getTitleBar().setTitle(label);
		// An empty or missing gc_id chooses the description search on the label. A gc_id such as
		// "12" chooses the class lookup instead. Both lookups take the store id from
		// BaseActivity's getStoreId.
		goods = TextUtils.isEmpty(gcId) ? GoodsDao.getInstance().searchGoodsByDescription(getStoreId(), label)
				: GoodsDao.getInstance().findGoodsByCategory(getStoreId(), gcId);
		List<String> names = new ArrayList<String>();
		for (Object g : goods)
			names.add(((GoodsBean) g).goodsName + "  ￥" + ((GoodsBean) g).getPrice());
		ListView list = (ListView) findViewById(R.id.zhuanqu_goods_lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = createIntent(this, GoodsDetailActivity.class);
		Bundle bundle = new Bundle();
		// The position matches goods because names was filled in the same order. The bean goes as
		// a Serializable under goodsBean for GoodsDetailActivity.
		bundle.putSerializable("goodsBean", (GoodsBean) goods.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
