/*
 * Checks the ad and measurement SDK end to end under Robolectric, against the in-process backend
 * that each test starts on its default port. The server's logger `backend.AdServer` feeds every
 * record into `mReceived` through `mLogHandler`, and `received` counts the lines that contain a
 * fragment, so a test can assert what the measurement side was sent. SDK work runs asynchronously,
 * so each test drives `mApp.runUntil` or `mApp.run` until its result, file value or log line
 * appears. Mediation commands are sent straight into a web view's client, and `RecordingHandler`
 * records what the SDK passes it.
 */
package jp.telretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.BackendServer;
import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.telretec.TelreTecData;
import jp.co.telmetia.runpassport.telretec.TelreTecUtil;
import jp.telretec.mediation.ActionHandler;
import jp.telretec.mediation.WebEventListener;
import jp.telretec.measure.main.android.Constants;
import jp.telretec.measure.main.android.Util;
import jp.telretec.measure.manager.AdManager;
import jp.telretec.measure.manager.LtvManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad and measurement SDK through its entry points, against the backend with its ad-server
 * stand-in; what the measurement server received is read from the stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelreTecSdkTest {

    private final AppDriver mApp = new AppDriver();
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Filled by server threads and read by the test thread, so both sides lock on this list.
     */
    private final List<String> mReceived = new ArrayList<>();
    /**
     * The logger is process-wide and outlives this test instance, which is why the handler is
     * added in setup and removed in teardown.
     */
    private final Logger mServerLog = Logger.getLogger("backend.AdServer");
    private final Handler mLogHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            synchronized (mReceived) {
                mReceived.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startServer() throws Exception {
        mServerLog.addHandler(mLogHandler);
        // another build may hold the port for a moment
        for (int attempt = 0; ; attempt++) {
            try {
                BackendServer.start(BackendServer.defaultPort());
                return;
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() {
        BackendServer.stop();
        // Removing the handler keeps handlers from piling up on the shared logger, one per
        // finished test, each still collecting into a dead list.
        mServerLog.removeHandler(mLogHandler);
    }

    @Test
    public void dataAdReachesTheSubscriberAsTelreTecData() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Success and error both go into one reference, so the wait ends on either; if an error
        // arrived, the cast below fails with a ClassCastException.
        TelreTecUtil.requestData(mContext, "1001").subscribe(result::set, result::set);
        mApp.runUntil(() -> result.get() != null);

        TelreTecData ad = (TelreTecData) result.get();
        assertEquals("Sponsor run gear", ad.getTitle());
        // The full body is the inventory's body and body2 for site 8, location 198, joined by a
        // newline.
        assertEquals("Shoes and wear for race day\n10% off with the race number", ad.getFullBody());
        // Ad URLs are built from the request's Host header, so they point at the local server.
        assertTrue(ad.getImageUrl().toString().startsWith("http://127.0.0.1:"));
        assertEquals("198", ad.getRedirectUrl().getQueryParameter("_loc"));
    }

    @Test
    public void aFailedLoadReachesTheSubscriberAsAnError() {
        // Stopping the server first makes the request fail to connect.
        BackendServer.stop();
        AtomicReference<Object> result = new AtomicReference<>();
        TelreTecUtil.requestData(mContext, "1001").subscribe(result::set, result::set);
        mApp.runUntil(() -> result.get() != null);

        Throwable error = (Throwable) result.get();
        assertTrue(error.getCause().getMessage(), error.getCause().getMessage().endsWith("NETWORK_FAILURE"));
    }

    @Test
    public void theInstallConversionIsSentOnceAndNotAgainAfterItSucceeded() throws InterruptedException {
        // the install-referrer broadcast, as the store sends it to the manifest's receiver
        mContext.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(mContext.getPackageName())
                .putExtra("referrer", "utm_source=adnetwork"));
        // the file exists before its value is written, so the wait is for the value
        mApp.runUntil(() -> "1".equals(Util.loadValue(mContext, Constants.FILE_APP_CONVERSION_COMPLETED, "completed")));
        // The trailing space ends the app value, so "runpassport2" would not count.
        assertEquals(1, received("conversion app=runpassport "));
        assertEquals(1, received("event=install referrer=utm_source=adnetwork"));

        // every launch asks again (SplashActivity)
        new AdManager(mContext).sendConversion();
        // A fixed wait, since the assertion is that nothing more arrives; no condition can signal
        // that.
        Thread.sleep(500);
        assertEquals(1, received("conversion app=runpassport "));
    }

    @Test
    public void anLtvConversionSendsItsPointValue() {
        new LtvManager(new AdManager(mContext)).sendLtvConversion(150);
        // The trailing space keeps "1500" from matching.
        mApp.runUntil(() -> received("cvpoint=150 ") == 1);
    }

    @Test
    public void theBannersWebViewHandlesAnOpenAndACloseCommand() {
        WebView banner = (WebView) new AdContext(mContext, 8).createBanner(mContext, 198, 1, new AdRequest());
        mApp.runUntil(() -> banner.getUrl() != null);
        assertTrue(banner.getUrl(), banner.getUrl().startsWith(BuildConfig.AD_SERVER_URL + "/p/iframe?_site=8&_loc=198&_lno=1&"));

        WebViewClient client = shadowOf(banner).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(banner, "notify://mediation/start/" + RecordingHandler.class.getName() + "/unit=7"));
        assertNotNull(RecordingHandler.sLast);
        assertEquals(banner, RecordingHandler.sLast.mEvent);
        assertEquals("unit=7", RecordingHandler.sLast.mParams);

        assertTrue(client.shouldOverrideUrlLoading(banner, "notify://mediation/stop/"));
        // Destruction is only checked after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordingHandler.sLast.mDestroyed);
    }

    @Test
    public void anInterstitialShownWhileLoadingOpensOnceReadyAfterAnEarlierTimeout() {
        Interstitial ad = new AdContext(mContext, 8).createInterstitial(mContext, 198, 1, new AdRequest());
        ad.show();
        // 3100 ms passes the 3 s wait of the first show, so the second show starts from a
        // timed-out state.
        mApp.run(3100); // nothing was ready: the 3 s wait ended
        ad.show();
        // the loaded page reports its size, as the ad server's page does
        for (VisibilityListener view : new ArrayList<>(ConnectivityMonitor.listeners.keySet())) {
            if (view instanceof InterstitialWebView && ((InterstitialWebView) view).request != null) {
                shadowOf((WebView) view).getWebViewClient().shouldOverrideUrlLoading((WebView) view, "notify://size/300x250");
            }
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
    }

    /** A mediation handler, created by class name from the open command. */
    public static class RecordingHandler implements ActionHandler {
        static RecordingHandler sLast;
        WebEventListener mEvent;
        String mParams;
        boolean mDestroyed;

        @Override
        public void init(Context context, WebEventListener event, String parameterCode, boolean testModeEnable) {
            mEvent = event;
            mParams = parameterCode;
            sLast = this;
        }

        @Override
        public void destroy() {
            mDestroyed = true;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    }

    private int received(String part) {
        synchronized (mReceived) {
            int count = 0;
            for (String line : mReceived) {
                if (line.contains(part)) {
                    count++;
                }
            }
            return count;
        }
    }
}
