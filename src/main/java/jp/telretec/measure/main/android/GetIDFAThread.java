/*
 * Looks up the Google Play advertising ID on its own thread and hands it to the shared manager as
 * its xuniq value. It then raises the manager's IDFA flag so other code can tell the lookup has
 * ended.
 */
package jp.telretec.measure.main.android;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.text.MessageFormat;

public class GetIDFAThread extends Thread{
	private BaseAdManager manager = null;

	public GetIDFAThread(BaseAdManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		final MessageFormat message = new MessageFormat("xuniq={0}");

		String idfa = "";
		AdvertisingIdClient.Info adInfo;

		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.manager.getContext());
			// When the user has limited ad tracking, the ID is never read and xuniq stays an empty
			// string.
			if(!adInfo.isLimitAdTrackingEnabled()){
				idfa = adInfo.getId();
			}
		} catch (IOException e) {
			AdmageLog.e("TELRETEC", "getAdvertisingIdInfo failed. " +e.getMessage());
			return;
		} catch (GooglePlayServicesRepairableException e) {
			AdmageLog.e("TELRETEC", "GooglePlayServicesRepairable failed. " +e.getMessage());
			return;
		} catch (GooglePlayServicesNotAvailableException e) {
			AdmageLog.e("TELRETEC", "GooglePlayServicesNotAvailable. " +e.getMessage());
			return;
		}finally{
			this.manager.setXuniq(idfa);
			this.manager.setIdfaFlag(true);
			AdmageLog.d("TELRETEC", message.format(new String[]{manager.getXuniq()}));
		}
	}
}
