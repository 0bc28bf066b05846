/*
 * Runs a local HTTP server that echoes each request's path and X-Race header as JSON, and builds
 * the service through ApiBuilder against it. Stopping the server takes the app offline. The await
 * helper subscribes and pumps the main looper until the call completes or fails. Other tests swap
 * in builders with a response interceptor or with self-signed certificates allowed, and
 * httpsService replaces the running server with an HTTPS one.
 */
package com.mirario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.mirario.api.annotation.CacheTarget;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The offline answer: a cache-target GET that once succeeded is answered from the stored copy,
 * marked as cached, while the server cannot be reached. Also the builder's headers, plain model
 * calls, retries and self-signed certificates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiCacheTest {

    /**
     * Races, news and model carry CacheTarget, news with a value, and plain carries none; races is
     * checked to come back offline, while news and plain are checked not to.
     */
    interface Service {
        @CacheTarget @GET("/races")
        Observable<Response<Map<String, Object>>> races();

        @CacheTarget("!/news") @GET("/news")
        Observable<Response<Map<String, Object>>> news();

        @GET("/plain")
        Observable<Response<Map<String, Object>>> plain();

        @CacheTarget @GET("/model")
        Observable<Map<String, Object>> model(@Header("X-Race") String race);
    }

    /**
     * The body is built from the request, so a reply shows which path and header it came from; a
     * missing header becomes the text null.
     */
    private final HttpHandler mHandler = exchange -> {
        byte[] body = ("{\"path\":\"" + exchange.getRequestURI().getPath()
                + "\",\"race\":\"" + exchange.getRequestHeaders().getFirst("X-Race") + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    };
    private HttpServer mServer;
    private Service mService;
    private String mBaseUrl;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back just below for the base URL.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", mHandler);
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // The trailing slash matters, because Retrofit resolves the interface's paths against this
        // base.
        mService = new ApiBuilder().setBaseUrl(mBaseUrl + "/").build(Service.class);
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    /**
     * Waits at most 500 rounds of a looper pass plus a 10 ms sleep, about 5 s. It returns the
     * subscriber even if nothing ended by then, so a stalled call shows up as a failing assertion.
     */
    private static <T> TestSubscriber<T> await(Observable<T> call) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        // results are delivered on the main looper
        for (int i = 0; i < 500 && subscriber.getOnCompletedEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return subscriber;
    }

    @Test
    public void storedAnswerStandsInWhileOfflineUntilRemoved() {
        Response<Map<String, Object>> online = await(mService.races()).getOnNextEvents().get(0);
        assertFalse(ApiBuilder.isCachedResponse(online));

        // With the server stopped, the same request cannot connect, so the value must come from
        // the copy stored by the first call.
        mServer.stop(0);
        TestSubscriber<Response<Map<String, Object>>> offline = await(mService.races());
        offline.assertNoErrors();
        Response<Map<String, Object>> cached = offline.getOnNextEvents().get(0);
        assertTrue(ApiBuilder.isCachedResponse(cached));
        assertEquals(200, cached.code());
        assertEquals("/races", cached.body().get("path"));

        // The cache key is the full request URL; after removal the offline call fails with the
        // connection's IOException.
        ApiCache.remove(mBaseUrl + "/races");
        await(mService.races()).assertError(IOException.class);
    }

    @Test
    public void onlyCacheTargetsAreStored() {
        await(mService.news()).assertNoErrors();
        await(mService.plain()).assertNoErrors();

        mServer.stop(0);
        // News ran successfully online yet gives no stored answer, so its CacheTarget value keeps
        // it out of the cache.
        await(mService.news()).assertError(IOException.class);
        await(mService.plain()).assertError(IOException.class);
    }

    @Test
    public void aPlainModelCallGivesItsModelWithItsOwnHeader() {
        // The interceptor just passes the response on and returns null; the model method then
        // emits the parsed body, whose race field echoes the header.
        Service service = new ApiBuilder().setBaseUrl(mBaseUrl + "/").addApiResponseInterceptor((response, subscriber) -> {
            subscriber.onNext(response);
            subscriber.onCompleted();
            return null;
        }).build(Service.class);
        assertEquals("3300", await(service.model("3300")).getOnNextEvents().get(0).get("race"));
    }

    @Test
    public void aRetryThatFindsTheServerGoneEndsInItsError() {
        Service service = new ApiBuilder().setBaseUrl(mBaseUrl + "/").addApiResponseInterceptor((response, subscriber) -> {
            // the answer asks for one retry, which finds the server gone
            mServer.stop(0);
            new Handler(Looper.getMainLooper()).post(() -> subscriber.onError(new Exception()));
            return Observable.just(null);
        }).build(Service.class);
        await(service.plain()).assertError(IOException.class);
    }

    @Test
    public void selfSignedCertificatesAreAllowedForTheirOwnHostOnly() throws Exception {
        assertEquals(200, await(httpsService("selfsigned.p12", "127.0.0.1").plain()).getOnNextEvents().get(0).code());
        await(httpsService("selfsigned.p12", "localhost").plain()).assertError(SSLPeerUnverifiedException.class);
        // a certificate from an authority the platform does not know is no self-signed one
        await(httpsService("privateca.p12", "127.0.0.1").plain()).assertError(SSLHandshakeException.class);
    }

    /** A builder allowing self-signed certificates, to an HTTPS server with the given key store. */
    private Service httpsService(String keyStore, String host) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(getClass().getResourceAsStream(keyStore), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents the certificate from the store, and
        // the null trust managers and random take the defaults.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // The plain server is stopped and mServer is replaced, so tearDown stops the HTTPS one.
        mServer.stop(0);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", mHandler);
        server.start();
        mServer = server;
        return new ApiBuilder().setBaseUrl("https://" + host + ":" + server.getAddress().getPort() + "/")
                .setAllowSelfSignedCertificate(true).build(Service.class);
    }
}
