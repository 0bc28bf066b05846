package jp.telretec;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

class InterstitialWebView extends AdWebView {

  private WeakReference<OnCloseListener> closeListener;
  private WeakReference<OnReadyListener> readyListener;
  private boolean ready;

  InterstitialWebView(Context context) {
    super(context);
    setWebViewClient(new UrlHandlerClient());
    setLayoutParams(new ViewGroup.LayoutParams(0, 0));
  }

  @Override
  void load(AdRequest request) {
    // Reset so isReady reports false until the new page reports a valid size.
    ready = false;
    super.load(request);
  }

  @Override
  AdUrlBuilder createUrlBuilder() {
    return AdUrlBuilder.createAppBuilder();
  }

  void setCloseListener(OnCloseListener listener) {
    closeListener = new WeakReference<>(listener);
  }

  void setReadyListener(OnReadyListener listener) {
    readyListener = new WeakReference<>(listener);
  }

  private void applySize(ViewSize size) {
    setWidth(size.getWidth());
    setHeight(size.getHeight());
  }

  private void setReady(boolean ready) {
    this.ready = ready;
    if (ready && readyListener != null) {
      OnReadyListener listener = readyListener.get();
      if (listener != null) {
        listener.onReady(this);
      }
    }
  }

  boolean isReady() {
    return ready;
  }

  /**
   * onAdClosed fires only after a live close listener has run. If no close listener is set,
   * closing reports nothing.
   */
  void close() {
    if (closeListener != null) {
      OnCloseListener listener = closeListener.get();
      if (listener != null) {
        listener.onClose(this);

        if (getListener() != null) {
          getListener().onAdClosed();
        }
      }
    }
  }

  interface OnReadyListener {
    void onReady(InterstitialWebView view);
  }

  interface OnCloseListener {
    void onClose(InterstitialWebView view);
  }

  class UrlHandlerClient extends AdWebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith("notify://size/")) {
        ViewSize size = new ViewSize(url.substring("notify://size/".length()));
        // Readiness is updated before the size is applied, so onReady runs while the view still
        // has its old dimensions.
        setReady(size.isValid());
        applySize(size);
      } else if (url.startsWith("notify://close/")) {
        close();
      } else {
        return super.shouldOverrideUrlLoading(view, url);
      }

      return true;
    }
  }
}
