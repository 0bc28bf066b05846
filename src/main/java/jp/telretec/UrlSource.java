/*
 * Supplies the base URI for each of the three URL builder kinds.
 */
package jp.telretec;

import android.net.Uri;

interface UrlSource {

    Uri getAppUrl();

    Uri getPlainUrl();

    Uri getSingleUrl();
}
