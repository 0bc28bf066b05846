/*
 * Converts the server's JSON reply into Data objects. parseAds first checks the error flag and
 * throws DeliverException with the status text. It then parses each entry of the ads array, and
 * any missing key or bad URL in one entry fails the whole call.
 */
package jp.telretec.data;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DataParser {

  private Data parseAd(JSONObject ads) throws MalformedURLException, JSONException {
    URL image = new URL(ads.getString("image"));
    URL redirect = new URL(ads.getString("redirect"));
    String title = ads.getString("title");
    String body = ads.getString("body");
    String body2 = ads.getString("body2");

    return new Data(image, redirect, title, body, body2);
  }

  Data[] parseAds(JSONObject json) throws MalformedURLException, DeliverException, JSONException {
    boolean error = json.getBoolean("error");
    if (error) {
      throw new DeliverException(json.getString("status"));
    }

    JSONArray adsArray = json.getJSONArray("ads");
    Data data[] = new Data[adsArray.length()];
    for (int i = 0; i < data.length; i++) {
      JSONObject ads = adsArray.getJSONObject(i);
      data[i] = parseAd(ads);
    }

    return data;
  }
}
