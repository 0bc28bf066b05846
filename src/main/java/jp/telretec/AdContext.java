/*
 * Public entry point that creates ad views for one site id: banners, close-button icons and
 * interstitials. Each factory method packs the site id together with the caller's location type
 * and number into an AdSize. It then applies the shared test mode and starts loading the request.
 * Construction queues AppInfo.init on the main thread. Until that has run, AppInfo.getInstance
 * throws, and the app-type URL builder needs it for the version name.
 */
package jp.telretec;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdContext {

    /**
     * Banner height in dp; BannerView converts it to pixels and forces it in onMeasure.
     */
    public static final int BANNER_HEIGHT = 50;
    public static final int ICON_HEIGHT = 57;
    public static final int ICON_WIDTH = 57;
    /**
     * Main-looper handler, used when the context is not an Activity.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int siteId;
    private final boolean testMode;

    public AdContext(Context appContext, int siteId) {
        this(appContext, siteId, false);
    }

    public AdContext(Context context, int siteId, boolean testMode) {
        this.siteId = siteId;
        this.testMode = testMode;
        // With an Activity on its UI thread this runs at once; otherwise it is queued, so AppInfo
        // is not ready until the main loop reaches it.
        runOnUi(context, new ContextInitTask(this, context));
    }

    private void runOnUi(Context context, Runnable task) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(task);
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Size, test mode and listener are set before load, because load may start fetching right away
     * and the fetch reads those fields.
     */
    BannerView buildBanner(Context context, AdSize adSize, AdRequest request, AdListener listener) {
        BannerView view = new BannerView(context);
        view.setAdSize(adSize);
        view.setTestMode(testMode);
        view.setListener(listener);
        view.load(request);
        return view;
    }

    public View createBanner(Context context, int locationType, int locationNo, AdRequest request) {
        AdSize adSize = new AdSize(siteId, locationType, locationNo);
        // No listener is attached, so ready, error and click events go nowhere.
        return buildBanner(context, adSize, request, null);
    }

    public View createIcon(Context context, int locationType, int locationNo, AdRequest request) {
        AdSize adSize = new AdSize(siteId, locationType, locationNo);
        CloseButtonView view = new CloseButtonView(context);
        view.setAdSize(adSize);
        view.setTestMode(testMode);
        view.load(request);
        return view;
    }

    public Interstitial createInterstitial(Context context, int locationType, int locationNo, AdRequest request) {
        AdSize adSize = new AdSize(siteId, locationType, locationNo);
        // Created with a null listener; the request is handed over last, after size and test mode
        // have been set on the pool.
        InterstitialImpl ad = new InterstitialImpl(context, null);
        ad.setAdSize(adSize);
        ad.setTestMode(testMode);
        ad.setRequest(request);
        return ad;
    }
}
