package jp.co.telmetia.runpassport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.api.service.RunPassportApiService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;
import rx.Observable;

/**
 * The API client against the backend stand-in started in-process on BuildConfig's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RunPassportApiTest {

    private static final String KEY = RunPassportApi.class.getName();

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
        // each test is a new device to the backend; the client keeps its preferences and token in
        // statics, which outlive a test's application
        setStatic("sPref", null);
        setStatic("sSecurityToken", null);
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mPref = mActivity.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    @Test
    public void firstSignInSignsUpThenSignsInAndStoresTheTokenEncrypted() {
        await(RunPassportApi.signIn());

        String stored = mPref.getString(KEY + "securityToken", null);
        String token = SecurityUtil.decrypt(mActivity, stored);
        assertNotNull(token);
        assertNotEquals(token, stored);
        assertNotNull(SecurityUtil.decrypt(mActivity, mPref.getString(KEY + "uid", null)));
        assertNotNull(SecurityUtil.decrypt(mActivity, mPref.getString(KEY + "secureKey", null)));
        // the token is the one the backend issued
        assertEquals(200, await(RunPassportApi.sharedService().getRunMile()).code());
    }

    @Test
    public void a401ClearsTheTokenAndSignsInAgain() throws Exception {
        await(RunPassportApi.signIn());
        Method put = RunPassportApi.class.getDeclaredMethod("putSecurityToken", String.class);
        put.setAccessible(true);
        put.invoke(null, "forgotten-by-the-backend");

        assertEquals(200, await(RunPassportApi.sharedService().getRunMile()).code());
        String token = SecurityUtil.decrypt(mActivity, mPref.getString(KEY + "securityToken", null));
        assertNotNull(token);
        assertNotEquals("forgotten-by-the-backend", token);
    }

    @Test
    public void theIntegrationBodyCodeBecomesTheStatus() {
        await(RunPassportApi.signIn());

        // the backend answers 200 with {code: 404} before the profile is registered
        Response<?> response = await(RunPassportApi.sharedService().getUserProfile());
        assertEquals(404, response.code());
        assertEquals(404, ResponseError.createFromResponse(response).code);
    }

    @Test
    public void anErrorBodyShowsTheAlertOfItsPath() {
        await(RunPassportApi.signIn());
        RunPassportApiService api = RunPassportApi.sharedService();

        await(api.checkin(501, 0, 0, null));
        assertEquals(mActivity.getString(R.string.alert_api_error_checkin_area_message), lastAlertMessage());
        await(api.checkin(503, 35.7236, 140.2241, "0000"));
        assertEquals(mActivity.getString(R.string.alert_api_error_checkin_password_message), lastAlertMessage());
        await(api.addRace("3300", "0000"));
        assertEquals(mActivity.getString(R.string.alert_import_runpasscode_error_message), lastAlertMessage());
        await(api.agreeEntryCard(701, "Hanako Yamada", "spouse", "0900000000",
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null));
        assertEquals(mActivity.getString(R.string.alert_api_error_agreements_message), lastAlertMessage());
        await(api.loginRunnet("runner01", "wrong"));
        assertEquals(mActivity.getString(R.string.alert_api_error_runnet_account), lastAlertMessage());
        // any other code or path shows the backend's message
        await(api.checkin(9999, 0, 0, null));
        assertEquals("no check-in with this id", lastAlertMessage());
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = RunPassportApi.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the call ends; its first value, or null. */
    private static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        boolean[] done = {false};
        observable.subscribe(values::add, e -> {
            errors.add(e);
            done[0] = true;
        }, () -> done[0] = true);
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the call did not end", done[0]);
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        return values.isEmpty() ? null : values.get(0);
    }

    private static String lastAlertMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog) {
                return ((TextView) dialogs.get(i).findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }
}
