/*
 * Starts store-member requests (add, scan-add, add by owner, delete) through SyncRequest, with
 * itself as the listener. Each reply, success or not, goes straight to the handler via sendResult
 * without parsing or local writes. Each request method catches and prints any exception from
 * building or starting the request, so the caller gets no error back in that case.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;

public class MemberHttpInterface extends BaseHttpInterface implements HttpListener {

	public MemberHttpInterface(Context context, Handler handler,
			int handlerWhat, String store_id) {
		super(context, handler, handlerWhat, store_id);
	
	}
	 /**
	 * 删除店铺成员
	 */
	public void deleteStoreMember(int member_id){
		 try {
			 SyncRequest request=new SyncRequest("act=members&op=delete_storemember",this,null,getStoreId());
			 request.addParam("storeid",getStoreId());
			 // The id is sent as decimal text, for example 42 becomes "42".
			 request.addParam("member_id",String.valueOf(member_id));
			
			 request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}   
	/**
	 * 将搜搜成员加到member表
	 * 
	 * */
	public void addSousouStoreMember(String owner){
		 try {
			 SyncRequest request=new SyncRequest("act=members&op=sousou_add_storemember",this,null,getStoreId());
			 // String.valueOf on a String gives the same text, or "null" when owner is null.
			 request.addParam("owner",String.valueOf(owner));
			 System.out.println("addstoremember :owner=="+owner);
			 request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onResponse(String actionString, Object tag,
			HttpResult response) {
		Bundle bundle = new Bundle();
		// The bundle carries nothing; the outcome travels only in the HttpResult.
		sendResult(bundle, response);
		
	}
	
    /**
     * 添加店铺成员
     */
    public void addStoreMember(){
    	 try {
			 SyncRequest request=new SyncRequest("act=members&op=add_storemember",this,null,getStoreId());
			 request.addParam("storeid",getStoreId());
			 System.out.println("addstoremember :store_id=="+getStoreId());
			 request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    /**
     * 扫码添加成员事件
     */
    public void scanAddStoreMember(){
    	 try {
			 SyncRequest request=new SyncRequest("act=members&op=scan_add_storemember",this,null,getStoreId());
			 request.addParam("storeid",getStoreId());
			 System.out.println("addstoremember :store_id=="+getStoreId());
			 request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
}
