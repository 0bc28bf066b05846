/*
 * Interstitial that shows the pool's current ad web view in an AdDialog. show displays it at once
 * when the view is ready. Otherwise it marks a pending show, listens for readiness and posts
 * itself as a 3000 ms timeout. Whichever comes first, onReady or the timeout run, calls reset,
 * which cancels the other.
 */
package jp.telretec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class InterstitialImpl implements
        Runnable, Interstitial, InterstitialWebView.OnCloseListener,
        InterstitialWebView.OnReadyListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdWebViewPool loader;
    private AdDialog dialog = null;
    /**
     * Set while show is waiting; onReady shows the ad only if it is still set.
     */
    private boolean pendingShow;

    InterstitialImpl(Context context, AdListener listener) {
        this.context = context;
        loader = new AdWebViewPool(context, listener);
        loader.setReadyListener(this);
    }

    /**
     * Detaches this object from the pool's listeners, cancels the timeout and drops the dialog, so
     * a later show can open a new one.
     */
    private void reset() {
        loader.setReadyListener(null);
        loader.setCloseListener(null);
        handler.removeCallbacks(this);
        dialog = null;
    }

    private void showAd(InterstitialWebView webView) {
        pendingShow = false;
        dialog = new AdDialog(context, webView);
        // Close events come from the shown view itself, not from the pool.
        webView.setCloseListener(this);
        dialog.show();
    }

    void setRequest(AdRequest request) {
        loader.loadRequest(request);
    }

    void setAdSize(AdSize adSize) {
        loader.setAdSize(adSize);
    }

    void setTestMode(boolean testMode) {
        loader.setTestMode(testMode);
    }

    @Override
    public void onReady(InterstitialWebView webView) {
        reset();
        if (pendingShow) {
            showAd(webView);
        }
    }

    @Override
    public void onClose(InterstitialWebView adWebView) {
        if (dialog != null) {
            dialog.cancel();
            reset();
        }
    }

    @Override
    public void run() {
        pendingShow = false;
        reset();
    }

    @Override
    public void show() {
        // A second show while the dialog is up does nothing.
        if (dialog == null) {
            final InterstitialWebView webView = loader.getCurrent();
            if (!webView.isReady()) {
                loader.setReadyListener(this);
                pendingShow = true;
                // Example: if the view becomes ready 1 s later, onReady removes this callback and
                // shows the ad; if not by 3 s, run clears the pending flag, so a late ready shows
                // nothing.
                handler.postDelayed(this, 3000);
                return;
            }
            showAd(webView);
        }
    }
}
