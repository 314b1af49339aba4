/*
 * Background task that loads the store's promotion goods and splits them into the sales fragment's
 * three lists. doInBackground fetches the goods from GoodsDao. onPostExecute runs fillLists, which
 * clears goodsList, saleItems and limitItems and refills them by saleState, and then showSales.
 * showSales updates the list and grid adapters or the loading and no-data views, depending on
 * lastShownSubTab, and warns when no network is active.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class SalesLoadTask extends AsyncTask {
     final MainSalesFragment fragment;

     public SalesLoadTask(MainSalesFragment fragment) {
          this.fragment = fragment;
     }

     /**
      * Loads the goods in the background; fillLists then rebuilds the lists on the UI thread.
      */
     protected List loadSales(String... params) {
          return GoodsDao.getInstance().loadSales(this.fragment.getStoreId());
     }

     /**
      * Goods with saleState above 0 go into both goodsList and saleItems, and those above 1 also
      * go into limitItems; states 0, 1 and 2 give goodsList and saleItems two items each and
      * limitItems one.
      */
     private List fillLists(List goods) {
          this.fragment.goodsList.clear();
          this.fragment.saleItems.clear();
          this.fragment.limitItems.clear();

          for(int i = 0; i < goods.size(); ++i) {
               if(((GoodsBean)goods.get(i)).saleState > 0) {
                    this.fragment.saleItems.add((GoodsBean)goods.get(i));
                    this.fragment.goodsList.add((GoodsBean)goods.get(i));
               }

               if(((GoodsBean)goods.get(i)).saleState > 1) {
                    this.fragment.limitItems.add((GoodsBean)goods.get(i));
               }
          }

          // The returned list is the fragment's own goodsList, so showSales gives the adapters
          // that same instance.
          return this.fragment.goodsList;
     }

     protected void showSales(List goods) {
          super.onPostExecute(goods);
          // For an empty result, sub-tab 0 keeps the loading view, sub-tab 1 shows the no-data
          // text, and any other value leaves both views unchanged.
          if((goods.size() == 0 || goods == null) && MainActivity.getInstance().lastShownSubTab == 0) {
               this.fragment.loadingLayout.setVisibility(View.VISIBLE);
               this.fragment.noDataTv.setVisibility(View.GONE);
          } else if((goods.size() == 0 || goods == null) && MainActivity.getInstance().lastShownSubTab == 1) {
               this.fragment.noDataTv.setVisibility(View.VISIBLE);
               this.fragment.loadingLayout.setVisibility(View.GONE);
          } else if(goods != null && goods.size() > 0) {
               this.fragment.listAdapter.setGoodsList(goods);
               this.fragment.listAdapter.notifyDataSetChanged();
               this.fragment.gridAdapter.setItems(goods);
               this.fragment.gridAdapter.notifyDataSetChanged();
               this.fragment.noDataTv.setVisibility(View.GONE);
               this.fragment.loadingLayout.setVisibility(View.GONE);
          }

          ConnectivityManager connectivityManager = (ConnectivityManager)this.fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
          // This check runs after the list update whatever its outcome, and hides the loading view
          // when there is no available network.
          if(networkInfo == null || !networkInfo.isAvailable()) {
               this.fragment.loadingLayout.setVisibility(View.GONE);
               Toast.makeText(this.fragment.context, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
          }

     }

     @Override
     protected Object doInBackground(Object... params) {
          return this.loadSales(java.util.Arrays.copyOf(params, params.length, String[].class));
     }

     @Override
     protected void onPostExecute(Object result) {
          this.showSales(this.fillLists((List)result));
     }
}
