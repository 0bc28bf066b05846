/*
 * Fetches the single ad-data URL for one request and forwards the result to its DataLoader.
 * fetchAll ignores the URLs it is given and builds its own, looking up the advertising ID there
 * because fetchAll runs on the background thread. onResults therefore uses only the first result.
 */
package jp.telretec.data;

import java.net.HttpURLConnection;
import java.net.URL;

class DataTask extends ParsedFetchTask {

  final DataLoader loader;
  final DataRequest request;
  final DataListener listener;

  DataTask(DataLoader loader, DataRequest request, DataListener listener) {
    this.loader = loader;
    this.request = request;
    this.listener = listener;
  }

  @Override
  protected HttpResult[] fetchAll(URL... urls) {
    AdvertisingIdProvider provider = new AdvertisingIdInfoProvider(loader.context);

    return super.fetchAll(new UrlBuilder(loader.placement, provider).buildUrl(request));
  }

  @Override
  void prepareConnection(HttpURLConnection connection) {
    connection.setRequestProperty("User-Agent", "Android");
  }

  @Override
  protected void onResults(ParsedResult[] results) {
    loader.dispatchResult(results[0], listener);
  }
}
