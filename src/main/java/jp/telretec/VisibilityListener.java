/*
 * Connectivity callback; AdWebView implements it to retry a load and to pause or resume its page.
 */
package jp.telretec;

interface VisibilityListener {
    void onConnectivityChanged(boolean connected);
}
