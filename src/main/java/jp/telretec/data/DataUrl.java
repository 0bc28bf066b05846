package jp.telretec.data;

import android.net.Uri;

final class DataUrl {
  /**
   * Parses a fresh Uri on every call. UrlBuilder derives each request URL from it with buildUpon.
   */
  Uri getDataUrl() {
    return Uri.parse("https://srv.adnetwork.example/ad/p/ads");
  }
}
