/*
 * Builds and loads an ad URL for an AdWebView. It reads the view's size, test mode, id provider
 * and request when it runs, not when it is created, and takes a fresh builder from the view each
 * time.
 */
package jp.telretec;

class LoadUrlTask implements Runnable {
    final AdWebView webView;

    LoadUrlTask(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        AdUrlBuilder builder = webView.createUrlBuilder();
        builder.setAdSize(webView.adSize);
        builder.setTestMode(webView.testMode);
        builder.setIdProvider(webView.idProvider);
        webView.loadUrl(builder.buildUrl(webView.request).toString());
    }
}
