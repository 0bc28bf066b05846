package jp.telretec.measure.main.android.track;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import jp.telretec.measure.main.android.AdmageLog;
import jp.telretec.measure.main.android.BaseAdManager;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * サーバ送信タスク。Task終了待ちはしない。
 */
class TrackTask extends AsyncTask<Void, Integer, Void> {

	private boolean stopped = false;
	private String userAgent;
	/**
	 * Zero until the first dispatch, so the first loop pass sends at once; every later pass with
	 * nothing queued waits for notify from track or stop.
	 */
	private int dispatchedOnce = 0;
	private BaseAdManager manager = null;

	/**
	 * 送信待ちのトラックURL。
	 */
	private List<String> trackUrls = Collections
			.synchronizedList(new LinkedList<String>());

	/**
	 * @param userAgent 送信時のUser-Agent
	 */
	TrackTask(String userAgent) {
		this.userAgent = userAgent;
	}

	TrackTask(String userAgent, BaseAdManager m) {
		this.userAgent = userAgent;
		this.manager = m;
	}

	/**
	 * @param url 成形済みトラックのURL文字列
	 */
	synchronized void track(String url) {
		trackUrls.add(url);
		this.notify(); // doInBackground側のwaitを解除
	}
	
	/**
	 * 独自スレッドを停止。
	 */
	synchronized void stop(){
		stopped = true;
		this.notify(); // bacground側のwaitを解除
	}

	
	/**
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		// Only the wait holds this task's monitor, so track() and stop() do not block while
		// dispatch sends.
		while (!stopped) {
			if (dispatchedOnce != 0) {
				try {
					synchronized (this) {
						// A URL queued or a stop made during the last dispatch is not waited for.
						if (trackUrls.isEmpty() && !stopped) {
							this.wait();
						}
					}
				} catch (InterruptedException e) {
					Log.e("TELRETEC",
							"TrackTask faild. " + e.getMessage());
				}
			}
			dispatch();
			dispatchedOnce = 1;
		}
		return null;
	}

	/**
	 * 計測データ送信。
	 */
	private void dispatch() {
		if (trackUrls.size() != 0) {
			// IDFA取得
			MessageFormat format = new MessageFormat("xuniq={0}");
			String idfaNum="";
			try {
				// This blocking lookup runs on the background thread, which getAdvertisingIdInfo
				// requires.
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(manager.getContext());
				// When the user limits ad tracking, the ID stays empty.
				if(adInfo.isLimitAdTrackingEnabled()==false){
					idfaNum = adInfo.getId();
				}
				AdmageLog.d("TELRETEC", format.format(new Object[]{idfaNum}));
				manager.setIdfaFlag(true);
			} catch (IOException e) {
				AdmageLog.e("TELRETEC",
						"getAdvertisingIdInfo failed. "
								+ e.getMessage());
			} catch (GooglePlayServicesRepairableException e) {
				AdmageLog.e("TELRETEC",
						"GooglePlayServicesRepairable failed. "
								+ e.getMessage());
			} catch (GooglePlayServicesNotAvailableException e) {
				AdmageLog.e("TELRETEC",
						"GooglePlayServicesNotAvailable. "
								+ e.getMessage());
			}finally{
				// Stored even when the lookup throws, so a failed lookup leaves an empty xuniq.
				manager.setXuniq(idfaNum);
			}
			
			while (trackUrls.size() > 0) {
				String url = trackUrls.get(0);
				// Fills only an empty _xuniq value that is followed by &. URLs without that exact
				// text are sent unchanged.
				url = url.replaceAll("_xuniq=&", "_xuniq=" + manager.getXuniq()
						+ "&");
				// One client per URL. Its connection manager is shut down after each request.
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter("http.useragent", userAgent);

				try {
					HttpGet httpGet = new HttpGet(url);
					client.execute(httpGet);
				} catch (IOException e) {
					// 通信/プロトコルエクセプションはログ出力のみ
					Log.e("TELRETEC", "TrackTask faild. " + e.getMessage());
				} finally {
					client.getConnectionManager().shutdown();
				}
				// The head is removed only after its request ends, failed or not, so a failed send
				// is not retried.
				trackUrls.remove(0);
			}
		}
	}
}
