package jp.telretec.measure.main.android;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * コンバージョン送信。
 * アプリCVはHTTPで送信し、成功（200）した後は再送しない。画面遷移CVはブラウザで開く。
 */
public class Conversion implements Constants {
	private static final String KEY_COMPLETED = "completed";
	private static final String PARAM_URL = "_url";
	private static final String PARAM_REFERRER = "_referrer";
	private static final String EVENT_INSTALL = "install";

	private BaseAdManager manager = null;

	/**
	 * コンストラクタ。
	 * @param manager Baseキャンペーンマネージャ
	 */
	public Conversion(BaseAdManager manager) {
		this.manager = manager;
	}

	// 汎用CV
	public void sendConversion() {
		sendAppConversion("", "", false);
	}

	// View画面遷移CV: the server records the conversion and forwards the browser to startPageUrl.
	public void sendConversion(String startPageUrl) {
		if (isCompleted(FILE_WEB_CONVERSION_COMPLETED)) {
			AdmageLog.i(LOG_TAG, "web conversion already completed.");
			return;
		}
		openBrowser(conversionUrl("") + "&" + PARAM_URL + "=" + URLEncoder.encode(startPageUrl));
		Util.saveValue(manager.getContext(), FILE_WEB_CONVERSION_COMPLETED, KEY_COMPLETED, "1");
	}

	// 遷移チェック用: the same page in test mode; nothing is recorded.
	public void openConversionPage(String startPageUrl) {
		openBrowser(conversionUrl("") + "&" + PARAM_URL + "=" + URLEncoder.encode(startPageUrl)
				+ "&" + URL_PARAM_TEST_MODE + "=1");
	}

	// ダウンロード完了通知用
	public void sendConversionOnInstall(String referrer) {
		sendAppConversion(EVENT_INSTALL, referrer, false);
	}

	// ダウンロード完了通知疎通テスト用: always sent in test mode, and never marks the conversion done.
	public void testSendConversionOnInstall(String referrer) {
		sendAppConversion(EVENT_INSTALL, referrer, true);
	}

	private boolean isCompleted(String fileName) {
		return "1".equals(Util.loadValue(manager.getContext(), fileName, KEY_COMPLETED));
	}

	/**
	 * URL_CONVERSION filled with the current ids; xuniq must be fetched before.
	 */
	private String conversionUrl(String xevent) {
		return manager.getSeverUrl() + Util.formatUrl(URL_CONVERSION, new String[] { manager.getAppId(),
				manager.getXuid(), manager.getXuniq(), xevent, manager.getXuniq() });
	}

	private void openBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The context is the application context, so the browser needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		manager.getContext().startActivity(intent);
	}

	/**
	 * The completed check runs here, on the caller's thread; the request runs on its own thread.
	 */
	private void sendAppConversion(final String xevent, final String referrer, final boolean testMode) {
		if (!testMode && isCompleted(FILE_APP_CONVERSION_COMPLETED)) {
			AdmageLog.i(LOG_TAG, "conversion already completed.");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				if (!manager.isIdfaFlag()) {
					// IDFA取得（このスレッド上で実行）
					new GetIDFAThread(manager).run();
				}
				String url = conversionUrl(xevent);
				if (!Util.isEmpty(referrer)) {
					url += "&" + PARAM_REFERRER + "=" + URLEncoder.encode(referrer);
				}
				if (testMode) {
					url += "&" + URL_PARAM_TEST_MODE + "=1";
				}
				if (send(url) && !testMode) {
					Util.saveValue(manager.getContext(), FILE_APP_CONVERSION_COMPLETED, KEY_COMPLETED, "1");
				}
			}
		}.start();
	}

	/**
	 * @return true when the server answered 200
	 */
	private boolean send(String url) {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter("http.useragent", manager.getUserAgent());
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			AdmageLog.d(LOG_TAG, "conversion " + url + " -> " + response.getStatusLine());
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		} catch (IOException e) {
			// 通信エラーは次回に再送する
			AdmageLog.e(LOG_TAG, "conversion failed. " + e.getMessage());
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
