/*
 * Supplies the advertising ID that UrlBuilder sends as the _xuniq parameter.
 */
package jp.telretec.data;

interface AdvertisingIdProvider {
  String getAdvertisingId();
}
