/*
 * Sends LTV conversions and helps set WebView cookies. addParam fills an ordered map guarded by
 * this object's lock. sendLtvConversion turns that map into a query string at once, then on a new
 * thread fetches the IDFA if needed and sends a GET whose result is only logged. ltvOpenBrowser
 * opens a similar URL in the browser. prepareCookie must run before writeParamOnCookie or
 * getCookie, which use the CookieManager it stores.
 */
package jp.telretec.measure.main.android.ltv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.telretec.measure.main.android.AdmageLog;
import jp.telretec.measure.main.android.BaseAdManager;
import jp.telretec.measure.main.android.Constants;
import jp.telretec.measure.main.android.GetIDFAThread;
import jp.telretec.measure.main.android.Util;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * LTVコンバージョン送信とWebView用cookieの設定。
 * 追加したパラメータは clearParam まで以後の送信にも付く。
 */
public class LtvConversion implements Constants {
	private static final String PARAM_URL = "_url";

	private BaseAdManager manager = null;
	/**
	 * A repeated name overwrites its value but keeps its first place.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private CookieManager cookieManager = null;

	/**
	 * コンストラクタ。
	 * @param manager Baseキャンペーンマネージャ
	 */
	public LtvConversion(BaseAdManager manager) {
		this.manager = manager;
	}

	/*
	 * Paramテーブル処理
	 */
	public synchronized void addParam(String paraName, String val) {
		params.put(paraName, val);
	}

	public synchronized void addParam(String paraName, int val) {
		params.put(paraName, String.valueOf(val));
	}

	public synchronized void clearParam() {
		params.clear();
	}

	/**
	 * e.g. "&_cvpoint=150&_buid=abc", in the order added.
	 */
	private synchronized String paramQuery() {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Names and values are form-encoded, e.g. "a b" becomes "a+b", so an & or = inside a
			// value stays part of that value.
			query.append('&').append(URLEncoder.encode(param.getKey()))
					.append('=').append(URLEncoder.encode(param.getValue()));
		}
		return query.toString();
	}

	private String idQuery(String format) {
		// xuniq is passed twice, as the last two of the four arguments for format.
		return manager.getSeverUrl() + Util.formatUrl(format, new String[] { manager.getAppId(),
				manager.getXuid(), manager.getXuniq(), manager.getXuniq() });
	}

	/**
	 * The parameters are taken now; the request runs on its own thread.
	 */
	public void sendLtvConversion() {
		// Taken before the thread starts, so addParam or clearParam calls after this one do not
		// change this request.
		final String query = paramQuery();
		new Thread() {
			@Override
			public void run() {
				if (!manager.isIdfaFlag()) {
					// Run on this worker thread so the IDFA is fetched before idQuery reads xuniq.
					new GetIDFAThread(manager).run();
				}
				String url = idQuery(URL_LTV_CONVERSION) + query;
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter("http.useragent", manager.getUserAgent());
				try {
					// Only the status is logged; nothing records success and there is no retry, so
					// each call sends a new request.
					HttpResponse response = client.execute(new HttpGet(url));
					AdmageLog.d(LOG_TAG, "ltv " + url + " -> " + response.getStatusLine());
				} catch (IOException e) {
					AdmageLog.e(LOG_TAG, "ltv conversion failed. " + e.getMessage());
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}

	/*
	 * cookie処理
	 */
	public void prepareCookie(Context context) {
		// setCookie calls CookieSyncManager.getInstance, which needs this createInstance to have
		// run first.
		CookieSyncManager.createInstance(context);
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
	}

	public void writeParamOnCookie(String domain, String key, String value) {
		cookieManager.setCookie(domain, key + "=" + value);
	}

	public void setCookie() {
		CookieSyncManager.getInstance().sync();
	}

	public void getCookie(String domain) {
		AdmageLog.d(LOG_TAG, "cookie " + domain + ": " + cookieManager.getCookie(domain));
	}

	/**
	 * Opens the server's link page, which forwards the browser to endPointUrl.
	 */
	public void ltvOpenBrowser(String endPointUrl) {
		// Runs on the caller's thread with xuniq as it is now, without fetching the IDFA; the
		// target URL goes last, as _url.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(idQuery(URL_OPEN_BROWSER) + paramQuery()
				+ "&" + PARAM_URL + "=" + URLEncoder.encode(endPointUrl)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		manager.getContext().startActivity(intent);
	}
}
