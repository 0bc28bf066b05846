/*
 * Shows an InterstitialWebView in a borderless, transparent dialog by wrapping it in a
 * FrameLayout. Showing the dialog runs onCreate, which reports onAdOpened to the web view's
 * listener. Cancelling by back press or an outside touch goes through onCancel to the web view's
 * close. onStop detaches the web view from its container again.
 */
package jp.telretec;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

final class AdDialog extends Dialog implements DialogInterface.OnCancelListener {
  private final InterstitialWebView webView;
  private final ViewGroup container;
  private final AdListener callback;

  AdDialog(Context context, InterstitialWebView webView) {
    super(context);
    container = new FrameLayout(context);
    callback = webView.getListener();

    this.webView = webView;
    container.addView(webView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, because Android only accepts window
    // features before content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    // A transparent window, so only the web view's content shows.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setOnCancelListener(this);
    setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    if (callback != null) {
      callback.onAdOpened();
    }
  }

  @Override
  protected void onStop() {
    // Removing the web view lets it be added to another parent later, since a view can have only
    // one parent at a time.
    container.removeAllViews();
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    webView.close();
  }
}
