/*
 * Pages the store's sales promotions down from the server by version, writing deletions and new or
 * changed entries through SalesDao. It also handles single update, add and delete replies. Only
 * syncSales sends a request here. onResult dispatches by op and reads the datas object for every
 * op first. It treats a thrown exception, or a result code of -1 on a sync, as failure. The sales
 * version is stored only after the last page. DownSalesBroadcaster fires both when paging finishes
 * and when a sync reply fails, so listeners are notified either way.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttp;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.cache.DownSalesBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.SalesDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Sales;

public class SalesHttp extends BaseHttp implements HttpCallback {

    public SalesHttp(Context context, Handler handler, int tag, String storeId) {
        super(context, handler, tag, storeId);
    }

    /**
     * Deletions from ditems are applied before citems are saved. Both arrays must be present: a
     * missing citems throws after the deletions are already done. Ids reach the DAO as strings.
     * The method returns true or throws, never false.
     */
    private boolean saveSyncedSales(JSONObject datas) throws JSONException {
        SalesDao salesDao=SalesDao.getInstance();
        JSONArray deleteSalesId = datas.getJSONArray("ditems");
        String[] ids = new String[deleteSalesId.length()];
        for (int i = 0; i < deleteSalesId.length(); i++) {
            ids[i] = deleteSalesId.getString(i);
        }
        salesDao.deleteSalesByIds(getStoreId(), ids);


        ArrayList<Sales> lstSales=new ArrayList<Sales>();

        JSONArray presentArray= datas.getJSONArray("citems");
        for(int i=0;i<presentArray.length();i++){
            JSONObject salesObj=presentArray.getJSONObject(i);
            Sales sales=new Sales(salesObj);
            lstSales.add(sales);
        }
        salesDao.saveSales(getStoreId(), lstSales);

        return true;
    }

    /**
     * Here citems is one comma-separated string of ids, not an array: "12,15" deletes sale 12,
     * then sale 15. An empty string splits into a single empty id.
     */
    private boolean  deleteSales(JSONObject salesObj) throws JSONException {
        String saleIds=salesObj.getString("citems");
        String[] ids = saleIds.split(",");

        SalesDao dao = SalesDao.getInstance();
        for(int i=0; i<ids.length; i++){
            dao.deleteSale(getStoreId(), ids[i]);
        }

        return true;
    }

    /**
     * The whole datas object is one sale, wrapped in a one-element list for insertSales.
     */
    private boolean addSales(JSONObject salesObj){
        SalesDao salesDao=SalesDao.getInstance();
        List<Sales> lstSales=new ArrayList<Sales>();

        Sales s = new Sales(salesObj);
        lstSales.add(s);
        salesDao.insertSales(getStoreId(), lstSales);
        return true;
    }

    /**
     * Only the price, time window, quantity and long-time flag are passed on, keyed by salesId;
     * other fields of the reply are not written.
     */
    private boolean updateSales(JSONObject salesObj){
        SalesDao salesDao=SalesDao.getInstance();

        Sales sales=new Sales(salesObj);
        salesDao.updateSale(getStoreId(), sales.salesId, sales.newPrice, sales.startTime,
                sales.endTime,sales.num,sales.isLongTime);
        return true;
    }

    /**
     * 同步促销信息
     */
    public void syncSales(String version) {
        try {
            System.out.println("sales开始发送"+version);
            SyncRequest syncRequest = new SyncRequest("act=sales&op=syncdata",this,null,getStoreId());
            // The version tells the server which page to send next; a follow-up call passes the
            // version from the previous reply.
            syncRequest.addParam("version",version);
            syncRequest.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String op, Object requester, HttpResult result) {
        Bundle data=new Bundle();
        // Starts false, so any path that does not reach the end of the success block, including a
        // thrown exception, counts as failure below.
        boolean isSuccess=false;
        try {
            if(result.isSuccess()) {
                JSONObject jsonResult = result.getJson();
                // Read before the op is checked, so a reply to any op without a datas object
                // throws here and is treated as failure.
                JSONObject datas = jsonResult.getJSONObject("datas");
                System.out.println("sales数据来了"+jsonResult.toString());
                String version;
                if ("act=sales&op=syncdata" == op) {
                    if (saveSyncedSales(datas)) {
                        version=jsonResult.getString("version");
                        boolean hasmore = jsonResult.getBoolean("hasmore");
                        // The version is not stored between pages, so a run cut off midway leaves
                        // the previously stored version in place.
                        if(hasmore){
                            System.out.println("version="+version);
                            System.out.println("还有下一页");
                            syncSales(version);
                        }else{
                            System.out.println("sales 保存最大版本号");
                            VersionDao.getInstance().setVersionValue(getStoreId(),"sales",jsonResult.getString("version"));
                            DownSalesBroadcaster.getInstance().sendDownSalesData();
                        }
                    }else{
                        Log.v("SalesHttpInterface", "插入数据库失败");
                    }
                }else if("act=sales&op=update" == op) {
                    if(!updateSales(datas)){
                        Log.v("SalesHttpInterface", "插入数据库失败");
                    }
                } else if("act=sales&op=addsales" == op) {
                    if (!addSales(datas)) {
                        Log.v("SalesHttpInterface", "插入数据库失败");
                    }
                } else if("act=sales&op=delete" == op) {
                    if(!deleteSales(datas)){
                        Log.v("SalesHttpInterface", "插入数据库失败");
                    }
                }
                // Reached for every successful reply that parsed, whatever its op.
                isSuccess=true;
            }
            // 同步请求返回-1时视为失败
            if(result.code==-1 && "act=sales&op=syncdata" == op){
                isSuccess=false;
            }
        } catch(JSONException  e){
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(!isSuccess){
            // Only the sync op broadcasts on failure, so whoever waits for the sales download
            // still gets the signal even though no data was saved.
            if("act=sales&op=syncdata" == op){
            	DownSalesBroadcaster.getInstance().sendDownSalesData();
            }
        }

        sendResult(data, result);
    }

}
