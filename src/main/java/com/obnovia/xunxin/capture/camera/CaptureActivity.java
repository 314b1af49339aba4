/*
 * Runs a camera scanning screen whose decoded text is routed by the scan type in the launching
 * intent's "type" extra: "focus_biz", "shop_cart", "send_goods", or anything else, which is stored
 * as "all". onCreate picks which action strip is shown. onResume either reuses a live preview
 * surface or waits for surfaceCreated, and then initCamera opens the camera and builds the decode
 * handler; onPause quits that handler before the camera closes. onDecoded beeps and vibrates, then
 * passes the text and its format name to handleScanText, which may show dialogs, finish, open
 * other screens or start server requests answered through callbackHandler. Only when it returns
 * true does the caller send the raw text back under "result" and finish.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.qpyc.sync.MemberHttpInterface;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;
import com.obnovia.xunxin.capture.decoding.InactivityTimer;
import com.obnovia.xunxin.capture.view.ViewfinderView;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.shop.activity.AroundStoreListActivity;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;
import com.obnovia.xunxin.cnt.shop.activity.WebViewActivity;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * This activity opens the camera for scanning and handles the decoded result according to the
 * scan type it was started with.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback{

    /**
     * Decode handler. initCamera creates it only when it is null, and onPause quits and clears it,
     * so each resume gets a fresh one. getHandler returns null while the camera is closed.
     */
    CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it, and onResume reads it to decide whether the camera can be opened at once.
     */
    private boolean hasSurface;
    
    /**
     * Handed unchanged to CaptureActivityHandler when it is built. onResume resets it and
     * characterSet to null.
     */
    Vector decodeFormats;
    String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resume. It is false when the ringer mode is not normal, which both skips
     * building the beep player and keeps an already built one silent.
     */
    private boolean playBeep;
    private boolean vibrate;
	private Button cancelButton;
	private LinearLayout lightLayout;
	
	ImageView lightButton;
	
	boolean lightOn = false;
	Camera camera;
	Camera.Parameters cameraParameters;
	private Button shoushuButton;//手书
	private LinearLayout goodsDetailImg,focusBizImg;//商品详情，关注商家
	private LinearLayout onlyFocusBizImg,onlyAddToCartImg,onlySendGoodsImg,onlyGoodsDetailImg;
	/**
	 * Self reference used as the context of the confirm dialogs and the HTTP helpers.
	 */
	CaptureActivity activity;
	
	/**
	 * Scan mode. After onCreate it is never null, because a missing or unknown type becomes "all";
	 * handleScanText relies on this when it calls equalsIgnoreCase on it.
	 */
	private String scanType;
    View loadingView;
    
	/**
	 * 商家扫描成功后的商家id
	 */
	String storeId;
	/**
	 * 商家信息
	 */
	Member storeInfo = null;
	
	/**
	 * Shared receiver for the GoodsHttpInterface and MemberHttpInterface replies and for the
	 * cancel button of the goods dialog. It is handed this activity.
	 */
	private ScanResultHandler callbackHandler = new ScanResultHandler(this);
	
	/**
	 * Set in onCreate when XunXinApplication.counter equals 1. In that case a focus_biz launch
	 * runs as "all" with only the goods-detail strip, and store codes scanned in "all" mode are
	 * refused.
	 */
	private boolean isFromMerchant=false;
	
	/**
	 * 扫描后的结果
	 */
	String pendingCode;
	
	/**
	 * Pattern with exactly two decimals, so 3.5 formats as "3.50".
	 */
	DecimalFormat decimalFormat =new DecimalFormat("0.00");
    
    /**
     * Built when the object is constructed, so it already exists when initBeepSound registers it
     * on a new player.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notice_camera_activity);

        // CameraManager must be initialized here, before onResume and onPause call
        // CameraManager.get().
        CameraManager.init(getApplication());
        
        loadingView = findViewById(R.id.loading_layout);
        
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        cancelButton = (Button)findViewById(R.id.btn_cancel_scan);
        shoushuButton = (Button)findViewById(R.id.btn_shoushu);
        goodsDetailImg= (LinearLayout)findViewById(R.id.goods_detail_img);
        focusBizImg= (LinearLayout)findViewById(R.id.foucs_biz_img);
        onlyFocusBizImg = (LinearLayout)findViewById(R.id.only_foucs_biz_img);
        onlyAddToCartImg = (LinearLayout)findViewById(R.id.only_add_to_cart_img);
        onlySendGoodsImg = (LinearLayout)findViewById(R.id.only_send_goods_img);
        onlyGoodsDetailImg = (LinearLayout)findViewById(R.id.only_goods_detail_img);
        if(XunXinApplication.counter==1){
        	isFromMerchant=true;
        }
        
        hasSurface = false;
        activity = this;
        scanType = getIntent().getStringExtra("type");
		// A merchant launch fails this test even for focus_biz. It then drops to the last branch
		// and is rewritten to "all".
		if(scanType!=null&&scanType.equalsIgnoreCase("focus_biz")&&!isFromMerchant){
			goodsDetailImg.setVisibility(View.GONE);
	        focusBizImg.setVisibility(View.GONE);
	        onlyFocusBizImg.setVisibility(View.VISIBLE);
	        viewfinderView.setType(scanType);
	        shoushuButton.setVisibility(View.GONE);
		}else if(scanType!=null&&scanType.equalsIgnoreCase("shop_cart")){
			goodsDetailImg.setVisibility(View.GONE);
			focusBizImg.setVisibility(View.GONE);
			onlyAddToCartImg.setVisibility(View.VISIBLE);
			viewfinderView.setType(scanType);
		}else if(scanType!=null&&scanType.equalsIgnoreCase("send_goods")){
			goodsDetailImg.setVisibility(View.GONE);
			focusBizImg.setVisibility(View.GONE);
			onlySendGoodsImg.setVisibility(View.VISIBLE);
			shoushuButton.setVisibility(View.GONE);
		}else{
			if(isFromMerchant){
				goodsDetailImg.setVisibility(View.GONE);
		        focusBizImg.setVisibility(View.GONE);
				onlyGoodsDetailImg.setVisibility(View.VISIBLE);				
			}
			// Normalises a missing or unknown type so that later string tests never see null.
			scanType="all";
		}
        // Shut down in onDestroy; onDecoded reports each scan to it.
        inactivityTimer = new InactivityTimer(this);		
        lightLayout = (LinearLayout)findViewById(R.id.kaideng_ll);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("扫一扫", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new FinishClickListener(this));
        lightButton = (ImageView)findViewById(R.id.btn_light);
        // Tapping anywhere on the light row, not only the lamp icon, goes to LightToggleListener.
        lightLayout.setOnClickListener(new LightToggleListener(this));
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Push buffers are needed for a camera preview on older Android releases; newer ones
            // ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        
        decodeFormats = null;
        characterSet = null;
        
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes turn it off for this
        // resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
        	playBeep = false;
        }
        // initBeepSound builds the player only once, so later resumes reuse it.
        initBeepSound();
        vibrate = true;
        
        // The listeners are reattached on each resume, and each call replaces the previous
        // listener.
        cancelButton.setOnClickListener(new FinishClickListener(this));
        shoushuButton.setOnClickListener(new ShoushuClickListener(this));
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped and dropped before the camera driver closes, so no decode
        // runs against a closed camera, and initCamera builds a new handler next time.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0:
                if (handleScanText(data.getStringExtra("result"), "")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", data.getStringExtra("result"));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
            }
        }
    }
    
    public static double calculateDistance(double longitude1, double latitude1,  
            double longitude2, double latitude2) {  
        // The store list's distance, so a scanned store and a listed one measure alike.
        return AroundStoreListActivity.distance(longitude1, latitude1, longitude2, latitude2);
    }  
    
	/**
	 * Looks the code up in the local goods table of the current store; a bean marked notFound
	 * counts as not found. Returns true once the confirm dialog is shown, so the caller must
	 * neither set a result nor finish.
	 */
	private boolean tryOpenGoods(String result) {
		// 看是不是本地数据库里有的商品二维码
		GoodsBean goods = GoodsDao.getInstance().findGoodsByCode(getStoreId(), result);
		// A row whose notFound is 1 is treated the same as no row at all.
		if (goods != null && goods.notFound != 1) {
			ConfirmDialog dialog = new ConfirmDialog(activity, "CaptureActivity", 2);
			dialog.setMessage("扫描成功！是否进入商品详情？");
			dialog.setTitle("");
			// Confirming goes to GoodsDetailConfirmListener with the found goods and the dialog;
			// cancelling goes to CancelFinishListener with callbackHandler.
			dialog.setPositiveButton(new GoodsDetailConfirmListener(this, goods, dialog), "确定");
			dialog.setNegativeButton(new CancelFinishListener(callbackHandler, this), "取消");
			dialog.show();
			return true;
		}
		return false;
	}

	/**
	 * Routes one scan text by scanType and, for camera scans, by the barcode format name. It
	 * returns true in only two cases: in send_goods mode, when the code is not a QR or Data Matrix
	 * code or starts with the goods prefix; and in "all" mode, for an http link outside the shop's
	 * scan address, after the web view has started. Every other path returns false after showing a
	 * dialog, finishing with its own result, or starting a request whose reply arrives at
	 * callbackHandler.
	 */
	private boolean handleScanText(String result,String qrcodeType) {
		
		boolean returnResult = true;
		
		// Only QR and Data Matrix codes are checked against the goods prefix; one-dimensional
		// barcodes pass straight through.
		if(scanType.equalsIgnoreCase("send_goods")){			
			if(qrcodeType.equalsIgnoreCase("QR_CODE")||qrcodeType.equalsIgnoreCase("DATA_MATRIX")){
				// indexOf(...) != 0 means the text does not start with the prefix. Every prefix
				// test in this method uses indexOf == 0 to mean "starts with".
				if(result.indexOf("http://qr.shop.example/scan.php?type=goods")!=0){
					ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
					dialog.setMessage("您扫描错了~\n请扫描商品二维码");
					dialog.setTitle("");
					dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
					dialog.show();
					returnResult = false;
				}
			}
		}else if(scanType.equalsIgnoreCase("focus_biz")){
			// focus_biz accepts only QR codes. Any other format gets the "please scan a QR code"
			// dialog, whose confirm button goes to CaptureRestartListener.
			if(qrcodeType.equalsIgnoreCase("QR_CODE")){
				if(result.indexOf("http://qr.shop.example/scan.php?type=store")==0){
					// Three store layouts are tried in order: id, storeid and owner. A store code
					// that matches none of them gets the "store code is malformed" dialog.
					if(result.indexOf("http://qr.shop.example/scan.php?type=store&id=")==0){
						// Takes everything after the first "id=", so a code ending in "&id=42"
						// gives "42"; the value is kept in the storeId field.
						storeId = result.substring(result.indexOf("id=")+3,result.length());
						if(!TextUtils.isEmpty(storeId)){
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("store_id", storeId);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
						}else{
							Toast.makeText(this, "扫描失败，商家ID为空", Toast.LENGTH_SHORT).show();
						}
						// The screen finishes whether or not an id was found. Returning false
						// stops onDecoded from overwriting the "store_id" result with the raw
						// text.
						finish();
						returnResult=false;
					}else if(result.indexOf("http://qr.shop.example/scan.php?type=store&storeid=")==0){
						// 8 is the length of "storeid=", so a code ending in "storeid=ab7" gives
						// "ab7". The owner layout below skips the 6 characters of "owner=" in the
						// same way.
						String owner = result.substring(result.indexOf("storeid=")+8,result.length());
						if(!TextUtils.isEmpty(owner)){
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("owner", owner);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
						}else{
							Toast.makeText(this, "扫描失败，商家讯信号为空", Toast.LENGTH_SHORT).show();
						}
						finish();
						returnResult=false;
					}else if(result.indexOf("http://qr.shop.example/scan.php?type=store&owner=")==0){
						String owner = result.substring(result.indexOf("owner=")+6,result.length());
						if(!TextUtils.isEmpty(owner)){
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("owner", owner);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
						}else{
							Toast.makeText(this, "扫描失败，商家讯信号为空", Toast.LENGTH_SHORT).show();
						}
						finish();
						returnResult=false;
					}else{
						ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
						dialog.setMessage("该商家二维码编码有误！");
						dialog.setTitle("");
						dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
						dialog.show();
						returnResult=false;
					}
				}else{
					ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
					dialog.setMessage("请扫描商家二维码！");
					dialog.setTitle("");
					dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
					dialog.show();
					returnResult=false;
				}
			}else{
				ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
				dialog.setMessage("扫描出错~\n请您扫描二维码");
				dialog.setTitle("");
				dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
				dialog.show();
				returnResult=false;
			}
		}else if(scanType.equalsIgnoreCase("shop_cart")){
			// In shop_cart mode, codes from the shop's scan address must be goods codes, and any
			// other code is first looked up in the local goods table.
			if(result.indexOf("http://qr.shop.example/scan.php?")==0){
				if(result.indexOf("http://qr.shop.example/scan.php?type=goods")==0){
					
					// Both paths return false: on a match, handleBoundGoods has already set the
					// goods id as the result and finished.
					if(!handleBoundGoods(result)){ //对于二维码商品，未绑定任何商品，需要说明错误原因
						ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
						dialog.setMessage("该二维码未绑定商品！");
						dialog.setTitle("");
						dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
						dialog.show();
						returnResult=false;
					}else
						returnResult = false;
					
				}else{//其他类型的二维码
					ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
					dialog.setMessage("该二维码不是商品码!");
					dialog.setTitle("");
					dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
					dialog.show();
					returnResult=false;
				}
			}else//非本站码值，需要后台判定 
				if(handleBoundGoods(result))
					returnResult = false; // handleBoundGoods has set the goods id as the result and finished
				else{//本地没有对应商品，到后台按条码查询
					// The loading view stays visible while the barcode lookup runs, and the reply
					// goes to callbackHandler.
					loadingView.setVisibility(View.VISIBLE);
					GoodsHttpInterface inter = new GoodsHttpInterface(activity,callbackHandler,1,getStoreId());
					inter.requestGoodsByBarcode(result);
					// Remembers the scanned text while the barcode request is outstanding.
					pendingCode = result;
					returnResult = false;
				}
				
		}else{
			// In "all" mode, links to the shop's scan address are split by type, other http links
			// open in the web view, and anything else is treated as a goods barcode.
			if(result.indexOf("http://")==0){
				if(result.indexOf("http://qr.shop.example/scan.php?")==0){
					if(result.indexOf("http://qr.shop.example/scan.php?type=goods")==0){
						if(tryOpenGoods(result))
							returnResult=false;
						else{
							ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
							dialog.setMessage("该二维码未绑定商品!");
							dialog.setTitle("");
							dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
							dialog.show();
							returnResult=false;
						}
					}else if(result.indexOf("http://qr.shop.example/scan.php?type=store")==0){
						// A merchant launch refuses store codes: the screen finishes and shows the
						// add_biz_fail toast.
						if(isFromMerchant){
							finish();
							
							Toast.makeText(this, getResources().getString(R.string.add_biz_fail),Toast.LENGTH_SHORT).show();
							returnResult=false;
						}else {
							if(result.indexOf("http://qr.shop.example/scan.php?type=store&id=")==0){
								storeId = result.substring(result.indexOf("id=")+3,result.length());
								if(!TextUtils.isEmpty(storeId)){
									// Scanning the store already being browsed only shows a toast
									// and closes; any other store starts the add-store request.
									if(storeId.equals(getStoreId())){
										Toast.makeText(this, "您扫描的是当前商店！",Toast.LENGTH_SHORT).show();
										finish();
									}else{
										// storeInfo is cleared before each add-store request.
										storeInfo = null;
										loadingView.setVisibility(View.VISIBLE);
										MemberHttpInterface inter = new MemberHttpInterface(this,callbackHandler,0,storeId);
										inter.scanAddStoreMember();
									}
									
								}else{
									finish();
									Toast.makeText(this, "扫描失败，商家ID为空", Toast.LENGTH_SHORT).show();
								}
								returnResult=false;
							}else if(result.indexOf("http://qr.shop.example/scan.php?type=store&storeid=")==0){
								String owner = result.substring(result.indexOf("storeid=")+8,result.length());
								if(!TextUtils.isEmpty(owner)){
									storeInfo = null;
									loadingView.setVisibility(View.VISIBLE);
									MemberHttpInterface inter = new MemberHttpInterface(this,callbackHandler,0,storeId);
									inter.addSousouStoreMember(owner);
								}else{
									finish();
									Toast.makeText(this, "扫描失败，商家超市号为空", Toast.LENGTH_SHORT).show();
								}
								returnResult=false;
							}else if(result.indexOf("http://qr.shop.example/scan.php?type=store&owner=")==0){
								String owner = result.substring(result.indexOf("owner=")+6,result.length());
								if(!TextUtils.isEmpty(owner)){
									storeInfo = null;
									loadingView.setVisibility(View.VISIBLE);
									MemberHttpInterface inter = new MemberHttpInterface(this,callbackHandler,0,storeId);
									inter.addSousouStoreMember(owner);
								}else{
									finish();
									Toast.makeText(this, "扫描失败，商家超市号为空", Toast.LENGTH_SHORT).show();
								}
								returnResult=false;
							}else{
								ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
								dialog.setMessage("该商家二维码编码有误！");
								dialog.setTitle("");
								dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
								dialog.show();
								returnResult=false;
							}
						}						
					}else if(result.indexOf("http://qr.shop.example/scan.php?type=gift")==0){
						ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
						dialog.setMessage("该二维码是礼品码！");
						dialog.setTitle("");
						dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
						dialog.show();
						returnResult=false;
					}else{
						ConfirmDialog dialog = new ConfirmDialog(activity,"CaptureActivity",1);
						dialog.setMessage("解析该二维码出错！");
						dialog.setTitle("");
						dialog.setPositiveButton(new CaptureRestartListener(this, dialog), "确定");
						dialog.show();
						returnResult=false;
					}
				}else{
					//其他网址用内置网页打开
					Intent localIntent = new Intent();
					localIntent.setClass(this,
							WebViewActivity.class);
					localIntent.putExtra("weburl", result);
					startActivity(localIntent);
					finish();
				}
				
			}else{//优先判断该码在本地是否是商品，是商品直接进入本地商品详情
				// For codes that are not links, a local goods match opens the confirm dialog;
				// otherwise the server is asked to look the barcode up.
				if(tryOpenGoods(result))
					returnResult=false;
				else{//本地没有对应商品，到后台按条码查询
					loadingView.setVisibility(View.VISIBLE);
					GoodsHttpInterface inter = new GoodsHttpInterface(activity,callbackHandler,1,getStoreId());
					inter.requestGoodsByBarcode(result);
					pendingCode = result;
					returnResult=false;
				}
				
				
			}

		}
		
		return returnResult;
		
	}
	
	/**
	 * Returns the stored goods id rather than the scanned text, because the cart only needs the
	 * goods id. Finishes on success; returns false for missing goods or a bean marked notFound.
	 */
	private boolean handleBoundGoods(String result) {
		GoodsBean goods = GoodsDao.getInstance().findGoodsByCode(getStoreId(), result);
		if (goods == null || goods.notFound == 1) {
			return false;
		}
		
		//返回商品码值，购物车只需商品码值即可
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", String.valueOf(goods.goodsId));
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		
		// Because this method already finishes, callers return false after a true result; a second
		// setResult would replace the goods id with the raw text.
		finish();
		return true;
	}
    
    /**
     * An IOException or RuntimeException from openDriver returns without a decode handler and
     * without any notice, so nothing is scanned until the next resume tries again.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);    
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Built at most once while the camera is open; onPause clears it so the next open builds a
        // new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }


    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Handles each decoded barcode: reports activity to inactivityTimer, beeps and vibrates, then
     * routes the text.
     */
    public void onDecoded(Result rawResult, Bitmap bitmap) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultStr = rawResult.getText();   
        // ZXing format name, such as "QR_CODE" or "DATA_MATRIX", which handleScanText compares
        // against.
        String resultEncode = rawResult.getBarcodeFormat().toString();
        if (resultStr.equals("")) {
            Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
        	// Only a true return sends the raw text back. On false, handleScanText has already
        	// finished the screen, shown a dialog or started a request.
        	if(this.handleScanText(resultStr,resultEncode)){
	            Intent intent = new Intent();
	            Bundle bundle = new Bundle();
	            
	            bundle.putString("result", resultStr);
	            intent.putExtras(bundle);
	            setResult(RESULT_OK, intent);
	            finish();
        	}
        }
    }

    private void initBeepSound() {
        // The player is built at most once and only while beeping is allowed; a later resume with
        // beeping on reuses it.
        if (playBeep && mediaPlayer == null) {
            // The volume keys then adjust the music stream, which is the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            // The data source is the offset and length slice of the raw beep resource, and the
            // descriptor is closed right after setDataSource, before prepare.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file
                        .getLength());
                file.close();
                // 0.10 is a tenth of full volume on both channels.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, so playBeepAndVibrate skips the sound while the
                // vibration still runs.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds per scan.
            vibrator.vibrate(200L);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera here; onResume handles the case where the
        // surface survived a pause.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
        // on a destroyed surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
	/**
	 * Closes any running MainActivity through closeInstance, starts a fresh one with the intent
	 * built by createIntent(tip), then finishes this screen.
	 */
	final void openMain(String tip) {
		MainActivity.closeInstance();
		Intent intent = createIntent(tip);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
