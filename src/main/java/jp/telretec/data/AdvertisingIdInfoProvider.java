/*
 * Fetches the Google advertising ID synchronously in its constructor, so it has to be created off
 * the main thread, as DataTask does during its background fetch. Failures are logged and leave the
 * info null.
 */
package jp.telretec.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

final class AdvertisingIdInfoProvider implements AdvertisingIdProvider {

  private AdvertisingIdClient.Info advertisingInfo;

  AdvertisingIdInfoProvider(Context context) {
    try {
      advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
    } catch (GooglePlayServicesRepairableException e) {
      Log.e("GoogleAdvertisingId", e.toString());
      Log.e("GoogleAdvertisingId", GooglePlayServicesUtil.getErrorString(e.getConnectionStatusCode()));
    } catch (IOException e) {
      Log.e("GoogleAdvertisingId", e.toString());
    } catch (GooglePlayServicesNotAvailableException e) {
      Log.e("GoogleAdvertisingId", e.toString());
      Log.e("GoogleAdvertisingId", GooglePlayServicesUtil.getErrorString(e.errorCode));
    }
  }

  @Override
  public String getAdvertisingId() {
    // Returns an empty string both when the lookup failed and when limit ad tracking is on, so
    // callers cannot tell the two apart.
    return advertisingInfo == null ? "" : advertisingInfo.isLimitAdTrackingEnabled() ? "" : advertisingInfo.getId();
  }
}
