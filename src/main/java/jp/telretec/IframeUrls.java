/*
 * Answers every URL query with the same iframe address, built once from the build's ad server URL
 * plus /p/iframe.
 */
package jp.telretec;

import android.net.Uri;

final class IframeUrls implements UrlSource {
  static final Uri IFRAME_URL = Uri.parse(BuildConfig.AD_SERVER_URL + "/p/iframe");

  @Override
  public Uri getSingleUrl() {
    return IFRAME_URL;
  }

  @Override
  public Uri getPlainUrl() {
    return IFRAME_URL;
  }

  @Override
  public Uri getAppUrl() {
    return IFRAME_URL;
  }
}
