package jp.telretec;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

class InterstitialWebView extends AdWebView {

  /**
   * Listeners are held weakly, so this view does not keep them alive. A collected listener is
   * skipped without notice.
   */
  private WeakReference closeListener;
  private WeakReference readyListener;
  private boolean visible;

  InterstitialWebView(Context context) {
    super(context);
    setWebViewClient(new UrlHandlerClient());
    setLayoutParams(new ViewGroup.LayoutParams(0, 0));
  }

  @Override
  void load(AdRequest request) {
    // Reset so tryLoad reports false until the new page reports a valid size.
    visible = false;
    super.load(request);
  }

  @Override
  AdUrlBuilder createUrlBuilder() {
    return AdUrlBuilder.createAppBuilder();
  }

  void setCloseListener(OnCloseListener listener) {
    closeListener = new WeakReference(listener);
  }

  void setReadyListener(OnReadyListener listener) {
    readyListener = new WeakReference(listener);
  }

  private void applySize(ViewSize size) {
    setWidth(size.getWidth());
    setHeight(size.getHeight());
  }

  /**
   * The ready listener fires only for a valid size. An invalid size just clears the flag.
   */
  private void notifyVisibility(boolean visible) {
    this.visible = visible;
    if (visible && readyListener != null) {
      OnReadyListener listener = (OnReadyListener) readyListener.get();
      if (listener != null) {
        listener.onReady(this);
      }
    }
  }

  boolean tryLoad() {
    return visible;
  }

  void isOnline() {
    if (closeListener != null) {
      OnCloseListener listener = (OnCloseListener) closeListener.get();
      if (listener != null) {
        listener.onClose(this);

        // onAdClosed runs only if a close listener is still reachable.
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
        // Visibility is updated before the size is applied, so onReady runs while the view still
        // has its old dimensions.
        notifyVisibility(size.isValid());
        applySize(size);
      } else if (url.startsWith("notify://close/")) {
        isOnline();
      } else {
        return super.shouldOverrideUrlLoading(view, url);
      }

      // Handled notify URLs are consumed, so the web view never tries to navigate to them.
      return true;
    }
  }
}
