/*
 * An AsyncTask that downloads each given URL in turn on its background thread and returns one
 * HttpResult per URL. fetch lets subclasses adjust the connection through prepareConnection and
 * reads the body only for a 200 response. An IOException is stored in the result instead of being
 * thrown.
 */
package jp.telretec.data;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpFetchTask extends AsyncTask {

  static class HttpResult {
    private final URL url;
    private final int statusCode;
    private final byte[] body;
    private final Exception error;

    protected HttpResult(URL url, int statusCode, byte[] body, Exception error) {
      this.url = url;
      this.statusCode = statusCode;
      this.body = body;
      this.error = error;
    }

    protected URL getUrl() {
      return url;
    }

    protected int getStatusCode() {
      return statusCode;
    }

    protected byte[] getBody() {
      return body;
    }

    protected Exception getError() {
      return error;
    }

    /**
     * Both checks are needed: a 200 response whose body read then failed still carries the
     * IOException and counts as a failure.
     */
    protected boolean isSuccess() {
      return statusCode == HttpURLConnection.HTTP_OK && error == null;
    }
  }

  private HttpResult fetch(URL url) {
    int statusCode = 0;
    byte[] body = new byte[0];
    Exception error = null;

    try {
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      prepareConnection(connection);
      connection.connect();

      statusCode = connection.getResponseCode();
      if (statusCode == HttpURLConnection.HTTP_OK) {
        body = readBody(connection);
      }
    } catch (IOException e) {
      error = e;
    }

    return new HttpResult(url, statusCode, body, error);
  }

  private byte[] readBody(HttpURLConnection connection) throws IOException {
    // getContentLength is -1 when the length is unknown, and the loop then reads until end of
    // stream. With a length of 10000, the reads ask for 4096, 4096 and then 1808 bytes.
    int length = connection.getContentLength();
    ByteArrayOutputStream body = new ByteArrayOutputStream();

    BufferedInputStream is = null;
    try {
      is = new BufferedInputStream(connection.getInputStream());
      // read は要求より少ないバイト数を返すことがあるため、長さに達するか終端まで読み続ける
      byte[] buffer = new byte[4096];
      int count;
      while ((length < 0 || body.size() < length)
          && (count = is.read(buffer, 0, length < 0 ? buffer.length : Math.min(buffer.length, length - body.size()))) != -1) {
        body.write(buffer, 0, count);
      }
    } finally {
      if (is != null) {
        is.close();
      }
    }

    return body.toByteArray();
  }

  void prepareConnection(HttpURLConnection connection) {
    // NOTE: 必要に応じてこのメソッドを override する
  }

  protected HttpResult[] fetchAll(URL... urls) {
    HttpResult[] results = new HttpResult[urls.length];
    for (int i = 0; i < urls.length; i++) {
      results[i] = fetch(urls[i]);
      // The percentage uses the index of the URL just fetched, so with four URLs it publishes 0,
      // 25, 50 and 75.
      publishProgress(new Integer[]{(int) ((i / (float) urls.length) * 100)});
    }
    return results;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return fetchAll((URL[]) params);
  }
}
