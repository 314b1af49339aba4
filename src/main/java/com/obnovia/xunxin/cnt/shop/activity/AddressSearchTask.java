/*
 * Splits a Chinese address at the markers 省, 市, 区 and 路, then runs a Baidu POI city search for the
 * last segment found, never using the first segment. doInBackground hands its parameters to
 * searchPoi, which calls splitAddress and issues the search through the activity's poiSearch. The
 * task itself always returns null.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

import java.util.ArrayList;

/**
 * <p>
 * 根据地址在百度地图搜索 POI 的异步任务.
 * <p>
 * 按 "省"、"市"、"区"、"路" 把地址拆成若干段，用拆出的最后一段（第一段除外）在百度地图中搜索.
 * </p>
 */
 class AddressSearchTask extends AsyncTask<String, Void, Void>
{

    /**
     * Allocated on the first run only, sized to that run's segment count.
     */
    private String[] parts = null;
    private String address;

    final BaiDuMapEditActivity activity;

    AddressSearchTask(BaiDuMapEditActivity mapEditActivity)
    {
        super();
        activity = mapEditActivity;
    }

    protected Void searchPoi(String... strings)
    {
        address = strings[0];

        ArrayList<String> addressSpliterList = splitAddress(address);

        if (parts == null)
        {
            parts = new String[addressSpliterList.size()];
        }

        for (int i = 0; i < addressSpliterList.size(); i++)
        {
            parts[i] = addressSpliterList.get(i);
        }

        // Walks from the last segment down to index 1 and searches only the first non-null one.
        // With one segment or none, no search is issued.
        for (int i = parts.length - 1; i > 0; i--)
        {
            if (parts[i] != null)
            {
                activity.poiSearch.searchInCity(new PoiCitySearchOption().city("").keyword(parts[i]).pageNum(0));
                break;
            }
        }
        return null;
    }

    /**
     * Each segment lies between the previous marker and the next. A missing marker's indexOf of -1
     * plus 1 gives a start of 0, so "北京市朝阳区" yields ["北京", "朝阳"] and the search uses "朝阳".
     */
    public ArrayList splitAddress(String address)
    {
        String[] spliter = new String[] { "省", "市", "区", "路", "街" };
        ArrayList<String> list = new ArrayList<String>();

        // 1"省"
        int a1 = address.indexOf(spliter[0]);
        if (a1 != -1 && a1 > 0)
        {
            list.add(address.substring(0, a1));
        }

        // 2"市"
        int a2 = address.indexOf(spliter[0]) + 1;

        int b1 = address.indexOf(spliter[1]);
        if (b1 != -1 && b1 > a2)
        {
            list.add(address.substring(a2, b1));
        }

        // 3"区"
        int a3 = address.indexOf(spliter[1]) + 1;

        int b2 = address.indexOf(spliter[2]);
        if (b2 != -1 && b2 > a3)
        {
            list.add(address.substring(a3, b2));
        }

        // 4"路"
        int a4 = address.indexOf(spliter[2]) + 1;
        int b3 = address.indexOf(spliter[3]);

        if (b3 != -1 && b3 > a4)
        {
            list.add(address.substring(a4, b3));
        }
        return list;
    }

    protected void onResult(Void result)
    {
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(String... params)
    {
        return searchPoi(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        onResult(result);
    }
}
