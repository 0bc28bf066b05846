/*
 * A JavaScript-enabled WebView that shows one ad page and relays its events. Loading waits for
 * three things: an id provider that has reported ready, a request from load, and a network
 * connection. tryLoad checks them on each of those events and on connectivity changes, and
 * LoadUrlTask builds the URL with the subclass's builder. The client moves loadState through
 * LOADING to LOADED or FAILED and tells the AdListener. A link either carries a command that
 * starts or stops a mediation action handler, or opens outside via an ACTION_VIEW intent. Window
 * attach, focus and connectivity pause or resume the page script and that handler.
 */
package jp.telretec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.telretec.mediation.ActionHandler;
import jp.telretec.mediation.UrlCommand;
import jp.telretec.mediation.WebEventListener;

abstract class AdWebView extends WebView implements WebEventListener, ProviderListener, VisibilityListener {

    /**
     * Simple name of the concrete subclass, used as the log tag.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Stays PREPARING until onProviderReady; tryLoad acts only in PREPARED.
     */
    private LoadState loadState = LoadState.PREPARING;
    private ActionHandler actionHandler;
    final IdProvider idProvider;
    AdListener listener;
    AdRequest request;
    AdSize adSize;
    boolean testMode;
    private View currentView;

    @SuppressLint("SetJavaScriptEnabled")
    AdWebView(Context context) {
        super(context);
        // The provider reports back through onProviderReady on this view.
        idProvider = new ProviderFactory().createProvider(context, this);
        setFocusable(false);
        setFocusableInTouchMode(false);
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new AdWebViewClient());
        // Registers with the shared monitor, whose listener map holds this view only weakly.
        ConnectivityMonitor.getInstance(context).addListener(this);
    }

    /**
     * A command URL that is neither start nor stop is ignored.
     */
    private void handleCommand(String url) {
        final UrlCommand command = new UrlCommand(url);
        if (command.isStart()) {
            executeCommand(command);
        } else if (command.isStop()) {
            clearAction();
        }
    }

    /**
     * The handler is chosen by command name from this view's mediation config. An unknown name
     * gives null and nothing starts. A handler opened before is destroyed first.
     */
    private void executeCommand(UrlCommand command) {
        clearAction();
        // A fresh builder is made only to reach this view's mediation config; for BannerView that
        // is the secondary one.
        actionHandler = createUrlBuilder().mediation().createHandler(command.getTarget());
        if (actionHandler != null) {
            actionHandler.init(getContext(), this, command.getParams(), testMode);
        }
    }

    /**
     * Leaves loadState unchanged; it becomes LOADING only when the page starts. Example: if the
     * provider is ready first, onProviderReady finds no request and does nothing; load then sets
     * PREPARED, and this call posts the fetch.
     */
    private synchronized void tryLoad() {
        if (request != null && loadState == LoadState.PREPARED) {
            if (isOnline()) {
                // The URL is built and loaded on the main thread, at once if already there.
                new MainThreadRunner(new LoadUrlTask(this));
            }
        }
    }

    private boolean isOnline() {
        return NetworkUtils.isConnected(getContext());
    }

    private boolean isVisibleAndLoaded() {
        // Resuming needs all three: a finished page, a connection and window focus.
        return loadState == LoadState.LOADED && isOnline() && hasWindowFocus();
    }

    private void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    private void clearAction() {
        // Runs before the fields are cleared, because detachCurrentView reads currentView.
        detachCurrentView();

        // The handler is copied to a local so the task still holds it after the field is nulled
        // below; destroy then runs on the main thread.
        final ActionHandler action = actionHandler;
        if (action != null) {
            new MainThreadRunner(new ActionTask(this, action));
        }

        actionHandler = null;
        currentView = null;
    }

    private void attachCurrentView() {
        // Skipped when the view is already a child, so a second attach does not add it twice.
        if (currentView != null && indexOfChild(currentView) < 0) {
            new MainThreadRunner(new AddViewTask(this, currentView));
        }
    }

    private void detachCurrentView() {
        if (currentView != null) {
            new MainThreadRunner(new RemoveViewTask(this, currentView));
        }
    }

    /**
     * Takes dp and expects the layout params to be set already.
     */
    final void setWidth(int width) {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = dpToPx(width);
        setLayoutParams(lp);
    }

    void load(AdRequest request) {
        this.request = request;
        // If the id is not ready, the state stays PREPARING and onProviderReady loads later.
        // Otherwise it returns to PREPARED, so a view that already loaded or failed fetches again
        // with the new request.
        loadState = (loadState == LoadState.PREPARING)
                ? LoadState.PREPARING : LoadState.PREPARED;
        tryLoad();
    }

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProviderReady(IdProvider provider) {
        loadState = LoadState.PREPARED;
        tryLoad();
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * A reconnect retries a pending load.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        // The connected flag is not read; isOnline asks the network state again.
        tryLoad();
        if (isVisibleAndLoaded()) {
            resumePage();
        } else {
            pausePage();
        }
    }

    boolean isPending() {
        // True in PREPARING, PREPARED and LOADING.
        return loadState != LoadState.LOADED && loadState != LoadState.FAILED;
    }

    abstract AdUrlBuilder createUrlBuilder();

    final void setHeight(int height) {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = dpToPx(height);
        setLayoutParams(lp);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    final int dpToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Truncates: at density 2.625, 50 dp is 131.25 and becomes 131 px.
        return (int) (metrics.density * dp);
    }

    void resumePage() {
        // Calls page-defined resume() and pause() functions; the mediation handler starts or stops
        // along with the page.
        loadUrl("javascript:resume();");

        if (actionHandler != null) {
            actionHandler.start();
        }
    }

    void pausePage() {
        loadUrl("javascript:pause();");

        if (actionHandler != null) {
            actionHandler.stop();
        }
    }

    AdListener getListener() {
        return listener;
    }

    public void notifyError() {
        if (listener != null) {
            listener.onError();
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    public void notifyLeave() {
        if (listener != null) {
            listener.onLeave();
        }
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes on attach without checking isVisibleAndLoaded, unlike focus and connectivity
        // changes.
        resumePage();
        attachCurrentView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pausePage();
        detachCurrentView();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isVisibleAndLoaded()) {
            resumePage();
        } else {
            pausePage();
        }
    }

    enum LoadState {PREPARING, PREPARED, LOADING, LOADED, FAILED}

    class AdWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Ready is reported each time a page finishes, including after a reload.
            loadState = LoadState.LOADED;
            notifyReady();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadState = LoadState.LOADING;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // FAILED ends isPending and blocks tryLoad until the next load call resets the state.
            loadState = LoadState.FAILED;
            notifyError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; each failure path below
            // returns false, leaving the WebView to load it in place.
            boolean handled = false;

            // 現在のアドレスと同じ場合はシカトする
            try {
                // If getUrl returns null, the NullPointerException goes to the catch below and the
                // WebView loads the URL itself.
                if (view.getUrl().equals(url)) {
                    return false;
                }
            } catch (Exception e) {
                String getUrl = null;
                if (view != null) {
                    getUrl = view.getUrl();
                }
                Log.e(tag, "shouldOverrideUrlLoading#1: view=" + view + ", url=" + url + ", getUrl()=" + getUrl);
                e.printStackTrace();
                return false;
            }

            // telretec: Command
            if (UrlCommand.isUrlCommand(url)) {
                // Command URLs never reach the intent path.
                handleCommand(url);
                handled = true;
            } else {
                try {
                    // Click and leave are reported before the intent is built, so they fire even
                    // when no activity can open the link.
                    notifyClick();
                    notifyLeave();
                } catch (Exception e) {
                    Log.e(tag, "shouldOverrideUrlLoading#2: ");
                    e.printStackTrace();
                    return false;
                }

                Uri uri;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    Log.e(tag, "shouldOverrideUrlLoading#3: url=" + url);
                    e.printStackTrace();
                    return false;
                }

                // Intent実行
                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } catch (Exception e) {
                    Log.e(tag, "shouldOverrideUrlLoading#4: uri=" + uri);
                    e.printStackTrace();
                    return false;
                }

                try {
                    // Throws, and is caught, when for example no installed app can handle the
                    // intent.
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    Context context = null;
                    if (view != null) {
                        context = view.getContext();
                    }
                    Log.e(tag, "shouldOverrideUrlLoading#5: intent=" + intent + ", getContext()=" + context);
                    e.printStackTrace();
                    return false;
                }

                try {
                    // Shown is reported only after the external activity has started.
                    notifyShown();
                    handled = true;
                } catch (Exception e) {
                    Log.e(tag, "shouldOverrideUrlLoading#6: ");
                    e.printStackTrace();
                    handled = false;
                }

            }
            return handled;
        }
    }
}
