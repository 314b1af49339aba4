/*
 * Runs a chat screen that builds outgoing messages (text, emoji, voice, image, video, location,
 * goods) and hands them to an IM service bound through serviceConnection. Every send goes
 * sendMessage → sendMessageBean. sendMessageBean stamps the shared metadata, adds the bean to
 * chatAdapter, saves it through imService, then sends it directly or passes it to MessageSender as
 * a file upload. A single ViewPager in the bottom panel swaps between three adapters, each built
 * lazily once: emoji pages, the attachment grid and the short-phrase list. Voice recording is a
 * small state machine in onTouchEvent driven by recordState and the handler's delayed runnables.
 * The jid read from the intent in initTitleBar and onNewIntent keys every service call, so it must
 * be set before loadStoreInfo, registerImListener or any send.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.util.VoiceRecorder;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.dao.ShortMsgDao;
import com.obnovia.lib.xxcnt.qpyc.service.MessageService;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.wim.IWIMService;
import com.obnovia.srv.cntim.qpyc.message.GoodsMessage;
import com.obnovia.srv.cntim.qpyc.message.LocationInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.ShortMsgAdapter;
import com.obnovia.xunxin.cnt.qpyc.adapter.ViewPagerAdapter;
import com.obnovia.xunxin.cnt.qpyc.adapter.ChatMsgAdapter;
import com.obnovia.xunxin.cnt.qpyc.data.Expressions;
import com.obnovia.xunxin.cnt.qpyc.task.MessageSender;
import com.obnovia.xunxin.cnt.qpyc.task.StoreInfoTask;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.MyEditTextEx;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Shared with the edit text and both adapters; this class posts the amplitude and delayed hint
	 * runnables on it and sends it what codes 3 and 5.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ChatDetailMessageHandler(this);

	/**
	 * Static fallback for the camera photo path, reloaded from the "MEDIA" preferences key
	 * "tempfile" when tempImageFile is null at result time.
	 */
	static String tempImagePath;

	/**
	 * Starts at -1 and is set by onGlobalLayout only when a measured keyboard exceeds 250 px;
	 * onDestroy resets it to 0, and being static it carries over to the next instance.
	 */
	static int keyboardHeight = -1;

	// 消息类型
	private final int typeGoods = 4;// 商品
	/**
	 * These type codes are what sendMessage branches on; mediaGoodsKind equals typeGoods (4), so
	 * sendGoods takes the goods branch.
	 */
	private final int typeLocation = 5; // 位置
	private final int typeImage = 1; // 图片
	private final int typeVoice = 2; // 声音
	private final int typeVideo = 3; // 视频
	private final int typeText = 0;// 文本
	private final int mediaImageKind = 1;// 图片
	private final int mediaVoiceKind = 2;// 声音
	private final int mediaVideoKind = 3;// 视频

	private final int mediaGoodsKind = 4;// 商品

	private final int maxVoiceSeconds = 5 * 60;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while a screen is alive.
	 */
	public static ChatDetailActivity instance = null;

	private LayoutInflater inflater;

	Context context;

	File tempImageFile;

	/**
	 * 图片显示参数
	 */
	private DisplayImageOptions displayOptions;

	/**
	 * 发送或附件按钮
	 */
	ImageButton sendOrAttachButton;

	/**
	 * 发送内容模式ImageButton
	 */
	private ImageButton sendModeButton;

	ListView chatListView;
	ChatMsgAdapter chatAdapter;

	/**
	 * 水平滚动组件
	 */
	private ViewPager attachmentPager;

	/**
	 * 附件面板
	 */
	RelativeLayout attachmentPanel;

	/**
	 * 功能选择布局
	 */
	RelativeLayout funcChooseLayout;

	LinearLayout msgDelLayout;
	TextView msgCalText;
	TextView msgDelText;

	/**
	 * 内容输入EditText
	 */
	MyEditTextEx inputEditText;

	/**
	 * While true, the next emoji press hides the soft keyboard and clears the flag; while false,
	 * that press toggles the keyboard instead. showAttachmentPanel and several onClick branches
	 * set it back to true.
	 */
	boolean emojiPanelShown = true;
	/**
	 * Same pattern as emojiPanelShown for the send/attach button: true means the next press hides
	 * the keyboard.
	 */
	boolean attachPanelShown = true;

	/**
	 * 聊天内容输入框背景
	 */
	ImageView inputBgImage;

	/**
	 * 输入文本的长度是否大于0
	 */
	boolean hasInputText = false;

	/**
	 * 是否为语音
	 */
	private boolean voiceMode = false;

	/**
	 * 发送消息时的内容长度
	 */
	int inputLength = 0;

	/**
	 * 录音器
	 */
	VoiceRecorder voiceRecorder = new VoiceRecorder();
	private TextView recordButton;
	private RelativeLayout deleteRecordLayout;
	RelativeLayout recordingLayout;

	/**
	 * Set when a press is released too early; the too-short path also sets recordState to -1
	 * before the touch handler returns it to 0.
	 */
	boolean recordCancelled = false;

	/** Keeps the recording hint as it is: the delayed show leaves it alone while set. */
	boolean recordStateFixed = false;

	/**
	 * 录音状态
	 */
	private int recordState = 0;

	/**
	 * 开始时间
	 */
	private long recordStartTime = 0;

	/**
	 * 结束时间
	 */
	private long recordEndTime = 0;

	/**
	 * Filled once with eight tile maps by showAttachmentGrid; its adapter guard keeps the tiles
	 * from being added twice.
	 */
	List attachmentItems = new ArrayList();
	private List attachmentViews = new ArrayList();
	private List shortMsgViews = new ArrayList();

	/**
	 * IM JID
	 */
	String jid = "";

	private String title = "";

	IWIMService imService = null;

	/**
	 * Toggled by the attach button to switch the input background between pressed and normal, and
	 * reset to false by other actions.
	 */
	boolean panelShown = false;

	/**
	 * The location fields come in as strings from the map result (request code 2), are read by
	 * sendMessage and are then blanked.
	 */
	private String longitude;
	private String latitude;
	private String address;

	/**
	 * 表情页指示布局
	 */
	private LinearLayout selectorLayout;
	/**
	 * 表情页指示图标
	 */
	ImageView selectIcon1, selectIcon2, selectIcon3, selectIcon4, selectIcon5;

	/**
	 * 表情
	 */
	private ImageButton expressionButton;
	/**
	 * Indexed [page][slot]: loadExpressionPanel reads pages 0–4 and slots 0–19 of the image table.
	 */
	int[][] expressionImages;
	String[][] expressionNames;
	private ViewPagerAdapter expressionPagerAdapter, attachmentPagerAdapter,
			shortMsgPagerAdapter;
	private List expressionViews = new ArrayList();

	/**
	 * 短语相关
	 */
	List shortMsgs;
	ShortMsgAdapter shortMsgAdapter;
	TextView shortMsgResult;
	ListView shortMsgListView;

	String recordFileName;

	/**
	 * Whole seconds of the last accepted recording, from the release-time arithmetic in
	 * onTouchEvent.
	 */
	int voiceSeconds = 0;

	/**
	 * The amplitude is truncated to int before the switch, so 4.7 becomes 4 and shows chat_amp3.
	 * 0–1 map to amp1, 2–3 to amp2, 4–5 to amp3 and 6–7 to amp4; 8 and above, and any negative
	 * value, end on amp5.
	 */
	void setAmplitudeIcon(double amplitude) {
		switch ((int) amplitude) {
		case 0:
		case 1:
			volumeImage.setImageResource(R.drawable.chat_amp1);
			break;
		case 2:
		case 3:
			volumeImage.setImageResource(R.drawable.chat_amp2);
			break;
		case 4:
		case 5:
			volumeImage.setImageResource(R.drawable.chat_amp3);
			break;
		case 6:
		case 7:
			volumeImage.setImageResource(R.drawable.chat_amp4);
			break;
		case 8:
		case 9:
			volumeImage.setImageResource(R.drawable.chat_amp5);
		default:
			volumeImage.setImageResource(R.drawable.chat_amp5);
			break;
		}
	}

	/**
	 * The position must be a valid index into the adapter's message list. The two rows (copy,
	 * delete) go to MessageMenuClickListener together with the selected bean.
	 */
	void showMessageMenu(int position) {
		final MessageBean msg = (MessageBean) chatAdapter.getMessages().get(position);

		List items = new ArrayList();

		Map copyitem = new HashMap();
		copyitem.put("text", "复制信息");
		items.add(copyitem);

		Map delitem = new HashMap();
		delitem.put("text", "删除信息");
		items.add(delitem);

		new AlertDialog.Builder(ChatDetailActivity.this)
				.setAdapter(
						new SimpleAdapter(this, items, R.layout.select_row,
								new String[] { "text" },
								new int[] { R.id.tv_row }),
						new MessageMenuClickListener(this, msg)).show();

	}

	/**
	 * Content stays empty because sendMessage takes the coordinates and address from the fields
	 * set by onActivityResult.
	 */
	private void sendLocation() {
		sendMessage("", typeLocation, 0);
	}

	/**
	 * Non-text kinds get a bracketed placeholder as content and the passed string as the file
	 * path. Location and goods also fill extra. Voice also stores the length, e.g. kind 2 with
	 * voiceTime 7 records 7 seconds. Text keeps the string as content.
	 */
	void sendMessage(String content, int kind, int voiceTime) {
		// 发送消息实体
		MessageBean entity = new MessageBean();
		entity.setType(kind);
		if (kind == typeImage) {
			entity.setContent("[图片]");
		} else if (kind == typeLocation) {
			entity.setContent("[位置]");
			LocationInfo lsInfo = new LocationInfo();
			lsInfo.setAddress(address);
			lsInfo.setLatitude(latitude);
			lsInfo.setLongitude(longitude);
			// The location is serialized before the three fields are blanked, so a later location
			// send cannot reuse the previous coordinates.
			entity.setExtra(lsInfo.toString());
			longitude = "";
			latitude = "";
			address = "";

		} else if (kind == typeVideo) {
			entity.setContent("[视频]");
		} else if (kind == typeVoice) {
			entity.setContent("[语音]");
			entity.setVoiceLength((long) voiceTime);
		} else if (kind == typeGoods) {
			entity.setContent("[商品]");
			entity.setExtra(content);
		}

		// For goods this stores the same serialized string as both extra and file path.
		if (kind != typeText) {
			entity.setFilePath(content);
		} else {
			entity.setContent(content);
		}

		sendMessageBean(entity);
	}

	/**
	 * Each path becomes its own image message, in list order, and an empty list sends nothing.
	 */
	private void sendImages(ArrayList imagePaths) {
		for (Iterator it = imagePaths.iterator(); it.hasNext();) {
			String image = (String) it.next();
			sendMessage(image, typeImage, 0);
		}
	}

	/**
	 * Same as sendImages but with kind typeVideo, one message per path.
	 */
	private void sendVideos(ArrayList videoPaths) {
		for (Iterator it = videoPaths.iterator(); it.hasNext();) {
			String video = (String) it.next();
			sendMessage(video, typeVideo, 0);
		}
	}

	/**
	 * Confirmation dialog showing the number. The positive button hands the number to
	 * CallPhoneClickListener, and touching outside does not dismiss the dialog.
	 */
	final void showCallDialog(String tel) {
		final String telnumber = tel;
		final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
				ChatDetailActivity.this, R.style.AppBaseTheme);

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				contextThemeWrapper);

		// 布局
		View view = LayoutInflater.from(ChatDetailActivity.this).inflate(
				R.layout.dialogview, null);

		TextView textView = (TextView) view.findViewById(R.id.dialog_context);
		textView.setText("拨打" + telnumber + "?");

		// 加载自定义的布局
		builder.setView(view);

		// 确定打电话
		builder.setPositiveButton("确定", new CallPhoneClickListener(this, telnumber));

		// 取消按钮
		builder.setNegativeButton("取消", new DismissClickListener(this));

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Needs a non-null imService and the current jid, which is why the lifecycle callers check
	 * imService first. A RemoteException is only printed, leaving no listener registered.
	 */
	final void registerImListener() {
		try {
			imService.registerChatListener(jid, new ChatMessageListener(this));
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * An async lookup keyed by the current jid, with the result delivered to ChatCallbackListener.
	 * It runs from onCreate, onNewIntent and onResume, so it repeats on every resume.
	 */
	final void loadStoreInfo() {
		StoreInfoTask task = new StoreInfoTask(this);
		task.setCallback(new ChatCallbackListener(this));
		task.execute(new String[] { jid });
	}

	/**
	 * Removes the amplitude callback before stopping the recorder so no further icon updates
	 * follow, then resets the icon to the lowest level.
	 */
	private void stopVoiceRecording() {
		handler.removeCallbacks(updateRunnable);
		voiceRecorder.stop();
		volumeImage.setImageResource(R.drawable.chat_amp1);
	}

	/**
	 * 加载表情
	 */
	private void loadExpressionPanel() {
		// The page indicator is shown only for emoji pages, and the other panels hide it.
		selectorLayout.setVisibility(View.VISIBLE);
		// Built only on the first call: five grid pages of 21 cells each, cells 0–19 from
		// expressionImages[i] and cell 20 a delete icon. Each page's listener gets its page index.
		if (expressionPagerAdapter == null) {
			for (int i = 0; i < 5; i++) {
				View gridView = inflater.inflate(R.layout.expression_grid,
						null);
				GridView item = (GridView) gridView.findViewById(R.id.mgird);
				final List data = new ArrayList();
				for (int j = 0; j < 21; j++) {
					Map map = new HashMap();
					if (j < 20) {
						map.put("image", expressionImages[i][j]);
					} else {
						map.put("image", R.drawable.expression_del);
					}
					data.add(map);
				}
				item.setAdapter(new SimpleAdapter(context, data,
						R.layout.singleexpression, new String[] { "image" },
						new int[] { R.id.image }));
				item.setOnItemClickListener(new EmojiItemClickListener(this, i));
				expressionViews.add(gridView);
			}

			System.out.println("GridView的长度 = " + expressionViews.size());
			expressionPagerAdapter = new ViewPagerAdapter(expressionViews);
		}
		// The pager's adapter is swapped on every call, and the page-change listener is installed
		// again each time.
		attachmentPager.setAdapter(expressionPagerAdapter);
		attachmentPager.setOnPageChangeListener(new EmojiPageChangeListener(this));

	}

	/**
	 * The action is limited to this app's package, and the same serviceConnection is later passed
	 * to unbindService in onDestroy.
	 */
	protected void bindImService() {
		Intent intentImService = new Intent(
				"com.obnovia.xunxin.cnt.qpyc.intent.action.im").setPackage(getPackageName());
		bindService(intentImService, serviceConnection, BIND_AUTO_CREATE);

	}

	/**
	 * Seller details come from SellerDao, found by the current store id and the jid's name part.
	 * Store name, phone and address come from the passed member, and tapping the call row goes to
	 * DialPhoneClickListener with that member.
	 */
	public void showSellerDialog(Member member) {
		String memberName = CommonUtil.getJidName(jid);
		Seller seller = SellerDao.getInstance().findByMemberName(getStoreId(), memberName);

		View view = inflater.inflate(R.layout.seller_dialog, null);
		RelativeLayout storeCallLayout = (RelativeLayout) view
				.findViewById(R.id.seller_call);
		ImageView sellerImage = (ImageView) view.findViewById(R.id.seller_iv);
		TextView storeName = (TextView) view.findViewById(R.id.store_name);
		TextView storeManager = (TextView) view
				.findViewById(R.id.member_nick);
		TextView storePhone = (TextView) view.findViewById(R.id.store_tel);
		TextView sellerPhone = (TextView) view.findViewById(R.id.seller_tel);
		TextView sellerGG = (TextView) view.findViewById(R.id.store_cz);
		TextView sellerSkill = (TextView) view.findViewById(R.id.seller_role);
		TextView storeAddress = (TextView) view
				.findViewById(R.id.store_address);

		storeCallLayout.setOnClickListener(new DialPhoneClickListener(this, member));
		ImageLoader.getInstance().displayImage(seller.avatar, sellerImage, displayOptions);
		storeName.setText(member.storeName);
		if (!TextUtils.isEmpty(seller.nickname)) {
			storeManager.setText(seller.nickname);
		} else {
			storeManager.setText(seller.memberName);
		}
		sellerPhone.setText("TEL：" + seller.tel);
		storePhone.setText("门店服务电话：" + member.storeTel);
		sellerGG.setText("传真：" + member.storeTel);
		sellerSkill.setText(seller.sellerRole);
		storeAddress.setText("门店地址：" + member.storeAddress);

		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
				this, R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
		builder.setView(view).show();

	}

	/**
	 * Stamps time, receiver jid, store id, sender type and sender name; the nickname falls back to
	 * the username when empty or the literal "null". If the service is not ready nothing is added
	 * or sent, and the user only sees the toast.
	 */
	public void sendMessageBean(MessageBean messageBean) {
		messageBean.setTime(CommonUtil.getTime());
		messageBean.setReceiver(jid);// 接收用户
		messageBean.setStoreId(getStoreId());// 门店id
		String nick = AppSettings.getInstance().getNickname();// 昵称
		if (TextUtils.isEmpty(nick) || nick.equals("null")) {
			nick = AppSettings.getInstance().getUsername();
		}
		messageBean.setNickname(nick);
		//发送方类型
		messageBean.setSenderType(SenderType.buyer);
		String senderName = chatAdapter.getSenderName();
		messageBean.setSenderName(TextUtils.isEmpty(senderName) ? StoreStorage.getInstance()
				.getStoreName() : senderName);
		// Only a jid ending in this suffix gets dialog type 1; otherwise the bean's default dialog
		// type is kept.
		if (jid.endsWith("conference.im.example")) {
			messageBean.setDialogType(1);
		}
		messageBean.setRead(1);

		messageBean.setTimestamp(System.currentTimeMillis());

		messageBean.setStatus(100);
		try {

			if (isImServiceReady()) {
				// Added to the list and the handler notified before the service calls, so the
				// message shows even if saving throws a RemoteException.
				chatAdapter.addMessage(messageBean);

				handler.sendEmptyMessage(5);
				imService.saveMessage(messageBean);
				// Types 0, 4, 9 and 5 go straight through imService.sendMessage; every other type
				// (image 1, voice 2, video 3) is uploaded by MessageSender under the bean's
				// message id, read after saveMessage.
				if (messageBean.getType() == 0 || messageBean.getType() == 4 || messageBean.getType() == 9 || messageBean.getType() == 5) {
					imService.sendMessage(messageBean);
				} else {
					MessageSender.getInstance().sendFile(messageBean.getMessageId(), new FileTaskCallback(this));
				}

			}
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The goods ids are wrapped in a GoodsMessage, and its string form becomes the goods message's
	 * extra and file path.
	 */
	public void sendGoods(ArrayList goodsIds) {
		GoodsMessage goodsMessage = new GoodsMessage();
		goodsMessage.setGoodsIds(goodsIds);
		sendMessage(goodsMessage.toString(), mediaGoodsKind, 0);

	}

	/**
	 * Starts the recorder with this activity as context, then posts the amplitude runnable right
	 * away; stopVoiceRecording removes it.
	 */
	public void startVoiceRecording(String fileName) {
		voiceRecorder.start(fileName, this);

		handler.post(updateRunnable);

	}

	public void sendTypedMessage(String text, int kind) {
		sendMessage(text, kind, 0);
	}

	/**
	 * 更新振幅
	 */
	Runnable updateRunnable = new UpdateAmplitudeRunnable(this);

	/**
	 * 清除本会话的未读消息计数并广播已读
	 */
	@SuppressLint("InlinedApi")
	protected void markNoticeRead() {
		// Unread counts live in the per-user preferences "NoticeCnt"+userId under the jid name,
		// "storeId"+storeId and "summsg". The jid's count is removed and subtracted from the other
		// two, clamped at 0: jid 3, store 5 and total 8 become store 2 and total 5, while store 2
		// becomes 0. If the jid key is missing, 0 is subtracted.
		String newJID = CommonUtil.getJidName(jid);
		try {

			SharedPreferences sp = getSharedPreferences("NoticeCnt" + AppSettings.getInstance().getUserId(),
					Context.MODE_PRIVATE
							| Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			int newmsg = 0;
			if (sp.contains(newJID)) {
				newmsg = sp.getInt(newJID, 0);
				editor.remove(newJID);
			}
			if (sp.contains("storeId" + getStoreId())) {
				int newStoreId = sp.getInt("storeId" + getStoreId(), 0);
				newStoreId = newStoreId - newmsg;
				if (newStoreId < 0) {
					newStoreId = 0;
				}
				editor.putInt("storeId" + getStoreId(), newStoreId);
			}
			if (sp.contains("summsg")) {// 更新消息总数

				int summsg = sp.getInt("summsg", 0);
				summsg = summsg - newmsg;
				if (summsg < 0) {
					summsg = 0;
				}
				editor.putInt("summsg", summsg);
			}
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The broadcast goes out even if the preference update threw, carrying the jid name under
		// "newjid".
		Intent intent = getStoreIntent();
		intent.putExtra("newjid", newJID);
		intent.setAction("xunxincnt.notice.read");
		sendBroadcast(intent);

	}

	/**
	 * Has side effects: when the service is missing it starts a new bind and shows a toast, and
	 * the caller drops the current message.
	 */
	public boolean isImServiceReady() {
		if (imService == null) {
			bindImService();
			Toast.makeText(getApplicationContext(), "网络恢复,请稍后重试.",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * Reads title and jid from the launch extras, so it must run before initViews, loadStoreInfo
	 * and any send. A seller id of 0 from the lookup triggers MessageService.loadMessages for the
	 * store.
	 */
	public void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		title = getIntent().getExtras().getString("title");
		jid = getIntent().getExtras().getString("jid");
		String storeJid = CommonUtil.getJidName(jid);

		Seller seller = SellerDao.getInstance().findByMemberName(getStoreId(),
				storeJid);
		if (seller.sellerId == 0) {

			MessageService service = new MessageService(this);

			service.loadMessages(getStoreId());
		}

		titleBar.setTitle(title, Color.rgb(255, 255, 255));// 设置标题
		// 设置返回图标按钮
		titleBar.setLeftButton(R.drawable.back_btn, new ChatBackClickListener(this));

		// 设置进店按钮
		titleBar.setRightButton("进店", new ExitChatClickListener(this));

	}

	/**
	 * Back while the panel is shown runs showAttachmentPanel and returns false without calling
	 * super, so the activity's own back handling is skipped. Home runs the same method but still
	 * passes the event on.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& attachmentPanel.isShown()) {
			showAttachmentPanel();

			return false;
		} else if (KeyEvent.KEYCODE_HOME == event.getKeyCode()) {
			showAttachmentPanel();
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 初始化各种组件
	 */
	public void initViews() {

		// 表情页指示布局
		selectorLayout = (LinearLayout) findViewById(R.id.view_selector);
		selectIcon1 = (ImageView) findViewById(R.id.select1);
		selectIcon2 = (ImageView) findViewById(R.id.select2);
		selectIcon3 = (ImageView) findViewById(R.id.select3);
		selectIcon4 = (ImageView) findViewById(R.id.select4);
		selectIcon5 = (ImageView) findViewById(R.id.select5);

		// 表情
		expressionButton = (ImageButton) findViewById(R.id.chat_expression);
		expressionButton.setOnClickListener(this);
		expressionImages = Expressions.images;
		expressionNames = Expressions.names;

		inputEditText = new MyEditTextEx(context, handler);
		chatListView = (ListView) findViewById(R.id.lv_chat_log);
		inputEditText = (MyEditTextEx) findViewById(R.id.et_input_content);
		inputBgImage = (ImageView) findViewById(R.id.et_input_content_bg);
		// 水平滚动组件
		attachmentPager = (ViewPager) findViewById(R.id.vp_attachment);
		// 添加附件
		attachmentPanel = (RelativeLayout) findViewById(R.id.ll_attachment_panel);
		sendOrAttachButton = (ImageButton) findViewById(R.id.ibtn_send_or_attachment);
		sendModeButton = (ImageButton) findViewById(R.id.ibtn_send_mode);
		// 录音
		recordButton = (TextView) findViewById(R.id.btn_rcd);
		deleteRecordLayout = (RelativeLayout) findViewById(R.id.del_rec);
		recordingLayout = (RelativeLayout) findViewById(R.id.chat_voice_recording);

		recordLoadingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		recordStateLayout = (LinearLayout) findViewById(R.id.ll_voice_rcd_state);
		recordTooShortLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		volumeImage = (ImageView) findViewById(R.id.volume);

		funcChooseLayout = (RelativeLayout) findViewById(R.id.rl_choose_func);

		msgDelLayout = (LinearLayout) findViewById(R.id.ll_msg_del);
		msgCalText = (TextView) findViewById(R.id.msg_cal);
		msgDelText = (TextView) findViewById(R.id.msg_del);
		sendOrAttachButton.setOnClickListener(this);
		sendModeButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		inputEditText.setOnTouchListener(new InputTouchListener(this));
		// This layout listener is what drives onGlobalLayout's keyboard height measurement.
		inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(this);
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
		// Recording is not handled by this listener; onTouchEvent hit-tests the record button's
		// window coordinates instead.
		recordButton.setOnTouchListener(new NoOpTouchListener(this));

		// Created here with the store id, so sendMessageBean and showMessageMenu need initViews to
		// have run.
		chatAdapter = new ChatMsgAdapter(this, handler, getStoreId());
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnTouchListener(new HidePanelTouchListener(this));
		chatListView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	/**
	 * Assigned in initViews and used by setAmplitudeIcon and stopVoiceRecording.
	 */
	ImageView volumeImage;

	LinearLayout recordStateLayout, recordLoadingLayout, recordTooShortLayout;

	/**
	 * Hides the emoji page indicator. On first use it builds one grid page whose tile order is
	 * camera, picture, phrase, location, goods, video, call, then a blank-labelled add tile,
	 * positions 0–7 for AttachmentItemClickListener.
	 */
	@SuppressLint("ServiceCast")
	public void showAttachmentGrid() {

		selectorLayout.setVisibility(View.GONE);
		if (attachmentPagerAdapter == null) {
			Map map1 = new HashMap();
			map1.put("attachmentImage", R.drawable.view_camera);
			map1.put("attachmentName", "拍照");
			attachmentItems.add(map1);

			Map map2 = new HashMap();
			map2.put("attachmentImage", R.drawable.view_pic);
			map2.put("attachmentName", "图片");
			attachmentItems.add(map2);

			Map map3 = new HashMap();
			map3.put("attachmentImage", R.drawable.view_msg);
			map3.put("attachmentName", "短语");
			attachmentItems.add(map3);

			Map map4 = new HashMap();
			map4.put("attachmentImage", R.drawable.view_map);
			map4.put("attachmentName", "位置");
			attachmentItems.add(map4);

			Map map5 = new HashMap();
			map5.put("attachmentImage", R.drawable.view_good);
			map5.put("attachmentName", "商品");
			attachmentItems.add(map5);

			Map map6 = new HashMap();
			map6.put("attachmentImage", R.drawable.view_vedio);
			map6.put("attachmentName", "视频");
			attachmentItems.add(map6);

			Map map7 = new HashMap();
			map7.put("attachmentImage", R.drawable.view_call);
			map7.put("attachmentName", "拨号");
			attachmentItems.add(map7);

			Map map8 = new HashMap();
			map8.put("attachmentImage", R.drawable.view_add);
			map8.put("attachmentName", " ");
			attachmentItems.add(map8);

			LinearLayout gridView = (LinearLayout) inflater.inflate(
					R.layout.attachment_gridview, null);
			GridView item = (GridView) gridView
					.findViewById(R.id.attachment_gridview);
			item.setAdapter(new SimpleAdapter(this, attachmentItems,
					R.layout.gridview_item, new String[] { "attachmentImage",
							"attachmentName" }, new int[] {
							R.id.iv_attachment_item, R.id.tv_attachment_name }));
			attachmentViews.add(gridView);
			item.setOnItemClickListener(new AttachmentItemClickListener(this));

			attachmentPagerAdapter = new ViewPagerAdapter(attachmentViews);
		}
		attachmentPager.setAdapter(attachmentPagerAdapter);

	}

	/**
	 * 显示短语内容布局
	 */
	public void showShortMsgPanel() {

		// Phrases are loaded from ShortMsgDao only when the adapter is first built; later calls
		// reuse that page. A null or empty list shows the result text and hides the list.
		selectorLayout.setVisibility(View.GONE);
		if (shortMsgPagerAdapter == null) {
			shortMsgs = ShortMsgDao.getInstance().findByStoreId(getStoreId());
			RelativeLayout gridView = (RelativeLayout) inflater.inflate(
					R.layout.chat_detail_shortmsg_listview, null);
			RelativeLayout item = (RelativeLayout) gridView
					.findViewById(R.id.add_shortmsg);

			shortMsgAdapter = new ShortMsgAdapter(this, handler, getStoreId());
			shortMsgAdapter.setItems(shortMsgs);
			item.setOnClickListener(new SendMessageClickListener(this));

			shortMsgResult = (TextView) gridView.findViewById(R.id.shortmsg_result);

			shortMsgListView = (ListView) gridView.findViewById(R.id.shortmsg_listview);
			if(shortMsgs == null || shortMsgs.size() == 0) {
				shortMsgResult.setVisibility(View.VISIBLE);
				shortMsgListView.setVisibility(View.GONE);
			} else {
				shortMsgListView.setVisibility(View.VISIBLE);
				shortMsgResult.setVisibility(View.GONE);
			}
			shortMsgListView.setOnItemClickListener(new PhraseItemClickListener(this));
			shortMsgListView.setAdapter(shortMsgAdapter);
			shortMsgViews.add(gridView);
			shortMsgPagerAdapter = new ViewPagerAdapter(shortMsgViews);

		}
		attachmentPager.setAdapter(shortMsgPagerAdapter);
	}

	/**
	 * Only RESULT_OK results are handled, and request codes 0–4 choose images, videos, map
	 * location, camera photo or goods.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 图片
			case 0:
				sendImages(data.getStringArrayListExtra(Intent.EXTRA_STREAM));
				break;
			// 视频
			case 1:
				sendVideos(data.getStringArrayListExtra(Intent.EXTRA_STREAM));
				break;
			// 地图
			case 2:
				// The doubles become decimal strings, e.g. 116.4 becomes "116.4", which
				// sendMessage then places in a LocationInfo.
				longitude = new StringBuilder(String.valueOf(data.getExtras()
						.getDouble("longitude"))).toString();
				latitude = new StringBuilder(String.valueOf(data.getExtras()
						.getDouble("latitude"))).toString();
				address = data.getExtras().getString("address");
				sendLocation();
				break;
			// 拍照
			case 3:
				// When the file field is null, the path is reloaded from preferences; an empty
				// stored path shows an error toast and sends nothing.
				if (tempImageFile == null) {
					SharedPreferences sp = getSharedPreferences("MEDIA", 0);
					tempImagePath = sp.getString("tempfile", "");
					if (TextUtils.isEmpty(tempImagePath)) {
						Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
						return;
					}
					tempImageFile = new File(tempImagePath);
				}
				ArrayList shareImages = new ArrayList();
				shareImages.add(tempImageFile.toString());
				sendImages(shareImages);
				break;

			// 商品
			case 4:
				sendGoods(data.getStringArrayListExtra("GoodsId"));
				break;
			}
		}
	}

	/**
	 * Each branch adjusts the panel and keyboard flags; after the switch, every click also sends
	 * what=5 to the handler.
	 */
	@Override
	public void onClick(View v) {
		String sendText;
		switch (v.getId()) {

		// The first press after a reset hides the keyboard and clears emojiPanelShown, and later
		// presses toggle the keyboard, while the pager shows the emoji pages either way.
		case R.id.chat_expression: // 表情
			attachPanelShown = true;
			panelShown = false;
			attachmentPanel.setVisibility(View.VISIBLE);
			inputEditText.requestFocus();
			inputBgImage.setBackgroundResource(R.drawable.chat_msginput_press);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			loadExpressionPanel();
			if (emojiPanelShown) {
				imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
				emojiPanelShown = false;
			} else {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;
		case R.id.et_input_content: // 输入框
			showAttachmentGrid();
			attachPanelShown = true;
			emojiPanelShown = true;
			panelShown = false;
			attachmentPanel.setVisibility(View.VISIBLE);
			inputBgImage.setBackgroundResource(R.drawable.chat_msginput_press);
			sendText = inputEditText.getText().toString();
			if (sendText.length() > 0) {
				sendOrAttachButton.setImageDrawable(getResources().getDrawable(
						R.drawable.chat_send));
				hasInputText = true;
			}
			break;
		case R.id.ibtn_send_or_attachment: // 发送或显示附件
			emojiPanelShown = true;
			// With no text this leaves voice mode, shows the attachment grid and flips panelShown
			// to pick the input background; with text it sends it as typeText, then empties the
			// field and inputLength.
			if (!hasInputText) {

				inputEditText.requestFocus();
				sendModeButton.setImageResource(R.drawable.chat_voice_btn);
				recordButton.setVisibility(View.GONE);
				inputBgImage.setVisibility(View.VISIBLE);
				inputEditText.setVisibility(View.VISIBLE);
				expressionButton.setVisibility(View.VISIBLE);
				voiceMode = false;
				showAttachmentGrid();
				attachmentPanel.setVisibility(View.VISIBLE);

				if (panelShown) {
					inputBgImage
							.setBackgroundResource(R.drawable.chat_msginput_press);
					panelShown = false;
				} else {
					inputBgImage
							.setBackgroundResource(R.drawable.chat_msginput_normal);
					panelShown = true;
				}
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (attachPanelShown) {
					imm1.hideSoftInputFromWindow(inputEditText.getWindowToken(),
							0);
					attachPanelShown = false;
				} else {
					imm1.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				inputBgImage.setBackgroundResource(R.drawable.chat_msginput_press);
				sendText = inputEditText.getText().toString();
				if (!TextUtils.isEmpty(sendText)) {
					sendTypedMessage(sendText, typeText);
					inputEditText.setText("");
					inputLength = 0;
				}
				inputEditText.requestFocus();
				panelShown = false;
			}
			break;
		// Switches between voice mode (record button shown, text input and emoji button hidden)
		// and text mode (input shown and keyboard requested); hasInputText is cleared on entering
		// voice mode.
		case R.id.ibtn_send_mode: // 切换语音/文字输入
			attachPanelShown = true;
			emojiPanelShown = true;
			if (!voiceMode) {
				showAttachmentPanel();
				sendModeButton.setImageResource(R.drawable.chat_keyboard);
				sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);

				hasInputText = false;
				inputBgImage.setVisibility(View.GONE);
				inputEditText.setVisibility(View.GONE);
				expressionButton.setVisibility(View.GONE);
				recordButton.setVisibility(View.VISIBLE);
				voiceMode = true;

			} else {
				sendModeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.chat_voice_btn));
				sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
				recordButton.setVisibility(View.GONE);
				inputBgImage.setVisibility(View.VISIBLE);
				inputEditText.setVisibility(View.VISIBLE);
				expressionButton.setVisibility(View.VISIBLE);
				voiceMode = false;
				inputEditText.requestFocus();
				attachmentPanel.setVisibility(View.VISIBLE);
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.showSoftInput(inputEditText, 2);
			}

			break;
		}

		handler.sendEmptyMessage(5);
	}

	/**
	 * Hides the keyboard, resets the three panel flags and plays pick_panel_in_anim on the panel;
	 * further visibility changes are left to HideAnimationListener. Runs on back, home, onResume
	 * and onNewIntent.
	 */
	final void showAttachmentPanel() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		attachPanelShown = true;
		emojiPanelShown = true;
		panelShown = false;
		inputEditText.requestFocus();

		Animation localAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pick_panel_in_anim);
		localAnimation.setAnimationListener(new HideAnimationListener(this));
		attachmentPanel.startAnimation(localAnimation);
	}

	/**
	 * Order matters: context and inflater are needed by initViews, and initTitleBar sets jid
	 * before loadStoreInfo and the service bind use it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_detail_activity);

		context = this;
		instance = this;
		inflater = LayoutInflater.from(this);
		displayOptions = XunXinApplication.chatImageOptions();
		XunXinApplication.getInstance().initSdk();

		initTitleBar();
		initViews();
		loadStoreInfo();
		bindImService();

	}

	/**
	 * Initialized with the fields, so it already exists when onCreate binds and onDestroy unbinds.
	 */
	private ServiceConnection serviceConnection = new ChatServiceConnection(this);

	/**
	 * A recording still active (state 1) is stopped, the adapter is released and nulled,
	 * keyboardHeight drops to 0 and the static instance is cleared.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
		if (recordState == 1) {
			stopVoiceRecording();
			recordState = 0;
		}
		chatAdapter.release();
		keyboardHeight = 0;
		chatAdapter = null;
		instance = null;
	}

	/*
	 * 计算键盘高度
	 */
	@Override
	public void onGlobalLayout() {
		// Keyboard height = root height − visible frame height − status bar. With root 1920,
		// visible 60–1200 and status bar 60, that is 1920 − 1140 − 60 = 720, over 250 and not the
		// panel height, so keyboardHeight becomes 720 and what=3 is sent. A diff of 200 only sends
		// what=5.
		Rect r = new Rect();
		// r will be populated with the coordinates of your view that
		// area still visible.
		View rootView = getWindow().getDecorView();
		rootView.getWindowVisibleDisplayFrame(r);
		int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		heightDiff -= statusBarHeight;
		if (heightDiff > 100) { // if more than 100 pixels, its probably a
								// keyboard...
			if (heightDiff != ((LinearLayout.LayoutParams) attachmentPanel
					.getLayoutParams()).height && heightDiff > 250) {
				keyboardHeight = heightDiff;
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}

			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * Reuses this screen for another conversation. clearChat runs with the old jid before the new
	 * one replaces it. The seller lookup uses the "store_id" extra, while sendCommand uses
	 * getStoreId().
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		if (imService != null) {
			try {
				imService.clearChat(jid);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}

		showAttachmentPanel();

		TitleBar titleBar = getTitleBar();
		title = intent.getExtras().getString("title");
		jid = intent.getExtras().getString("jid");
		String storeId = intent.getExtras().getString("store_id");
		String storeJid = CommonUtil.getJidName(jid);

		Seller seller = SellerDao.getInstance().findByMemberName(storeId,
				storeJid);
		if (seller.sellerId == 0) {

			MessageService service = new MessageService(this);

			service.loadMessages(storeId);
		}

		titleBar.setTitle(title, Color.rgb(255, 255, 255));// 设置标题

		loadStoreInfo();
		if (imService != null) {
			registerImListener();
		}

		if (NetworkUtil.isConnected(this)) {
			XunXinApplication.sendCommand(getStoreId(), 1);
		}

	}

	/**
	 * Clears the current jid's chat on the service before pausing, if it is bound.
	 */
	@Override
	protected void onPause() {

		if (imService != null) {
			try {
				imService.clearChat(jid);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
		super.onPause();

	}

	/**
	 * Each resume hides the panel, clears unread counts, reloads store info, registers the
	 * listener again if the service is bound and sends command 1 when online.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showAttachmentPanel();
		markNoticeRead();
		loadStoreInfo();
		if (imService != null) {
			registerImListener();
		}

		if (NetworkUtil.isConnected(this)) {
			XunXinApplication.sendCommand(getStoreId(), 1);
		}
	}

	/**
	 * recordState 0 is idle and 1 is recording. The hit test accepts Y from one button height
	 * above the button's top and X strictly inside its width. The method returns true for every
	 * event, including when external storage is missing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
		} else {
			if (voiceMode) {
				int[] location = new int[2];
				recordButton.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				int btn_rc_Y = location[1];
				int btn_rc_X = location[0];

				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& recordState == 0) {
					if (!CommonUtil.isStorageFull()) {
						if (event.getY() > btn_rc_Y - recordButton.getHeight() &&event.getX() > btn_rc_X
								&& event.getX() < (btn_rc_X + recordButton.getWidth())) {
							long now = System.currentTimeMillis();
							// Presses within 900 ms of recordStartTime are ignored but move
							// recordStartTime to now, so rapid repeated taps keep being rejected.
							if ((now - recordStartTime) >= 900) {
								recordState = 1;
								recordButton.setBackgroundResource(R.drawable.chat_pressed);
								recordStateLayout.setVisibility(View.VISIBLE);
								recordLoadingLayout.setVisibility(View.VISIBLE);
								recordTooShortLayout.setVisibility(View.GONE);
								deleteRecordLayout.setVisibility(View.GONE);
								recordingLayout.setVisibility(View.GONE);
								handler.postDelayed(new ShowViewRunnable(this), 500);
								recordStartTime = System.currentTimeMillis();
								// The file name is the start time in milliseconds plus ".amr"; the
								// cancel paths delete this name from the cache directory.
								recordFileName = recordStartTime + ".amr";
								startVoiceRecording(recordFileName);
							} else {
								recordStartTime = now;
							}
						}

					}
				} else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 1) {
					System.out.println("stop");
					recordEndTime = System.currentTimeMillis();
					// A full second is subtracted, so a release 1800 ms after start gives 800 and
					// is treated as too short, while 2500 ms gives 1500 and is kept.
					long tsLong = recordEndTime - recordStartTime - 1000;
					recordButton.setBackgroundResource(R.drawable.chat_normal);
					recordButton.setText("按住  说话");

					recordStateLayout.setVisibility(View.GONE);
					recordLoadingLayout.setVisibility(View.GONE);
					recordTooShortLayout.setVisibility(View.GONE);
					deleteRecordLayout.setVisibility(View.GONE);
					recordingLayout.setVisibility(View.GONE);
					if (event.getY() > btn_rc_Y - recordButton.getHeight() && event.getX() > btn_rc_X
							&& event.getX() < (btn_rc_X + recordButton.getWidth())) {
						if (tsLong <= 1000) {
							stopVoiceRecording();

							recordCancelled = true;

							recordState = -1;
							recordingLayout.setVisibility(View.GONE);
							recordLoadingLayout.setVisibility(View.GONE);
							recordStateLayout.setVisibility(View.VISIBLE);
							recordTooShortLayout.setVisibility(View.VISIBLE);

							// The too-short hint stays up for 500 ms before HideViewsRunnable
							// runs.
							handler.postDelayed(new HideViewsRunnable(this), 500);
							File file = new File(getCacheDir() + "/" + recordFileName);
							if (file.exists()) {
								file.delete();
							}

						} else {
							// The cast applies before the division, e.g. 4300 ms gives 4 seconds;
							// the recorder is stopped by StopRecordRunnable 500 ms later, not
							// here.
							voiceSeconds = (int) tsLong / 1000;
							handler.postDelayed(new StopRecordRunnable(this), 500);
						}

					} else {
						// Released outside the button: the recording is stopped and its file
						// deleted, so nothing is sent.
						stopVoiceRecording();
						File file = new File(getCacheDir() + "/" + recordFileName);
						if(file.exists()) {
							file.delete();
						}
					}

					recordState = 0;
					// The next press must come at least 900 ms after this release to start a new
					// recording.
					recordStartTime = recordEndTime;
					recordEndTime = 0;

				} else if (event.getAction() == MotionEvent.ACTION_MOVE
						&& recordState == 1) {
					// Moving only updates the hint: inside the button it shows the recording view,
					// outside it shows the cancel view with the release-to-cancel text.
					System.out.println("move");
					if (event.getY() > btn_rc_Y - recordButton.getHeight() && event.getX() > btn_rc_X
							&& event.getX() < (btn_rc_X + recordButton.getWidth())) {
						recordButton.setText("松开结束");
						recordingLayout.setVisibility(View.VISIBLE);
						deleteRecordLayout.setVisibility(View.GONE);
						recordLoadingLayout.setVisibility(View.GONE);
						recordTooShortLayout.setVisibility(View.GONE);
					} else {
						recordButton.setText("松开手指，取消发送");
						recordingLayout.setVisibility(View.GONE);
						deleteRecordLayout.setVisibility(View.VISIBLE);
						recordLoadingLayout.setVisibility(View.GONE);
						recordTooShortLayout.setVisibility(View.GONE);
					}

				}

			}
		}

		return true;
	}

}
