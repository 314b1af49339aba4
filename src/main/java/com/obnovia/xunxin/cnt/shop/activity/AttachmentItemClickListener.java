/*
 * Handles taps on the chat attachment grid by reading the tapped item's "attachmentName" label
 * from the activity's attachmentItems and starting the matching action. The photo, picture,
 * location, goods and video entries start activities for a result with request codes 3, 0, 2, 4
 * and 1, so the activity's result handling can tell them apart. The phrase entry shows the
 * short-message panel, the dial entry looks up a phone number, and the single-space label opens
 * MorePackageActivity without expecting a result.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.xunxin.cnt.qpyc.activity.imgmultiselect.MultiBucketChooserActivity;

import java.util.Map;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener
{
    final ChatDetailActivity activity;

    AttachmentItemClickListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Map itemClicked = (Map) activity.attachmentItems.get(position);
        String itemName = (String) itemClicked.get("attachmentName");

        if ("拍照".equals(itemName))
        {
            // If no temporary file can be created, a toast reports a storage error and the camera
            // is not started.
            activity.tempImageFile = CommonUtil.createTempImageFile("XunXinBiz");
            if (activity.tempImageFile == null) {
                    Toast.makeText(activity.context, "手机存储异常，无法拍照", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // 下面这句指定调用相机拍照后的照片存储的路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempImageFile));
                activity.startActivityForResult(intent, 3);
                if (activity.tempImageFile != null) {
                    // The photo path is kept in the static tempImagePath and also written to the
                    // MEDIA preferences under "tempfile"; commit writes synchronously.
                    ChatDetailActivity.tempImagePath = activity.tempImageFile.getAbsolutePath();
                    SharedPreferences.Editor editor = activity.getSharedPreferences("MEDIA", 0).edit();
                    editor.putString("tempfile", ChatDetailActivity.tempImagePath);
                        editor.commit();
                }
            }
        }
        else if ("图片".equals(itemName))
        {
            Intent intent = activity.createIntent(activity.context, MultiBucketChooserActivity.class);
            // The picture chooser gets bucket type 1 and the video chooser bucket type 2; both are
            // told they were started for a result.
            intent.putExtra("key_bucket_type", 1);
            intent.putExtra("key_activity_type", "activity_start_for_result");

            activity.startActivityForResult(intent, 0);
        }
        else if ("短语".equals(itemName))
        {
            activity.showShortMsgPanel();
        }
        else if ("位置".equals(itemName))
        {
            Intent intent = activity.createIntent(activity.context, BaiDuMapEditActivity.class);
            activity.startActivityForResult(intent, 2);
        }
        else if ("商品".equals(itemName))
        {
            Intent intent = activity.createIntent(activity.context, SendGoodsActivity.class);
            activity.startActivityForResult(intent, 4);
        }
        else if ("视频".equals(itemName))
        {
            Intent intent = activity.createIntent(activity.context, MultiBucketChooserActivity.class);
            intent.putExtra("key_bucket_type", 2);
            intent.putExtra("key_activity_type", "activity_start_for_result");
            activity.startActivityForResult(intent, 1);
        }
        else if ("拨号".equals(itemName))
        {
            String userJid = CommonUtil.parseUserId(activity.jid);
            // The seller is found by store id and the user part of the chat jid. Its tel takes
            // precedence over gdTel when non-empty, and if both are empty a toast says the contact
            // has no phone number.
            Seller seller = SellerDao.getInstance().findSeller(activity.getStoreId(), userJid);
            String phoneNumber = seller.gdTel;
            if (!TextUtils.isEmpty(seller.tel)) {
                phoneNumber = seller.tel;
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                activity.showCallDialog(phoneNumber);
            } else {
                Toast.makeText(activity.context, "该联系人无电话号码！", Toast.LENGTH_LONG).show();
            }
        }
        else if (" ".equals(itemName))
        {
            // Started with startActivity, so no result comes back for this entry.
            Intent intent = activity.createIntent(activity.context, MorePackageActivity.class);
            activity.startActivity(intent);
        }

    }
}
