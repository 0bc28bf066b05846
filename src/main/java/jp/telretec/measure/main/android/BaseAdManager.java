/*
 * Gathers, once in the constructor, what the measurement calls share: the app ID and server URL
 * from the manifest meta-data, the app's version name, two IDs kept in local storage, and a user
 * agent built from these. Later calls only read these values, except xuniq and idfaFlag, which
 * Conversion and LtvConversion set through the setters from worker threads and which are therefore
 * volatile.
 */
package jp.telretec.measure.main.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.text.MessageFormat;
import java.util.UUID;

/**
 * 計測SDKの共通情報を保持する。
 * アプリID・サーバURLはマニフェストのmeta-data、xuid・xtidは内部ストレージから読み込む。
 */
public class BaseAdManager implements Constants {
	/*
	 * Private変数
	 */
	private Context context = null;
	private String appId = "";
	private String serverUrl = "";
	private String xuid = "";
	private String xtid = "";
	private String userAgent = "";
	// Set from GetIDFAThread or TrackTask on a worker thread.
	private volatile String xuniq = "";
	/**
	 * False until set; while it is false, Conversion and LtvConversion run GetIDFAThread on their
	 * own thread before building a URL.
	 */
	private volatile boolean idfaFlag = false;

	/**
	 * コンストラクタ。
	 * @param context　アプリケーションContext
	 */
	public BaseAdManager(Context context) {
		// The application context is kept, so an Activity passed here is not held.
		this.context = context.getApplicationContext();
		init();
	}

	/**
	 * 初期化処理。
	 */
	private void init() {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appId = getMetaString(info.metaData, META_APP_ID);
			serverUrl = getMetaString(info.metaData, META_SERVER_URL);
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Only logged; fields not set by then keep "", and the steps below still run, with an
			// empty version name in the user agent.
			AdmageLog.e(LOG_TAG, "init failed. " + e.getMessage());
		}
		// Missing values are only logged, so construction goes on and getAppId or getSeverUrl
		// return an empty string.
		if (Util.isEmpty(appId) || Util.isEmpty(serverUrl)) {
			AdmageLog.e(LOG_TAG, META_APP_ID + " or " + META_SERVER_URL + " is not set in the manifest.");
		}

		xuid = loadOrCreateId(FILE_RANDOM_DEVICE_ID, COOKIE_APP_XUID);
		xtid = loadOrCreateId(FILE_TRACKING_XTID, COOKIE_XTID);
		// MessageFormat fills indexes 0 to 3 in this order: OS release, device model, package
		// name, version name.
		userAgent = MessageFormat.format(SDK_USER_AGENT, Build.VERSION.RELEASE, Build.MODEL,
				context.getPackageName(), versionName);
	}

	/**
	 * A numeric meta-data value is stored as an Integer, so any value is read as text.
	 */
	private static String getMetaString(Bundle metaData, String key) {
		if (metaData == null || metaData.get(key) == null) {
			// An absent key gives "", and a stored value of 123 gives "123".
			return "";
		}
		return String.valueOf(metaData.get(key));
	}

	/**
	 * 保存済みのIDを返す。未保存の場合はランダムなIDを作成して保存する。
	 */
	private String loadOrCreateId(String fileName, String key) {
		String id = Util.loadValue(context, fileName, key);
		if (Util.isEmpty(id)) {
			// A random UUID, 36 characters in the form 8-4-4-4-12.
			id = UUID.randomUUID().toString();
			Util.saveValue(context, fileName, key, id);
		}
		return id;
	}

	/*
	 * Getter/Setter処理
	 */
	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return appId;
	}

	public String getSeverUrl() {
		return serverUrl;
	}

	public String getXuid() {
		return xuid;
	}

	public String getXtid() {
		return xtid;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getXuniq() {
		return xuniq;
	}

	public void setXuniq(String xuniq) {
		this.xuniq = xuniq;
	}

	public boolean isIdfaFlag() {
		return idfaFlag;
	}

	public void setIdfaFlag(boolean idfaFlag) {
		this.idfaFlag = idfaFlag;
	}
}
