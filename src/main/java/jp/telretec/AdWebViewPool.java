/*
 * Keeps two InterstitialWebView instances so one can load the next ad while the other is shown.
 * loadRequest stores the request and loads it into the spare. getCurrent promotes the spare once
 * its isPending returns false, then reloads the demoted view with the stored request. Every setter
 * configures both views, so whichever one becomes current has the same settings.
 */
package jp.telretec;

import android.content.Context;

final class AdWebViewPool {
  private InterstitialWebView current;
  private InterstitialWebView spare;

  private AdRequest request;

  AdWebViewPool(Context context, AdListener listener) {
    current = new InterstitialWebView(context);
    current.setListener(listener);

    spare = new InterstitialWebView(context);
    spare.setListener(listener);
  }

  private synchronized void swap() {
    InterstitialWebView tmp = current;
    current = spare;
    spare = tmp;

    spare.load(request);
  }

  InterstitialWebView getCurrent() {
    if (!spare.isPending()) {
      swap();
    }

    return current;
  }

  void loadRequest(AdRequest request) {
    this.request = request;

    spare.load(request);
  }

  void setAdSize(AdSize size) {
    current.setAdSize(size);
    spare.setAdSize(size);
  }

  void setCloseListener(InterstitialWebView.OnCloseListener listener) {
    current.setCloseListener(listener);
    spare.setCloseListener(listener);
  }

  void setReadyListener(InterstitialWebView.OnReadyListener listener) {
    current.setReadyListener(listener);
    spare.setReadyListener(listener);
  }

  void setTestMode(boolean testMode) {
    current.setTestMode(testMode);
    spare.setTestMode(testMode);
  }
}
