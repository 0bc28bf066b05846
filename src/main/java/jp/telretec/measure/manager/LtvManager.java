/*
 * Sends LTV conversions and sets measurement cookies through an LtvConversion built on the
 * AdManager's BaseAdManager. The constructor copies app id, xuid, server URL, context, user agent
 * and xtid from that manager once, in init, so later changes there are not seen by those fields.
 * The parameter methods and both sends work on the same LtvConversion.
 */
package jp.telretec.measure.manager;

import android.content.Context;

import jp.telretec.measure.main.android.AdmageLog;
import jp.telretec.measure.main.android.BaseAdManager;
import jp.telretec.measure.main.android.Constants;
import jp.telretec.measure.main.android.Util;
import jp.telretec.measure.main.android.ltv.LtvConversion;

public class LtvManager implements Constants {
	/*
	 * Private変数
	 */
	// Baseキャンペーンマネージャ
	private BaseAdManager baseAdManager = null;
	// ltvインスタンス
	private LtvConversion ltvConversion = null;
    // AdManager
    private AdManager adManager = null;

    // ADSPO変数
    private String xuniq = "";
    private String appId = "";
    private String serverUrl = "";
    private String xuid = "";
    private String userAgent;
    /**
     * Written unchanged as the COOKIE_APP_INNER cookie.
     */
    private String appInner = "1";
    private String xtid = "";
    private Context context = null;

	/**
	 * コンストラクタ。
	 * 
	 * @param adManager
	 *            広告マネージャ
	 */
	public LtvManager(AdManager adManager) {
		this.adManager = adManager;
		// Must be set before init(), which reads every value from it.
		baseAdManager = adManager.getBaseAdManager();
		// Conversion
		ltvConversion = new LtvConversion(baseAdManager);

		// 変数初期化処理
		init();
	}

	/*
	 * LTV処理
	 */
	// LTV-cv処理
	public void sendLtvConversion(int cvPointValue){
		ltvConversion.addParam(URL_PARAM_CV_POINT, String.valueOf(cvPointValue));
	    ltvConversion.sendLtvConversion();
	}
	
	// LTV-cv処理（buid付）
	public void sendLtvConversion(int cvPointValue, String buid){
		// The cv point and the buid are both added as parameters before the send, on the same
		// LtvConversion the addParam methods use.
		ltvConversion.addParam(URL_PARAM_CV_POINT, String.valueOf(cvPointValue));
		ltvConversion.addParam(URL_PARAM_BUID, buid);
	    ltvConversion.sendLtvConversion();
	}
	
	// cookieセット処理
	public void setLtvCookie() {
		// Runs prepareCookie before any writes, then writes each value under the domain taken from
		// serverUrl, then calls setCookie and getCookie.
		ltvConversion.prepareCookie(context);
		
		String domain = Util.getDomain(serverUrl);
		ltvConversion.writeParamOnCookie(domain, COOKIE_APP_XUID, xuid);
		ltvConversion.writeParamOnCookie(domain, COOKIE_SDK, userAgent);
		ltvConversion.writeParamOnCookie(domain, COOKIE_APP, appId);
		// Reads xuniq live from the BaseAdManager rather than the copy made in init, so it
		// reflects the value a TrackTask dispatch stored with setXuniq.
		ltvConversion.writeParamOnCookie(domain, COOKIE_XUNIQ, baseAdManager.getXuniq());
		AdmageLog.d("TELRETEC", "TELRETEC Xuniq:" + baseAdManager.getXuniq());
		ltvConversion.writeParamOnCookie(domain, COOKIE_APP_INNER, appInner);
		ltvConversion.writeParamOnCookie(domain, COOKIE_XTID, xtid);

		ltvConversion.setCookie();
	    ltvConversion.getCookie(domain);
	}
	

	public void ltvOpenBrowser(String endPointUrl) {
		ltvConversion.ltvOpenBrowser(endPointUrl);
	}
	
	/*
	 * Paramテーブル処理
	 */
	// パラメータ追加(String型)
	public void addParam(String paraName, String val){
		ltvConversion.addParam(paraName, val);
	}
	// パラメータ追加(int型)
	public void addParam(String paraName, int val){
		ltvConversion.addParam(paraName, val);
	}
	// パラメータクリア
	public void clearParam(){
		ltvConversion.clearParam();
	}
		

	/**
	 * 初期化処理。
	 */
	private void init() {
		// 各変数に代入
		this.appId = baseAdManager.getAppId();
		this.xuniq = baseAdManager.getXuniq();
		this.xuid = baseAdManager.getXuid();
		this.serverUrl = baseAdManager.getSeverUrl();
		this.context = baseAdManager.getContext();
		this.userAgent = baseAdManager.getUserAgent();
		this.xtid = baseAdManager.getXtid();
	}
}
