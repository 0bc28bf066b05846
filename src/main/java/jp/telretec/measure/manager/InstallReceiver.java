/*
 * Receives broadcasts and passes each one, with its Context and Intent, to a receiver of the same
 * simple name in jp.telretec.measure.main.android.
 */
package jp.telretec.measure.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.telretec.measure.main.android.AdmageLog;

/**
 * AdManagerクラス用のInstallReceiver
 */
public class InstallReceiver extends BroadcastReceiver {
	/*
	 * Private 変数
	 */
	private jp.telretec.measure.main.android.InstallReceiver receiver;
	
	/**
	 * デフォルトコンストラクタ
	 */
	public InstallReceiver(){
		AdmageLog.i("TELRETEC_DEBUG", "constructor InstallReceiver");
		// Fully qualified because the simple name clashes with this class; each instance gets one
		// inner receiver.
		receiver = new jp.telretec.measure.main.android.InstallReceiver();
	}

	/*
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent){
		receiver.onReceive(context, intent);
	}

}
