package com.mirario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mirario.api.annotation.CacheTarget;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The offline answer: a cache-target GET that once succeeded is answered from the stored copy,
 * marked as cached, while the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiCacheTest {

    interface Service {
        @CacheTarget @GET("/races")
        Observable<Response<Map<String, Object>>> races();

        @CacheTarget("!/news") @GET("/news")
        Observable<Response<Map<String, Object>>> news();

        @GET("/plain")
        Observable<Response<Map<String, Object>>> plain();
    }

    private HttpServer mServer;
    private Service mService;
    private String mBaseUrl;

    @Before
    public void setUp() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = ("{\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mService = new ApiBuilder().setBaseUrl(mBaseUrl + "/").build(Service.class);
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private static <T> TestSubscriber<Response<T>> await(Observable<Response<T>> call) {
        TestSubscriber<Response<T>> subscriber = new TestSubscriber<>();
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

        mServer.stop(0);
        TestSubscriber<Response<Map<String, Object>>> offline = await(mService.races());
        offline.assertNoErrors();
        Response<Map<String, Object>> cached = offline.getOnNextEvents().get(0);
        assertTrue(ApiBuilder.isCachedResponse(cached));
        assertEquals(200, cached.code());
        assertEquals("/races", cached.body().get("path"));

        ApiCache.remove(mBaseUrl + "/races");
        await(mService.races()).assertError(IOException.class);
    }

    @Test
    public void onlyCacheTargetsAreStored() {
        await(mService.news()).assertNoErrors();
        await(mService.plain()).assertNoErrors();

        mServer.stop(0);
        await(mService.news()).assertError(IOException.class);
        await(mService.plain()).assertError(IOException.class);
    }
}
