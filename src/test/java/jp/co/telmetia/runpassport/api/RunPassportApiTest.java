/*
 * Drives the API client against a backend started in-process once for the whole class, covering
 * sign-in, where the token is kept and recovery when the backend rejects it. startBackend runs
 * before any test and stopBackend after all of them. setUp gives each test a fresh process through
 * AppDriver and opens the client's SharedPreferences file. That file is named after
 * RunPassportApi's class name, and each key in it starts with that same name. Results come back
 * through mApp.await, and two tests plant a token through the private putSecurityToken by
 * reflection to make the next call fail with 401.
 */
package jp.co.telmetia.runpassport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.ixvabex.lib.app.BaseApplication;

import java.lang.reflect.Method;
import java.util.Locale;

import backend.BackendServer;
import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.RunPassportApplication;
import jp.co.telmetia.runpassport.api.response.ResponseError;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * The API client against the backend stand-in started in-process on BuildConfig's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RunPassportApiTest {

    /**
     * Serves both as the preferences file name and as the prefix of every key read here; for
     * example, the token sits under KEY + "securityToken".
     */
    private static final String KEY = RunPassportApi.class.getName();

    private final AppDriver mApp = new AppDriver();
    private AppCompatActivity mActivity;
    private SharedPreferences mPref;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.defaultPort());
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // each test is a new device to the backend
        AppDriver.newProcess();
        // The activity supplies the Context that SecurityUtil.decrypt needs and that opens the
        // client's preferences file.
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mPref = mActivity.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    @Test
    public void firstSignInSignsUpThenSignsInAndStoresTheTokenEncrypted() {
        mApp.await(RunPassportApi.signIn());

        // The stored value must decrypt, and must differ from its decrypted form, so the token is
        // never held in plain text.
        String stored = mPref.getString(KEY + "securityToken", null);
        String token = SecurityUtil.decrypt(mActivity, stored);
        assertNotNull(token);
        assertNotEquals(token, stored);
        assertNotNull(SecurityUtil.decrypt(mActivity, mPref.getString(KEY + "uid", null)));
        assertNotNull(SecurityUtil.decrypt(mActivity, mPref.getString(KEY + "secureKey", null)));
        // the token is the one the backend issued
        assertEquals(200, mApp.await(RunPassportApi.sharedService().getRunMile()).code());
    }

    @Test
    public void signsInWhereTheLocaleWritesADecimalComma() {
        // The German locale writes decimals with a comma; the finally block restores the saved
        // default so later tests in the same JVM keep their locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            mApp.await(RunPassportApi.signIn());
        } finally {
            Locale.setDefault(locale);
        }
        assertNotNull(mPref.getString(KEY + "securityToken", null));
    }

    @Test
    public void a401ClearsTheTokenAndSignsInAgain() throws Exception {
        mApp.await(RunPassportApi.signIn());
        // Writes, through the private setter, a token the backend never issued, so the next
        // authenticated call is answered 401.
        Method put = RunPassportApi.class.getDeclaredMethod("putSecurityToken", String.class);
        put.setAccessible(true);
        put.invoke(null, "forgotten-by-the-backend");

        // This succeeds only if the client dropped the planted token, signed in again and retried
        // the call; the new stored token must then differ from the planted one.
        assertEquals(200, mApp.await(RunPassportApi.sharedService().getRunMile()).code());
        String token = SecurityUtil.decrypt(mActivity, mPref.getString(KEY + "securityToken", null));
        assertNotNull(token);
        assertNotEquals("forgotten-by-the-backend", token);
    }

    /**
     * Unlike the rest of the class, this test runs under RunPassportApplication rather than
     * BaseApplication.
     */
    @Test
    @Config(application = RunPassportApplication.class)
    public void a401OnACallWithErrorAlertsSignsInAgainWithoutAnAlert() throws Exception {
        mApp.await(RunPassportApi.signIn());
        Method put = RunPassportApi.class.getDeclaredMethod("putSecurityToken", String.class);
        put.setAccessible(true);
        put.invoke(null, "forgotten-by-the-backend");

        // the call is retried once signed in again, with no network-error alert on the way
        assertEquals(200, mApp.await(RunPassportApi.sharedService().favoritePhoto(901)).code());
        assertNull(mApp.alert());
    }

    @Test
    public void theIntegrationBodyCodeBecomesTheStatus() {
        mApp.await(RunPassportApi.signIn());

        // the backend answers 200 with {code: 404} before the profile is registered
        Response<?> response = mApp.await(RunPassportApi.sharedService().getUserProfile());
        // Both the Response code and the code that ResponseError reads from it must show 404,
        // although the HTTP status was 200.
        assertEquals(404, response.code());
        assertEquals(404, ResponseError.createFromResponse(response).code);
    }
}
