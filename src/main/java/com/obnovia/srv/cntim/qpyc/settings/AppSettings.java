/*
 * Keeps the app's account, login, location and store settings in memory and mirrors them to the
 * shared preferences file xx_cnt_settings. setContext has to run before the first getInstance,
 * because the constructor opens the file only when a context is set. With no context, every field
 * keeps its Java default and methods that touch preferences have nothing to work on. Setters
 * change memory only, save writes every field in one commit, and the change listener reloads every
 * field from the file whenever any key changes.
 */
package com.obnovia.srv.cntim.qpyc.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AppSettings implements OnSharedPreferenceChangeListener {
	private SharedPreferences preferences;
	protected static Context context = null;
	private int userId;
	private String lastStoreId;
	private String nickname;
	private String username;
	private String token;
	private String password;
	private String storeInfo;
	private String aStoreInfo;
	private String handIcon;
	
	private String memberTel;
	private String gdTel;
	public double latitude;
	public double longitude;
	public String address;
	private String trueName;
	private int sex;
	private String birthday;
	public int channelId;
	public int loginType;
	
	private boolean firstStart;
	
	/**
	 * Created lazily by getInstance with whatever context is set at that moment; calling
	 * setContext later does not rebuild an instance that already exists.
	 */
	static AppSettings instance = null;

	public static AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings();
		
		return instance;
	}

	/**
	 * Overwrites every mirrored field, so unsaved setter changes are lost, and missing keys give
	 * "", 0 or false. The key strings must match those in save exactly, including ASTORE_iNFO and
	 * CHANEL_ID, or values written there will not come back.
	 */
	private void loadFromPreferences(SharedPreferences preferences) {
		userId=preferences.getInt("id", 0);
		lastStoreId = preferences.getString("ACCOUNT_LASTSTOREID","");
		nickname = preferences.getString("ACCOUNT_NICKNAME", "");
		username = preferences.getString("ACCOUNT_USERNAME", "");
		password = preferences.getString("ACCOUNT_PWD", "");
		handIcon = preferences.getString("ACCOUNT_HANDICON", "");
		memberTel = preferences.getString("ACCOUNT_MEMBERTEL","");
		address = preferences.getString("ACCOUNT_ADDRESS", "");
		latitude=getDouble(preferences, "ACCOUNT_LATITUDEF", 0);
		longitude=getDouble(preferences, "ACCOUNT_LONGITUDEF", 0);
		token=preferences.getString("ACCOUNT_TOKEN", "");
		gdTel=preferences.getString("ACCOUNT_GDTEL", "");
		birthday=preferences.getString("ACCOUNT_BIRTHDAY", "");
		sex=preferences.getInt("ACCOUNT_SEX", 0);
		trueName=preferences.getString("ACCOUNT_TRUENAME", "");
		storeInfo=preferences.getString("STORE_INFO", "");
		
		firstStart=preferences.getBoolean("ISFIRSTSTART", false);
		aStoreInfo=preferences.getString("ASTORE_iNFO", "");
		channelId=preferences.getInt("CHANEL_ID",0);
		loginType=preferences.getInt("LOGINTYPE",0);
	}
	
	// Doubles are stored as their raw long bits.
	double getDouble(final SharedPreferences prefs, final String key,final double defaultValue) {
	    // contains is checked first because a stored long of 0 also decodes to 0.0. This keeps the
	    // default for a missing key, e.g. a missing key with default 5 returns 5, not 0.
	    return prefs.contains(key)
	            ? Double.longBitsToDouble(prefs.getLong(key, 0))
	            : defaultValue;
	}

	SharedPreferences.Editor putDouble(final SharedPreferences.Editor edit,
	        final String key, final double value) {
	    return edit.putLong(key, Double.doubleToRawLongBits(value));
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public void setStoreInfo(String storeInfo) {
		this.storeInfo = storeInfo;
	}
	/**
	 * Writes straight to the file and bypasses the fields, as do saveNotifySound and
	 * saveVibraNotify. The commit fires the change listener, which reloads all fields, so call
	 * save first if setters have pending changes.
	 */
	public void saveInt(String key,int value){
		this.preferences.edit().putInt(key, value).commit();
		
	}
	public void saveNotifySound(boolean enabled){
		preferences.edit().putBoolean("notifySound", enabled).commit();
	}
	public int getUserId() {
		return userId;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public void setAStoreInfo(String aStoreInfo) {
		this.aStoreInfo = aStoreInfo;
	}
	
	public void saveVibraNotify(boolean enabled) {
		preferences.edit().putBoolean("vibraNotify", enabled).commit();
	}
	public int getSex() {
		return sex;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	
	public void setGdTel(String gdTel) {
		this.gdTel = gdTel;
	}

	
	 public String getGdTel() {
		return gdTel;
	}
	 public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	 public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	
	 public String getTrueName() {
		return trueName;
	}
	 
	 public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	 
	 public String getBirthday() {
		return birthday;
	}
	 public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	 public double getLatitude() {
		return latitude;
	}
	public void setLastStoreId(String lastStoreId) {
		this.lastStoreId = lastStoreId;
	}
	 public double getLongitude() {
		return longitude;
	}
	public void setMemberTel(String memberTel) {
		this.memberTel = memberTel;
	}
	 
	 
	/**
	 * Reloads first so that a login or logout written by another process or instance is seen.
	 * Logged in means username, password and token are all non-empty.
	 */
	public boolean isLoggedIn() {
		reload();
		return
				!TextUtils.isEmpty(username) &&
				!TextUtils.isEmpty(password) &&
				!TextUtils.isEmpty(token);
		
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Each instance registers itself as a listener, so every constructed object keeps reloading on
	 * changes. MODE_MULTI_PROCESS lets another process's writes be picked up when the file is
	 * fetched again.
	 */
	public AppSettings() {
		if (context != null) {
			preferences = context.getSharedPreferences("xx_cnt_settings", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			preferences.registerOnSharedPreferenceChangeListener(this);
			loadFromPreferences(preferences);
		}
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	 
	 
	public boolean isSessionValid() {
		return isLoggedIn();
	}
	public String getUsername() {
		return username;
	}
	public void setToken(String token) {
		this.token = token;
	}

	 public String getNickname() {
		return nickname;
	}
	 
	 public void setHandIcon(String handIcon) {
		this.handIcon = handIcon;
	}
	 public String getLastStoreId() {
		return lastStoreId;
	}
	 public String getMemberTel() {
		return memberTel;
	}
	
	
	 public int getChannelId() {
		return channelId;
	}
	 
	 public String getPassword() {
		return password;
	}
	 
	 public String getToken() {
		return token;
	}
	 
	 
	/**
	 * Fetches the preferences object again before reading, so that with MODE_MULTI_PROCESS values
	 * written by another process are seen. A missing key means sound on, while isVibraNotify
	 * defaults to vibration off.
	 */
	public boolean isNotifySound() {
		if (context != null) {
			preferences = context.getSharedPreferences("xx_cnt_settings", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return preferences.getBoolean("notifySound", true);
	}
	public boolean isVibraNotify() {
		if (context != null) {
			preferences = context.getSharedPreferences("xx_cnt_settings", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return preferences.getBoolean("vibraNotify", false);
	}
	

	public SharedPreferences getPreferences() {
		if (context != null) {
			preferences = context.getSharedPreferences("xx_cnt_settings", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return preferences;
	}
	
	/**
	 * Writes all mirrored fields in a single commit. Editor.putString with null removes the key,
	 * so a null field reads back as "" after a reload. The commit triggers the listener, which
	 * reloads the values just written.
	 */
	public void save() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("id", userId);
		editor.putString("ACCOUNT_LASTSTOREID", lastStoreId);
		editor.putString("ACCOUNT_NICKNAME",nickname);
		editor.putString("ACCOUNT_USERNAME", username);
		editor.putString("ACCOUNT_PWD", password);
		editor.putString("ACCOUNT_HANDICON", handIcon);
		editor.putString("ACCOUNT_MEMBERTEL", memberTel);
		putDouble(editor, "ACCOUNT_LATITUDEF", latitude);
		putDouble(editor, "ACCOUNT_LONGITUDEF", longitude);
		editor.putString("ACCOUNT_ADDRESS", address);
		editor.putString("ACCOUNT_TOKEN", token);
		editor.putBoolean("ISFIRSTSTART", firstStart);
		editor.putInt("ACCOUNT_SEX", sex);
		editor.putString("ACCOUNT_BIRTHDAY", birthday);
		editor.putString("ACCOUNT_GDTEL", gdTel);
		editor.putString("ACCOUNT_TRUENAME", trueName);
		editor.putString("STORE_INFO", storeInfo);
		editor.putString("ASTORE_iNFO", aStoreInfo);
		editor.putInt("CHANEL_ID", channelId);
		editor.putInt("LOGINTYPE", loginType);
		editor.commit();
	}

	 public String getHandIcon() {
		return handIcon;
	}
	 public void reload(){
		 if (context != null) {
			 preferences = context.getSharedPreferences("xx_cnt_settings", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			 loadFromPreferences(preferences);
		 }
	 }
	
	 /**
	  * Blanks the stored token directly; the token field changes only when the change listener
	  * reloads, after which isLoggedIn returns false.
	  */
	 public void clearToken() {
		 reload();
		 preferences.edit().putString("ACCOUNT_TOKEN", "").commit();
	 }
	
	 /**
	  * Unregisters the listener so the preferences stop calling back into this object.
	  */
	 @Override
	 protected void finalize() {
		if (preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
	 }

	 
	 @Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		Log.i("WIMPreference", "onSharedPreferenceChanged(): " + key);
		loadFromPreferences(preferences);
	}

	/**
	 * Must run before getInstance for the singleton to open the file; reload and the notify
	 * getters read this static context on every call.
	 */
	public static void setContext(Context context) {
		AppSettings.context = context;
	}
	
}
