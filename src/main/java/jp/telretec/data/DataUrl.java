/*
 * Builds the ad data endpoint from the build's ad server URL plus /p/ads.
 */
package jp.telretec.data;

import android.net.Uri;

final class DataUrl {
  Uri getDataUrl() {
    return Uri.parse(jp.telretec.BuildConfig.AD_SERVER_URL + "/p/ads");
  }
}
