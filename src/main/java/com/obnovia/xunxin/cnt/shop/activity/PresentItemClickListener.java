/*
 * Opens a confirmation dialog for a tapped present in the credit store. The dialog shows the
 * present's name, its description and the store's exchange rule. Its confirm button hands the
 * present to ConfirmOrderClickListener, and its cancel button only dismisses.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.xunxin.cnt.qpyc.R;

class PresentItemClickListener implements AdapterView.OnItemClickListener{
		final CreditstoreActivity activity;
		PresentItemClickListener(CreditstoreActivity activity){
			this.activity=activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 Present present=(Present)activity.creditItems.get(position);
			 //判断数量是否用完以及分数是否足够
			 if(present.num<=0 ||  present.score>activity.selectedCount){
				 return;
			 }
			 
			 View dialogview = LayoutInflater.from(activity.context).inflate(R.layout.present_dialog, null);
			 RelativeLayout rl2=(RelativeLayout)dialogview.findViewById(R.id.rl2);
			 RelativeLayout rl3=(RelativeLayout)dialogview.findViewById(R.id.rl3);
			 
			 TextView pname=(TextView)dialogview.findViewById(R.id.pname);
			 TextView explain=(TextView)dialogview.findViewById(R.id.explain);
			 TextView rule=(TextView)dialogview.findViewById(R.id.rule);
			 pname.setText(present.name);
			 // The description row and the rule row are each hidden when their text is null or
			 // empty. With both hidden, the dialog shows only the name.
			 if(!TextUtils.isEmpty(present.descript)){
				 explain.setText(present.descript);
				 rl2.setVisibility(View.VISIBLE);
			 }else{
				 rl2.setVisibility(View.GONE);
			 }
			 if(!TextUtils.isEmpty(activity.exchangeRule)){
				 rule.setText(activity.exchangeRule);
				 rl3.setVisibility(View.VISIBLE);
			 }else{
				 rl3.setVisibility(View.GONE); 
			 }
			 // The dialog is themed with AppBaseTheme, and the custom view replaces the default
			 // message area.
			 ContextThemeWrapper dialogContext=new ContextThemeWrapper(activity.context, R.style.AppBaseTheme);
             new AlertDialog.Builder(dialogContext)
             .setView(dialogview)
             .setNegativeButton("取消", new PresentCancelListener(this))
             .setPositiveButton("确定", new ConfirmOrderClickListener(this,  present)).show();
		}
		
	}
