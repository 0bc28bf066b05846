/*
 * Callback for when an id provider becomes ready; AdWebView uses it to start a pending load.
 */
package jp.telretec;

interface ProviderListener {
    void onProviderReady(IdProvider provider);
}
