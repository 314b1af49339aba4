/*
 * Lists a user's saved short phrases, each with edit and delete areas, and offers a dialog to add
 * new ones. getView tags both areas with the row index and attaches listeners that read it back;
 * adding and editing go through showDialog, whose SaveClickListener writes through CollectService
 * and the shared items list, and deletion goes through PhraseDeleteClickListener. The listeners
 * reach context, handler, userId and items as package fields and change items in place.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.List;

public class ShortMsgAdapter extends BaseAdapter {

  /**
   * Shared with the listeners, which add and remove phrases directly and then call
   * notifyDataSetChanged.
   */
  List<Phrase> items = new ArrayList<Phrase>();
  Context context;
  Handler handler;
  String userId;
  /**
   * Dialogs are built on this themed wrapper rather than the plain context, so they take the app
   * theme.
   */
  ContextThemeWrapper dialogContext;
  public final int type = 4;

  public ShortMsgAdapter(Context context, Handler handler, String userId) {
    this.context = context;
    this.userId = userId;
    this.handler = handler;

    // 设置Dialog显示
    dialogContext = new ContextThemeWrapper(context, R.style.AppBaseTheme);
  }

  /**
   * The passed phrase is filled in and appended only if the user saves non-empty text.
   */
  public void showAddDialog(Phrase message) {
    showDialog(message, true);
  }

  public void showDialog(final Phrase message, final boolean isAdd) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without a parent because the AlertDialog hosts the view.
    View storeDialog = inflater.inflate(R.layout.store_dialog, null);
    final TextView titleTv = (TextView) storeDialog.findViewById(R.id.tv_title);
    final EditText contentET = (EditText) storeDialog
        .findViewById(R.id.tv_content);
    if (isAdd) {
      titleTv.setText("添加短语");
      // A new phrase starts with empty text and a hint; an edit presets the existing content.
      contentET.setText("");
      contentET.setHint("请输入短语内容");
    }
    else {
      titleTv.setText("编辑短语");
      contentET.setText(message.content);
    }
    DialogInterface.OnClickListener saveClickListener = new SaveClickListener(
        this, message, contentET, isAdd);
    DialogInterface.OnClickListener cancelClickListener = new CancelDialogListener(
        this);

    new AlertDialog.Builder(dialogContext).setView(storeDialog)
        .setPositiveButton("确定", saveClickListener)
        .setNegativeButton("取消", cancelClickListener).show();
  }

  /**
   * Stores the caller's list itself without refreshing, so the caller must call
   * notifyDataSetChanged afterwards.
   */
  public void setItems(List items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Phrase msg = items.get(position);
    ShortMsgHolder holder = null;

    // Rows are recycled: the holder caches the three child views on first inflation, and the tags
    // and listeners below are reset on every bind because a recycled row may now show another
    // position.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.chat_detail_shortmsg_item, null);
      holder = new ShortMsgHolder();

      holder.editLayout = (RelativeLayout) convertView
          .findViewById(R.id.shortmsg_edit);
      holder.deleteLayout = (RelativeLayout) convertView
          .findViewById(R.id.shortmsg_del);
      holder.contentText = (TextView) convertView.findViewById(R.id.shortmsg_tv);
      convertView.setTag(holder);
    }
    else {
      holder = (ShortMsgHolder) convertView.getTag();
    }

    holder.contentText.setText(msg.content);
    holder.deleteLayout.setTag(position);
    holder.deleteLayout.setOnClickListener(new PhraseDeleteClickListener(this));
    holder.editLayout.setTag(position);
    holder.editLayout.setOnClickListener(new EditClickListener(this));
    return convertView;
  }
}
