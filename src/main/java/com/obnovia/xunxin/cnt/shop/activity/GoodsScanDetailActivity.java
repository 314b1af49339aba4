/*
 * Shows a product's details, taken from string extras of the launching intent, and lets the buyer
 * send that product to the store's seller as a chat message. onCreate sets up the window and title
 * bar, then initViews finds the views and copies the extras into fields, then bindData fills the
 * views from those fields. That order matters because bindData reads what initViews stored.
 * bindData also looks up the local goods record for the barcode and only in one case wires the
 * send button, whose listener leads to sendMessage. sendMessage picks a seller, saves and sends
 * the message through the IM service, and then opens the chat screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.message.GoodsInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.List;

public class GoodsScanDetailActivity extends BaseActivity {
	/**
	 * Image options for the product picture; they are assigned in onCreate before bindData uses
	 * them.
	 */
	private DisplayImageOptions displayOptions;
	private ImageView productImage;
	private TextView nameView;
	private TextView priceView;
	private TextView companyView;
	private TextView addressView;
	private TextView descView;
	private TextView barcodeView;
	private LinearLayout addressLayout;
	private TextView address2View;
	/**
	 * These extras are read once in initViews. bindData shows them and sendMessage copies them
	 * into the GoodsInfo payload, so both depend on initViews having run. Any of them may be null
	 * when the extra is absent.
	 */
	String imgUrl;
	String name;
	private String price;
	private String company;
	private String address;
	private String desc;
	private String barcode;
	private TextView sendButton;

	private void initViews() {
		productImage = (ImageView) findViewById(R.id.img);
		nameView = (TextView) findViewById(R.id.name);
		priceView = (TextView) findViewById(R.id.price);
		companyView = (TextView) findViewById(R.id.company);
		addressView = (TextView) findViewById(R.id.address);
		descView = (TextView) findViewById(R.id.desc);
		barcodeView = (TextView) findViewById(R.id.barcode);
		addressLayout = (LinearLayout) findViewById(R.id.goods_address);
		address2View = (TextView) findViewById(R.id.address2);
		sendButton = (TextView) findViewById(R.id.send_to_biz);

		Intent intent = getIntent();
		imgUrl = intent.getStringExtra("img");
		name = intent.getStringExtra("name");
		price = intent.getStringExtra("price");
		company = intent.getStringExtra("company");
		address = intent.getStringExtra("address");
		desc = intent.getStringExtra("desc");
		barcode = intent.getStringExtra("barcode");
	}

	private void bindData() {
		// No image request is made when the URL is null or empty, so the ImageView keeps whatever
		// the layout gives it.
		if (!TextUtils.isEmpty(imgUrl)) {
			ImageLoader.getInstance().displayImage(imgUrl, productImage, displayOptions);
		}
		// Name, price and description fall back to the placeholder 无 when empty. Company and
		// barcode views are simply left unchanged when empty.
		if (!TextUtils.isEmpty(name)) {
			nameView.setText(name);
		} else {
			nameView.setText("无");
		}
		if (!TextUtils.isEmpty(price)) {
			priceView.setText(price);
		} else {
			priceView.setText("无");
		}
		// The address appears twice, with the 产地: prefix in addressView and bare in address2View.
		// When it is empty, the whole address row is hidden instead.
		if (!TextUtils.isEmpty(address)) {
			addressView.setText("产地:" + address);
			address2View.setText(address);
		} else {
			addressLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(company)) {
			companyView.setText(company);
		}
		if (!TextUtils.isEmpty(desc)) {
			descView.setText(desc);
		} else {
			descView.setText("无");
		}
		if (!TextUtils.isEmpty(barcode)) {
			barcodeView.setText(barcode);
		}

		// 检查是否有商品 ，商品有，按钮能点击，提示商家已有商品，按钮不能点击
		GoodsBean goodsBean = GoodsDao.getInstance().findGoodsByCode(getStoreId(), barcode);
		// The lookup runs with the barcode as read, even when it is null. Only a record whose
		// notFound equals 1 gets the send listener. A null record or any other notFound value
		// greys the button to rgb(163,163,163), shows the already-has-item text and attaches no
		// listener, so taps do nothing.
		if (goodsBean == null || goodsBean.notFound != 1) {
			sendButton.setText("商家已有该商品");
			sendButton.setBackgroundColor(Color.rgb(163, 163, 163));
		} else {
			sendButton.setOnClickListener(new SendToMerchantListener(this));
		}
	}

	protected void sendMessage() {
		// The consult seller is tried first. When its sellerId is 0 and the store has sellers, the
		// first entry of the list replaces it. With an empty list the consult seller is kept even
		// though its id is 0.
		Seller seller = SellerDao.getInstance().findConsultSeller(getStoreId());
		List<Seller> sellers = SellerDao.getInstance().getSellers(getStoreId());
		if (seller.sellerId == 0 && sellers.size() > 0) {
			seller = sellers.get(0);
		}
		// The JID is the member name plus a fixed domain. The title prefers the nickname and
		// prefixes the role with a dash. For example, memberName shop01, nickname desk and role 客服
		// give 客服-desk; with no nickname or role the title is just shop01.
		String jid = seller.memberName + "@im.example";
		String title = seller.memberName;
		if (!TextUtils.isEmpty(seller.nickname)) {
			title = seller.nickname;
		}
		if (!TextUtils.isEmpty(seller.sellerRole)) {
			title = seller.sellerRole + "-" + title;
		}

		GoodsInfo goodsInfo = new GoodsInfo();
		goodsInfo.setImgUrl(imgUrl);
		goodsInfo.setAddress(address);
		goodsInfo.setCompany(company);
		goodsInfo.setGoodsName(name);
		goodsInfo.setDescription(desc);
		goodsInfo.setGoodsPrice(price);
		goodsInfo.setGoodsCode(barcode);

		final MessageBean localBean = new MessageBean();
		
		// The content is a fixed preview text; the product itself travels in externalData as the
		// GoodsInfo string.
		localBean.setContent("[商品]");
		localBean.setExternalData(goodsInfo.toString());
		// Type 9, status 1 and read flag 1 are fixed values for this product message. The time
		// comes from the current clock and the id is a fresh one from CommonUtil.
		localBean.setType(9);
		localBean.setStatus(1);
		localBean.setTime(System.currentTimeMillis());
		localBean.setRead(1);
		localBean.setMessageId(CommonUtil.newMessageId());
		localBean.setReceiver(jid);
		localBean.setStoreId(getStoreId());
		String nickName = AppSettings.getInstance().getNickname();
		// The literal string null counts as an empty nickname, so the username is used instead.
		if (TextUtils.isEmpty(nickName) || nickName.equals("null"))
			nickName = AppSettings.getInstance().getUsername();
		localBean.setNickname(nickName);
		localBean.setSenderType(SenderType.buyer);
		// The message is saved before it is sent. When the IM service is null neither happens, and
		// a RemoteException is only printed. In both cases the chat screen below still opens.
		try {
			if (XunXinApplication.getInstance().getImService() != null) {
				XunXinApplication.getInstance().getImService().saveMessage(localBean);
				XunXinApplication.getInstance().getImService().sendMessage(localBean);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The chat opens with type 1 and the same jid and title, so it targets the seller the
		// message was addressed to.
		Intent intent = createIntent(this, ChatDetailActivity.class, getStoreId());
		intent.putExtra("type", 1);
		intent.putExtra("jid", jid);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_scan_detail_activity);
		displayOptions = XunXinApplication.goodsImageOptions();

		// 初始化标题
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("商品详情", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new ScanDetailCloseListener(this));

		// initViews has to run before bindData, which reads the fields initViews fills.
		initViews();
		bindData();
	}
}
