package jp.telretec.measure.main.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * INSTALL_REFERRER を受け取り、ダウンロード完了のコンバージョンを送信する。
 */
public class InstallReceiver extends BroadcastReceiver implements Constants {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		AdmageLog.i(LOG_TAG, "install referrer: " + referrer);
		// Sent with an empty referrer too: the install itself is the conversion.
		new Conversion(new BaseAdManager(context)).sendConversionOnInstall(referrer);
	}
}
