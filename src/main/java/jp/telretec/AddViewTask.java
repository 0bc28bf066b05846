/*
 * Runnable that adds a child view to an AdWebView; AdWebView passes it to MainThreadRunner so the
 * change happens on the main thread.
 */
package jp.telretec;

import android.view.View;

class AddViewTask implements Runnable {
    final AdWebView webView;
    final View view;

    AddViewTask(AdWebView webView, View view) {
        this.webView = webView;
        this.view = view;
    }

    @Override
    public void run() {
        webView.addView(view);
    }
}
