/*
 * Shows a store dialog on MyPresentActivity from either stored or fetched data, chosen by the
 * message's what value; other values are ignored.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;

import org.json.JSONArray;
import org.json.JSONObject;

class PresentHandler extends Handler{
	final MyPresentActivity activity;
	
	PresentHandler(MyPresentActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		HttpResult result = (HttpResult)data.getSerializable("result");
		switch (msg.what) {
		  case 2:
			  // Message 2 uses the locally stored store and never reads the result taken from the
			  // bundle.
			  Member store = StoreStorage.getInstance().loadStore();
			  activity.showStoreDialog(store);
		      break;
		  case 1:
			  // On success the first entry of the "datas" array becomes the Member shown; an empty
			  // array shows nothing, and parse errors are only printed.
			  if(result.isSuccess()){
				  try{
				      JSONObject json = result.getJson();
				      JSONArray datas = json.getJSONArray("datas");
				      if(datas.length()>0){
				          JSONObject jstore = datas.getJSONObject(0);
				          Member mstore = new Member(jstore);
				          activity.showStoreDialog(mstore);
				      }
				  }
				  catch(Exception e){
					  e.printStackTrace();
				  }
			  }
			  else{
				  Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			  }
		      break;
		}
	}
	
}
