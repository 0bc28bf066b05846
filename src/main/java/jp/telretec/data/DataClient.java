/*
 * Public entry point for fetching ad data. It checks the listener and connectivity synchronously,
 * then hands the site and location pair to a new DataLoader for an asynchronous fetch.
 */
package jp.telretec.data;

import android.content.Context;

/**
 * 広告用のデータを取得する。
 */
public final class DataClient {
  private final int siteId;
  private final Context appContext;

  public DataClient(Context context, int siteId) {
    // Keeping only the application context means a long-lived client does not keep an Activity
    // alive.
    appContext = context.getApplicationContext();
    this.siteId = siteId;
  }

  /**
   * 広告用データの取得を実行します。
   * 
   * @param locationId 広告掲載枠のID
   * @param request 広告リクエスト
   * @param listener 結果として取得したデータを受け取るリスナー
   */
  public void requestData(int locationId, DataRequest request, DataListener listener) {
    if (listener == null) {
      throw new NullPointerException("listener is nll");
    }

    if (!jp.telretec.NetworkUtils.isConnected(appContext)) {
      listener.onDataFailedToLoad(locationId, DataListener.Error.NETWORK_NOT_CONNECTED);
      return;
    }

    AdPlacement site = new AdPlacement(siteId, locationId);
    new DataLoader(appContext, site).load(request, listener);
  }
}
