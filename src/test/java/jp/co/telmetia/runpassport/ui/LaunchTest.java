/*
 * Drives the app from its launch through AppDriver against BackendServer. setUp starts a fresh
 * process and the backend on the default port for each test, and tearDown closes the app before
 * stopping the backend. The tests move through the walkthrough pager page by page: click and
 * answerAlert each advance the app clock so the next screen or alert can appear, and mApp.runUntil
 * waits for the activity a route leads to. Persisted state is planted or checked through the
 * SharedPreferences files named after WalkthroughActivity and ObservableModel. Launching again
 * after AppDriver.newProcess shows what survives a restart.
 */
package jp.co.telmetia.runpassport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirario.api.ObservableModel;
import com.mirario.api.utils.RequestBodyUtils;

import backend.BackendServer;
import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.common.picker.PickerActivity;
import jp.co.telmetia.runpassport.ui.top.TopActivity;
import jp.co.telmetia.runpassport.ui.walktrough.WalkthroughActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app from its launcher icon against the backend stand-in: sign-in, routing,
 * the walkthrough's registration and the review prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final AppDriver mApp = new AppDriver();
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        // The backend is started per test because one test stops it part-way to go offline, and
        // the next test needs it running again.
        BackendServer.start(BackendServer.defaultPort());
    }

    @After
    public void tearDown() {
        mApp.close();
        BackendServer.stop();
    }

    @Test
    public void aNewUserRegistersThroughTheWalkthroughAndTheNextLaunchGoesStraightToTop() throws Exception {
        mApp.launch();
        WalkthroughActivity walkthrough = mApp.runUntil(WalkthroughActivity.class);
        ViewPager pager = walkthrough.findViewById(R.id.pager);
        // As the asserts below trace, page 0 is the welcome page, page 1 the account-link page and
        // page 2 the profile form.
        assertEquals(0, pager.getCurrentItem());

        // welcome: the start button works once it has faded in
        mApp.run(2500);
        click(page(walkthrough), R.id.btn_start);
        assertEquals(1, pager.getCurrentItem());

        // RUNNET: an unknown account gets its alert, register opens the sign-up page, skip goes on
        View runnet = page(walkthrough);
        // Credentials the backend does not know must raise the account-error alert, which the test
        // dismisses with its positive button.
        type(runnet, R.id.edit_runnet_id, "nobody");
        type(runnet, R.id.edit_password, "wrong");
        click(runnet, R.id.btn_connect);
        assertEquals(mContext.getString(R.string.alert_api_error_runnet_account), answerAlert(DialogInterface.BUTTON_POSITIVE));
        click(runnet, R.id.btn_registration);
        assertEquals("https://raceentry.example/member/smp/mailregistApp.do?command=kiyaku&returnUrl=RUNPASSPORT", webPage());
        click(runnet, R.id.btn_skip);
        assertEquals(2, pager.getCurrentItem());

        // profile: the terms link opens the terms page
        View profile = page(walkthrough);
        // The terms link is a ClickableSpan inside the text, so the test calls the first span's
        // onClick instead of clicking the view.
        TextView agreement = profile.findViewById(R.id.link_text);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertEquals(Constants.Url.TERMS, webPage());

        // a required field left empty is refused
        type(profile, R.id.edit_lastname, "山田");
        type(profile, R.id.edit_firstname, "太郎");
        type(profile, R.id.edit_lastname_kana, "ヤマダ");
        click(profile, R.id.btn_registration);
        assertEquals(mContext.getString(R.string.alert_profile_blank), answerAlert(DialogInterface.BUTTON_POSITIVE));
        type(profile, R.id.edit_firstname_kana, "タロウ");

        // a licence from the list the backend serves
        click(profile, R.id.picker_license);
        // The picker's list fills from the backend asynchronously, so the test waits for a first
        // row before tapping it.
        PickerActivity picker = mApp.runUntil(PickerActivity.class);
        RecyclerView list = (RecyclerView) find(picker.getWindow().getDecorView(), RecyclerView.class);
        mApp.runUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        click(picker.getWindow().getDecorView(), R.id.btn_registration);
        mApp.runUntil(WalkthroughActivity.class);
        // Back on the walkthrough, the choice shows in the licence field, taken from the first row
        // the backend served.
        assertEquals("JAAF registered", ((TextView) profile.findViewById(R.id.picker_license)).getText().toString());

        click(profile, R.id.btn_registration);
        // Registration ends in an alert; by then the stored profile holds the licence and the run
        // passport id that the alert message contains.
        mApp.runUntil(() -> mApp.alert() != null);
        UserProfile user = UserProfile.blockingObserve();
        assertEquals("JAAF registered", user.licenses.get(0).license_name);
        assertEquals(mContext.getString(R.string.alert_profile_register_complete, user.run_passport_id),
                answerAlert(DialogInterface.BUTTON_POSITIVE));
        // The flag is read from the TopActivity that registration leads to, and must be set.
        assertTrue(WalkthroughActivity.isRegistrationComplete(mApp.runUntil(TopActivity.class)));

        // A new process that launches again must route straight to Top, because registration was
        // recorded.
        mApp.close();
        AppDriver.newProcess();
        mApp.launch();
        mApp.runUntil(TopActivity.class);
    }

    @Test
    public void aLinkedRunnetAccountFillsTheProfileForm() {
        WalkthroughActivity walkthrough = pastTheWelcome();
        View runnet = page(walkthrough);
        // With credentials the backend accepts, the confirmation alert appears, the pager moves to
        // the profile page, and the last name is filled from the linked account.
        type(runnet, R.id.edit_runnet_id, "runner01");
        type(runnet, R.id.edit_password, "run2026");
        click(runnet, R.id.btn_connect);
        assertEquals(mContext.getString(R.string.alert_walkthrough_runnet), answerAlert(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, ((ViewPager) walkthrough.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Yamada", ((EditText) page(walkthrough).findViewById(R.id.edit_lastname)).getText().toString());
    }

    @Test
    public void theLicencePickerLeftBeforeItsListLoadedKeepsTheChoice() {
        WalkthroughActivity walkthrough = pastTheWelcome();
        click(page(walkthrough), R.id.btn_skip);
        View profile = page(walkthrough);
        // offline: the list never loads
        BackendServer.stop();
        click(profile, R.id.picker_license);
        PickerActivity picker = mApp.runUntil(PickerActivity.class);
        click(picker.getWindow().getDecorView(), R.id.btn_registration);
        mApp.runUntil(WalkthroughActivity.class);
        // Leaving the picker before its list loads returns to the walkthrough with the licence
        // field still empty.
        assertEquals("", ((TextView) profile.findViewById(R.id.picker_license)).getText().toString());
    }

    @Test
    public void aProfileTheBackendDoesNotHaveClearsTheAppDataAndReturnsToTheWalkthrough() throws Exception {
        mApp.launch();
        mApp.runUntil(WalkthroughActivity.class);
        mApp.close();
        // the app believes it registered, and keeps a profile, that the backend does not know
        prefs(WalkthroughActivity.class).edit().putBoolean("registrationComplete", true).commit();
        prefs(ObservableModel.class).edit().putString("UserProfile", "{\"run_passport_id\":\"RP-1\"}").commit();

        AppDriver.newProcess();
        mApp.launch();
        WalkthroughActivity walkthrough = mApp.runUntil(WalkthroughActivity.class);
        // That launch must clear the registration flag, empty the ObservableModel preferences and
        // show the welcome page again.
        assertFalse(WalkthroughActivity.isRegistrationComplete(walkthrough));
        assertTrue(prefs(ObservableModel.class).getAll().isEmpty());
        assertEquals(0, ((ViewPager) walkthrough.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theReviewAlertComesOnTheFifthForegroundAfterTheSplash() throws Exception {
        mApp.launch();
        mApp.runUntil(WalkthroughActivity.class);
        // Registers a profile directly through the API with only the four name parts, so the next
        // launch finds a profile the backend knows.
        mApp.await(RunPassportApi.sharedService().registerUserProfile(
                RequestBodyUtils.stringBody("太郎"), RequestBodyUtils.stringBody("山田"),
                RequestBodyUtils.stringBody("タロウ"), RequestBodyUtils.stringBody("ヤマダ"),
                null, null, null, null, null, null, null));
        // Records registration as done, so this launch and the later ones route to Top.
        prefs(WalkthroughActivity.class).edit().putBoolean("registrationComplete", true).commit();
        mApp.close();

        mApp.launch();
        mApp.runUntil(TopActivity.class);
        // the top screen's own question, once: link a RUNNET account?
        assertEquals(mContext.getString(R.string.alert_top_runnet_connect), answerAlert(DialogInterface.BUTTON_NEGATIVE));
        // The launch above counts as the first foreground; i numbers the second to fourth, and
        // each of these background and foreground cycles, after 500 ms, must show no alert.
        for (int i = 2; i <= 4; i++) {
            mApp.background();
            mApp.foreground();
            mApp.run(500);
            assertNull(mApp.alert());
        }
        mApp.close();

        mApp.launch();
        // Right after this fifth foreground, before Top opens, no alert shows yet.
        assertNull(mApp.alert());
        mApp.runUntil(TopActivity.class);
        mApp.runUntil(() -> mApp.alert() != null);
        // the positive button opens the store
        assertEquals(mContext.getString(R.string.alert_review_message), answerAlert(DialogInterface.BUTTON_POSITIVE));
        // The last intent sent outside the app must be the store page for this package.
        assertEquals("market://details?id=" + mContext.getPackageName(),
                mApp.outside().get(mApp.outside().size() - 1).getDataString());
    }

    /** Waits for the web view modal, returns the page it loaded and closes it with back. */
    private String webPage() {
        // Waits 500 ms for the load and reads the URL that Robolectric's WebView shadow last
        // recorded. It then goes back and waits for the walkthrough, so it fits only flows that
        // start there.
        WebViewModalActivity web = mApp.runUntil(WebViewModalActivity.class);
        mApp.run(500);
        String url = shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        mApp.back();
        mApp.runUntil(WalkthroughActivity.class);
        return url;
    }

    private android.content.SharedPreferences prefs(Class<?> owner) {
        // Opens the preferences file named after the owner's full class name, the naming the tests
        // use for the walkthrough flag and the stored models.
        return mContext.getSharedPreferences(owner.getName(), Context.MODE_PRIVATE);
    }

    /** Launches into the walkthrough and taps start once the button has faded in. */
    private WalkthroughActivity pastTheWelcome() {
        mApp.launch();
        WalkthroughActivity walkthrough = mApp.runUntil(WalkthroughActivity.class);
        mApp.run(2500);
        click(page(walkthrough), R.id.btn_start);
        return walkthrough;
    }

    private static View page(WalkthroughActivity walkthrough) {
        // The result follows the pager's current page, so the tests call this again after each
        // move.
        return walkthrough.getContents().getView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the app clock for 100 ms so the click's effects land before the next step.
        mApp.run(100);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits for an alert, answers it with the given button and returns its message. */
    private String answerAlert(int button) {
        // The message is read before the button is pressed, because the press dismisses the
        // dialog.
        mApp.runUntil(() -> mApp.alert() != null);
        AlertDialog alert = mApp.alert();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(button).performClick();
        mApp.run(100);
        return message;
    }

    /**
     * Depth-first search returning the first view of the given type, the root included, or null
     * when there is none.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
