/*
 * Runnable that removes a child view from an AdWebView, run through MainThreadRunner so the change
 * happens on the main thread.
 */
package jp.telretec;

import android.view.View;

class RemoveViewTask implements Runnable {
    final AdWebView webView;
    final View view;

    RemoveViewTask(AdWebView webView, View view) {
        this.webView = webView;
        this.view = view;
    }

    @Override
    public void run() {
        webView.removeView(view);
    }
}
