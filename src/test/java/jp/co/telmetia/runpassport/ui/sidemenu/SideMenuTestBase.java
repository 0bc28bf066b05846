package jp.co.telmetia.runpassport.ui.sidemenu;

import static com.mirario.api.utils.RequestBodyUtils.stringBody;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseModalActivity;

import backend.BackendServer;
import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.ui.top.TopActivity;
import jp.co.telmetia.runpassport.ui.walktrough.WalkthroughActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Side-menu screens against the backend stand-in, opened from the top screen's side menu: each
 * test is a new device that linked the seed's RUNNET account (which registers its profile), or
 * registered a profile without one, and launched the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SideMenuTestBase {

    protected final AppDriver mApp = new AppDriver();
    protected TopActivity mTop;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.defaultPort());
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void launchLinked() throws Exception {
        AppDriver.newProcess();
        // the client's alerts and progress dialog go on the current activity
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        mApp.await(RunPassportApi.signIn());
        if (linkedToRunnet()) {
            mApp.await(RunPassportApi.sharedService().loginRunnet("runner01", "run2026"));
        } else {
            mApp.await(RunPassportApi.sharedService().registerUserProfile(stringBody("二郎"), stringBody("山田"),
                    stringBody("ジロウ"), stringBody("ヤマダ"), null, null, stringBody("3"), null, null, null, null));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences(WalkthroughActivity.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean("registrationComplete", true).commit();
        mApp.launch();
        mTop = mApp.runUntil(TopActivity.class);
        if (!linkedToRunnet()) {
            // the top screen asks once to link RUNNET: not now
            mApp.runUntil(() -> mApp.alert() != null);
            mApp.alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
    }

    protected boolean linkedToRunnet() {
        return true;
    }

    @After
    public void close() {
        mApp.close();
    }

    /** Taps the side menu's item and waits for its screen. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F openFromMenu(int itemId, Class<F> screen) {
        mTop.findViewById(R.id.btn_toolbar_menu).performClick();
        mTop.findViewById(itemId).performClick();
        mApp.runUntil(() -> mApp.current() instanceof BaseModalActivity
                && screen.isInstance(((BaseModalActivity) mApp.current()).getContents()));
        return (F) ((BaseModalActivity) mApp.current()).getContents();
    }

    protected static String messageOf(AlertDialog alert) {
        TextView message = (TextView) alert.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The first view of the type in the tree, or null. */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view under root with this text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of a side menu item's badge, empty while hidden. */
    protected String badge(int itemId) {
        TextView badge = (TextView) ((ViewGroup) mTop.findViewById(itemId)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
