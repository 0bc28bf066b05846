/*
 * Builds the ad data request URL by appending query parameters to the DataUrl endpoint: site and
 * location IDs, the advertising ID, optional coordinates, platform fields, and each caller
 * parameter. buildUrl logs and returns null when the result is not a valid URL.
 */
package jp.telretec.data;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

final class UrlBuilder {

  private static final DataUrl DATA_URL = new DataUrl();

  private final AdPlacement placement;
  private final AdvertisingIdProvider idProvider;

  UrlBuilder(AdPlacement placement, AdvertisingIdProvider idProvider) {
    this.placement = placement;
    this.idProvider = idProvider;
  }

  Uri.Builder appendParams(Uri.Builder urlBuilder, DataRequest request) {
    urlBuilder.appendQueryParameter("_site", String.valueOf(placement.getSiteId()));
    urlBuilder.appendQueryParameter("_loc", String.valueOf(placement.getLocationId()));
    // Sent even when empty, which is what the provider returns when it has no usable advertising
    // ID.
    urlBuilder.appendQueryParameter("_xuniq", idProvider.getAdvertisingId());

    if (request.hasLocation()) {
      DataRequest.Location location = request.getLocation();
      urlBuilder.appendQueryParameter("_longitude", String.valueOf(location.getLongitude()));
      urlBuilder.appendQueryParameter("_latitude", String.valueOf(location.getLatitude()));
    }

    urlBuilder.appendQueryParameter("_os", "Android");
    urlBuilder.appendQueryParameter("_osversion", Build.VERSION.RELEASE);
    urlBuilder.appendQueryParameter("_sdkversion", "1.0");

    for (Map.Entry<String, String> param : request.getParameters().entrySet()) {
      // Caller keys get an _x_ prefix, so a parameter age=20 is sent as _x_age=20.
      // appendQueryParameter percent-encodes both the key and the value.
      urlBuilder.appendQueryParameter("_x_" + param.getKey(), param.getValue());
    }

    return urlBuilder;
  }

  URL buildUrl(DataRequest request) {
    URL url;
    Uri.Builder builder = DATA_URL.getDataUrl().buildUpon();
    try {
      appendParams(builder, request);
      url = new URL(builder.build().toString());
    } catch (MalformedURLException e) {
      Log.e("URLBuilder", e.toString());
      url = null;
    }
    return url;
  }
}
