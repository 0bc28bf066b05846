/*
 * Looks up the Google advertising ID on a background thread and reports through ProviderListener
 * when the lookup ends. The constructor queues the fetcher on a shared executor only after both
 * fields are set. run stores the result and calls onProviderReady even when the lookup failed, so
 * getId returns an empty string until then or after a failure.
 */
package jp.telretec;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class AdvertisingIdFetcher implements Runnable, IdProvider {

  /**
   * One core thread serves the queue. A second thread starts only once all 128 queue slots are
   * full, and the executor rejects tasks submitted beyond that.
   */
  private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));

  private final Context context;
  private final ProviderListener listener;
  private AdvertisingIdClient.Info advertisingInfo;

  AdvertisingIdFetcher(Context context, ProviderListener listener) {
    this.context = context;
    this.listener = listener;

    EXECUTOR.execute(this);
  }

  @Override
  public String getId() {
    return advertisingInfo == null ? "" : advertisingInfo.getId();
  }

  @Override
  public void run() {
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
    if (listener != null) {
      listener.onProviderReady(this);
    }
  }
}
