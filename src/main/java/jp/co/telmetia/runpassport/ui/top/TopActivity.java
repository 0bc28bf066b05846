/*
 * Runs the top screen. onCreate wires the toolbar, the race pager, both menus and the observers of
 * the published profile and counts. The first layout then hands over to setupProfile, which
 * measures the card and attaches its collapse, open and fold behaviour. Each published profile or
 * count goes to both the side menu binding and the card binding. onResume refetches the counts and
 * may prompt for a profile update. Notifications and deep links arrive through onCreate or
 * onNewIntent and are routed by handleIntent. The card's tap handler, fold chain and offset
 * listener share mAnimating, mProfileOpened and the values saved on opening.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.widget.utils.ViewPagerUtils;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.BestTime;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadCheckinCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadInformationCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadRaceResultCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ListItemBestTimeBinding;
import jp.co.telmetia.runpassport.databinding.ViewTopPortalmenuBinding;
import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;
import jp.co.telmetia.runpassport.databinding.ViewTopSidemenuBinding;
import jp.co.telmetia.runpassport.ui.common.DarkModalActivity;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;
import jp.co.telmetia.runpassport.ui.common.QuickReturnModalActivity;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.common.utils.DoreHashiruUtils;
import jp.co.telmetia.runpassport.ui.common.utils.OuenNaviUtils;
import jp.co.telmetia.runpassport.ui.common.utils.RunnersNoteUtils;
import jp.co.telmetia.runpassport.ui.common.utils.TattaUtils;
import jp.co.telmetia.runpassport.ui.portalmenu.DoreBridgeFragment;
import jp.co.telmetia.runpassport.ui.portalmenu.FullscreenModalActivity;
import jp.co.telmetia.runpassport.ui.portalmenu.OuenNaviBridgeFragment;
import jp.co.telmetia.runpassport.ui.portalmenu.RunnersNoteBridgeFragment;
import jp.co.telmetia.runpassport.ui.portalmenu.TattaBridgeFragment;
import jp.co.telmetia.runpassport.ui.race.RaceDetailActivity;
import jp.co.telmetia.runpassport.ui.sidemenu.CheckInFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.FaqFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.ProfileEditFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.RacePhotoFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.RaceResultFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.VersionLicenseFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.information.InformationListFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.runmile.RunMileFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.runmile.RunMileRunnetConnectFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.stamp.StampBookFragment;

import retrofit2.Response;

import rx.Observable;
import timber.log.Timber;

/**
 * トップ画面。パスポート(プロフィールカード)、エントリー中・完走済みの大会タブ、
 * サイドメニューとポータルメニューを持つ。
 * Every listener is one of the TopActivity$$Lambda$N classes; their bodies are the static
 * _lambda$... methods below.
 */
public class TopActivity extends BaseActivity {

    /**
     * Set by the walkthrough after registration: the new passport is opened once the screen is
     * laid out.
     */
    private static final String EXTRA_OPEN_PROFILE = "openProfile";

    /**
     * Keys of a notification (ACTION_GCM extras) or of a deep link (host and query) that
     * SplashActivity forwards here.
     */
    static final String EXTRA_TYPE = "type";
    /**
     * runnet_id names the race to open for type race. tab picks its first tab through toRaceTab,
     * and a missing or unknown tab gives null.
     */
    static final String EXTRA_RUNNET_ID = "runnet_id";
    static final String EXTRA_TAB = "tab";
    /**
     * Values of type, taken from the extra or the link host, that handleIntent acts on. Any other
     * value opens nothing.
     */
    static final String TYPE_RACE = "race";
    static final String TYPE_INFORMATION = "information";
    static final String TYPE_CHECKIN = "checkin";
    static final String TYPE_RESULT = "result";

    /**
     * Preference keys in a file named after this class. The bridge flags are true once the
     * partner app's bridge page was shown; the alert key holds the answer to the RUNNET alert.
     */
    static final String PREF_KEY_DORE_BRIDGE_SHOWN = "doreBridgeShown";
    /**
     * Each flag is read with a default of false, so the first tap on a partner item always shows
     * its bridge.
     */
    static final String PREF_KEY_OUEN_NAVI_BRIDGE_SHOWN = "ouenNaviBridgeShown";
    static final String PREF_KEY_TATTA_BRIDGE_SHOWN = "tattaBridgeShown";
    static final String PREF_KEY_RUNNERS_NOTE_BRIDGE_SHOWN = "runnersNoteBridgeShown";
    static final String PREF_KEY_RUNNET_ALEART = "runnetAleart";

    /**
     * Milliseconds. The red carpet frame grows or shrinks over 300, and each fold of frames 3 and
     * 2 takes 200, so closing takes 200 + 200 + 300 = 700.
     */
    private static final long PROFILE_ANIMATION_DURATION = 300;
    private static final long PROFILE_FOLD_DURATION = 200;

    /**
     * @param activity 呼び出し元
     * @param openProfile true なら表示後にパスポートを開く(入会登録直後)
     */
    public static void startActivity(Activity activity, boolean openProfile) {
        Intent intent = new Intent(activity, TopActivity.class);
        intent.putExtra(EXTRA_OPEN_PROFILE, openProfile);
        activity.startActivity(intent);
    }

    /**
     * Set by setContentView in onCreate. Every card and toolbar handler below reaches the views
     * through it.
     */
    private ViewTopProfileBinding mBinding;
    /**
     * One SlidingMenu for both menus. The toolbar handlers set which root it holds before showing
     * it.
     */
    private SlidingMenu mSlidingMenu;
    private View mPortalMenuView;
    private View mSideMenuView;
    /**
     * True while the profile frames or the red carpet frame are animating; taps on the card are
     * ignored meanwhile.
     */
    boolean mAnimating;
    /**
     * True while the passport is opened (frames 2 and 3 shown over the whole screen).
     */
    boolean mProfileOpened;
    /**
     * Set in setupProfile and 0 until the first layout has finished.
     */
    private int mProfileFrameMaxHeight;
    /**
     * Frame 1's background, frame 2's visibility and the red carpet height are saved when the
     * passport opens and put back as it folds.
     */
    private Drawable mProfileFrame1Background;
    private int mProfileFramesVisibility;
    private int mRedCarpetHeight;
    /**
     * An in-memory guard, so that one activity instance asks at most once, even before an answer
     * is stored.
     */
    private boolean mAleartChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.view_top_profile);

        // Removes the toolbar's default start and end content insets.
        mBinding.toolbar.setContentInsetsRelative(0, 0);
        // ツールバーのボタンでメニューを開く(左:ポータル、右:サイドメニュー)
        RxView.clicks(mBinding.btnToolbarPortal)
                .subscribe(TopActivity$$Lambda$1.lambdaFactory$(this));
        RxView.clicks(mBinding.btnToolbarMenu)
                .subscribe(TopActivity$$Lambda$2.lambdaFactory$(this));

        // 大会タブ
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.top_tab_entry_race, EntryRaceListFragment.class)
                        .add(R.string.top_tab_complete_race, CompleteRaceListFragment.class)
                        .create());
        // Together with the transformer below, each page stays in place while its alpha changes,
        // so a tab change cross-fades.
        mBinding.pager.setAdapter(adapter);
        mBinding.pager.setPageTransformer(false, TopActivity$$Lambda$3.lambdaFactory$());
        mBinding.pagerTab.setViewPager(mBinding.pager);
        mBinding.pagerTab.setOnTabClickListener(TopActivity$$Lambda$4.lambdaFactory$(this));

        // サイドメニューとポータルメニュー
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both are inflated with no parent. The sliding menu takes their roots below.
        ViewTopSidemenuBinding sidemenuBinding = ViewTopSidemenuBinding.inflate(inflater);
        ViewTopPortalmenuBinding portalmenuBinding = ViewTopPortalmenuBinding.inflate(inflater);

        // The side menu and the card follow the published profile and unread counts.
        UserProfile.observe()
                .compose(bindToLifecycle())
                .subscribe(TopActivity$$Lambda$5.lambdaFactory$(this, sidemenuBinding));
        // bindToLifecycle, subscribed in onCreate, ends each of these streams at destroy. Each
        // emission goes to both the side menu badge and the card.
        UnreadCheckinCount.observe()
                .compose(bindToLifecycle())
                .subscribe(TopActivity$$Lambda$6.lambdaFactory$(this, sidemenuBinding));
        UnreadRaceResultCount.observe()
                .compose(bindToLifecycle())
                .subscribe(TopActivity$$Lambda$7.lambdaFactory$(this, sidemenuBinding));
        UnreadInformationCount.observe()
                .compose(bindToLifecycle())
                .subscribe(TopActivity$$Lambda$8.lambdaFactory$(this, sidemenuBinding));

        // One sliding menu shows either menu: the toolbar button sets the one it opens.
        mPortalMenuView = portalmenuBinding.getRoot();
        mSideMenuView = sidemenuBinding.getRoot();
        // Starts holding the side menu. The portal button swaps in the portal root and the menu
        // button swaps it back before each show.
        mSlidingMenu = new SlidingMenu(this);
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mSlidingMenu.setMenu(mSideMenuView);
        mSlidingMenu.setOnOpenListener(TopActivity$$Lambda$9.lambdaFactory$(this));
        mSlidingMenu.setOnCloseListener(TopActivity$$Lambda$10.lambdaFactory$(this));

        // The card's sizes are known only after the first layout.
        ViewTreeObserverHelper.runAfterLayout(mBinding.appbarLayout, TopActivity$$Lambda$11.lambdaFactory$(this));

        // The close label only slides the menu away and opens nothing.
        RxView.clicks(sidemenuBinding.sideMenuClose)
                .subscribe(TopActivity$$Lambda$12.lambdaFactory$(this));

        setupSideMenu(sidemenuBinding);
        setupPortalMenu(portalmenuBinding);

        // 通知・ディープリンクからの起動
        if (savedInstanceState == null) {
            // Only on a fresh start. A recreated activity keeps the same intent, which was already
            // handled.
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // SplashActivity forwards with FLAG_ACTIVITY_CLEAR_TOP, so a running top screen gets the
        // notification or link here.
        setIntent(intent);
        // setIntent comes first so that any later getIntent call reads this intent, not the one
        // that first started the activity.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parsing the response publishes the three unread counts, which update the badges.
        RunPassportApi.sharedService()
                .getUnreadCheckinCount()
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(TopActivity$$Lambda$13.lambdaFactory$(), TopActivity$$Lambda$14.lambdaFactory$());

        // サーバーからプロフィール更新の依頼があれば編集画面へ誘導する
        if (UserProfile.hasValue() && UserProfile.blockingObserve().update_request) {
            // Asked on every resume while the published profile keeps update_request true.
            // hasValue is tested first, so blockingObserve is reached only once a profile exists.
            // The answer is followed only until pause.
            RxAlertDialog.showYesNoAlert(this, getString(R.string.confirm), getString(R.string.alert_top_update_request))
                    .compose(bindUntilEvent(ActivityEvent.PAUSE))
                    .filter(TopActivity$$Lambda$15.lambdaFactory$())
                    .subscribe(TopActivity$$Lambda$16.lambdaFactory$(this));
        }
    }

    @Override
    public void onBackPressed() {
        // With a menu open, the first back press only closes it.
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentsFragmentFrameId() {
        // The contents are the pages of the race pager; see getContents.
        return 0;
    }

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return ModalActivity.class;
    }

    @Override
    public Fragment getContents() {
        // The fragment of the pager's current page, looked up through the fragment manager.
        return ViewPagerUtils.getPageFragment(getSupportFragmentManager(), mBinding.pager, mBinding.pager.getCurrentItem());
    }

    /**
     * Height of the profile frame while the app bar is fully expanded. The race lists pad their
     * error view by it, so its message stays in the visible part below the card.
     */
    int getProfileFrameMaxHeight() {
        return mProfileFrameMaxHeight;
    }

    /**
     * Opens the screen a notification (ACTION_GCM, type and runnet_id extras) or a deep link
     * (runpassport://type?runnet_id=...&tab=...) names. Other intents are ignored.
     */
    private void handleIntent(Intent intent) {
        String type;
        String runnetId;
        String tab;
        // Notification extras. A deep link supplies the same three values as the Uri host and its
        // query parameters.
        if (Constants.ACTION_GCM.equals(intent.getAction())) {
            type = intent.getStringExtra(EXTRA_TYPE);
            runnetId = intent.getStringExtra(EXTRA_RUNNET_ID);
            tab = intent.getStringExtra(EXTRA_TAB);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            type = uri.getHost();
            runnetId = uri.getQueryParameter(EXTRA_RUNNET_ID);
            tab = uri.getQueryParameter(EXTRA_TAB);
        } else {
            // Any other action, or a VIEW intent without data, opens nothing.
            return;
        }

        Fragment contents = null;
        // Dark modal unless the type chooses another.
        Class<? extends BaseModalActivity> modalClass = DarkModalActivity.class;
        // Example: type race, runnet_id 123 and tab "board" open that race's detail screen
        // directly, with the tab toRaceTab finds or null, and no modal. Type race without
        // runnet_id opens nothing.
        if (TYPE_RACE.equals(type) && runnetId != null) {
            RaceDetailActivity.startActivityByRunnetId(this, runnetId, toRaceTab(tab));
        } else if (TYPE_INFORMATION.equals(type)) {
            contents = new InformationListFragment();
        } else if (TYPE_CHECKIN.equals(type)) {
            contents = new CheckInFragment();
            modalClass = QuickReturnModalActivity.class;
        } else if (TYPE_RESULT.equals(type)) {
            contents = new RaceResultFragment();
        }
        // Only information, checkin and result reach here with contents.
        if (contents != null) {
            modalContents(modalClass, contents, TopActivity$$Lambda$17.lambdaFactory$(mSlidingMenu));
        }
    }

    /**
     * The tab name of a notification or link ("board", "checkin", ...), or null for the default
     * tab.
     */
    private static RaceDetailActivity.Tab toRaceTab(String tab) {
        if (tab != null) {
            // Matching ignores case, so "x", "X" and "X" all find a constant named X. No match
            // returns null, the same as a missing tab.
            for (RaceDetailActivity.Tab t : RaceDetailActivity.Tab.values()) {
                if (t.name().equalsIgnoreCase(tab)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * サイドメニューの各項目。どれもサイドメニューからしか開けない画面をモーダルで開き、
     * 開いたあとでメニューを閉じる。
     */
    private void setupSideMenu(ViewTopSidemenuBinding binding) {
        RxView.clicks(binding.sideMenuCheckin).subscribe(TopActivity$$Lambda$18.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuRaceResult).subscribe(TopActivity$$Lambda$19.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuRacePhoto).subscribe(TopActivity$$Lambda$20.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuStampBook).subscribe(TopActivity$$Lambda$21.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuRunMile).subscribe(TopActivity$$Lambda$22.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuInformation).subscribe(TopActivity$$Lambda$23.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuProfileEdit).subscribe(TopActivity$$Lambda$24.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuFaq).subscribe(TopActivity$$Lambda$25.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuVersionLicense).subscribe(TopActivity$$Lambda$26.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuTerms).subscribe(TopActivity$$Lambda$27.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuPrivacyPolicy).subscribe(TopActivity$$Lambda$28.lambdaFactory$(this));
        RxView.clicks(binding.sideMenuContact).subscribe(TopActivity$$Lambda$29.lambdaFactory$(this));
    }

    /**
     * ポータルメニュー。提携アプリは初回だけ紹介ページ(ブリッジ)を出し、以降は直接起動する。
     * ほかはランネットのページをモーダルのWebViewで開く。
     */
    private void setupPortalMenu(ViewTopPortalmenuBinding binding) {
        // One preferences file for all portal flags. The same instance goes to the four
        // partner-app handlers, and each reads and writes only its own key.
        SharedPreferences pref = getSharedPreferences(TopActivity.class.getName(), Context.MODE_PRIVATE);
        RxView.clicks(binding.portalMenuSearchRace).subscribe(TopActivity$$Lambda$30.lambdaFactory$(this, pref));
        RxView.clicks(binding.portalMenuOuenNavi).subscribe(TopActivity$$Lambda$31.lambdaFactory$(this, pref));
        RxView.clicks(binding.portalMenuManageTraining).subscribe(TopActivity$$Lambda$32.lambdaFactory$(this, pref));
        RxView.clicks(binding.portalMenuRunnersNote).subscribe(TopActivity$$Lambda$33.lambdaFactory$(this, pref));
        // The remaining items open fixed web pages and need no preference.
        RxView.clicks(binding.portalMenuRaceReport).subscribe(TopActivity$$Lambda$34.lambdaFactory$(this));
        RxView.clicks(binding.portalMenuRaceResult).subscribe(TopActivity$$Lambda$35.lambdaFactory$(this));
        RxView.clicks(binding.portalMenuShop).subscribe(TopActivity$$Lambda$36.lambdaFactory$(this));
        RxView.clicks(binding.portalMenuRacePhoto).subscribe(TopActivity$$Lambda$37.lambdaFactory$(this));
        RxView.clicks(binding.portalMenuPearlsOfWisdom).subscribe(TopActivity$$Lambda$38.lambdaFactory$(this));
    }

    /**
     * Runs once after the first layout, when the card's sizes are known: the app-bar offset
     * resizes the card, and the card's buttons get their actions.
     */
    private void setupProfile() {
        ViewTopProfileBinding binding = mBinding;
        // Read after the first layout, when getHeight is real and no longer 0.
        mProfileFrameMaxHeight = binding.profileOutFrame.getHeight();

        // Half the full photo size is the smallest the photo shrinks to. For example, 200 px
        // shrinks to 100.
        int imageSize = binding.profileImage.getHeight();
        // These sizes are measured once here and passed by value, so the listener keeps using them
        // if the layout changes later.
        binding.appbarLayout.addOnOffsetChangedListener(TopActivity$$Lambda$39.lambdaFactory$(this, binding,
                mProfileFrameMaxHeight,
                binding.toolbar.getHeight(),
                imageSize,
                imageSize / 2,
                binding.nameFrame.getHeight(),
                binding.profileFrame1Controls.getHeight()));

        RxView.clicks(binding.btnAboutRunMile).subscribe(TopActivity$$Lambda$40.lambdaFactory$(this));
        // カードをタップでパスポートを開く/閉じる
        RxView.clicks(binding.profileCard).subscribe(TopActivity$$Lambda$41.lambdaFactory$(this, binding));
        RxView.clicks(binding.btnEditPassport).subscribe(TopActivity$$Lambda$42.lambdaFactory$(this));
        RxView.clicks(binding.btnBesttimeUpdate).subscribe(TopActivity$$Lambda$43.lambdaFactory$(this));

        // removeExtra stops a recreated activity, which keeps this intent, from opening the
        // passport a second time. performClick goes through the card's own tap handler and its
        // animation guard.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_PROFILE, false)) {
            getIntent().removeExtra(EXTRA_OPEN_PROFILE);
            binding.profileCard.performClick();
        }
    }

    /**
     * ランネット未連携なら一度だけ連携を勧める。答えは保存して二度と聞かない。
     */
    void checkAleart() {
        SharedPreferences pref = getSharedPreferences(TopActivity.class.getName(), Context.MODE_PRIVATE);
        // Skips when the alert was already asked in this instance, an answer is stored, no profile
        // exists yet, or the profile is linked. Every profile emission posts this check, so a
        // later profile can still trigger it.
        if (mAleartChecked || pref.contains(PREF_KEY_RUNNET_ALEART)
                || !UserProfile.hasValue() || UserProfile.blockingObserve().linked_to_runnet) {
            return;
        }
        // Set before the dialog shows, so checks posted by further profile emissions cannot open a
        // second dialog on top of it.
        mAleartChecked = true;
        RxAlertDialog.showYesNoAlert(this, getString(R.string.confirm), getString(R.string.alert_top_runnet_connect))
                .compose(bindToLifecycle())
                .subscribe(TopActivity$$Lambda$44.lambdaFactory$(this, pref));
    }

    // ==
    // onCreate
    // ==
    static void _lambda$onCreate$0(TopActivity activity, Void v) {
        // Swapping the root each time lets one SlidingMenu show either menu.
        activity.mSlidingMenu.setMenu(activity.mPortalMenuView);
        activity.mSlidingMenu.showMenu();
    }

    static void _lambda$onCreate$1(TopActivity activity, Void v) {
        activity.mSlidingMenu.setMenu(activity.mSideMenuView);
        activity.mSlidingMenu.showMenu();
    }

    /**
     * The pages do not slide: the pager cannot be swiped, and a tab change cross-fades the pages
     * in place.
     */
    static void _lambda$onCreate$2(View page, float position) {
        // Cancels the pager's own slide. At position 0.5 the page is shifted back by half its
        // width and drawn at alpha 0.5; at position 1 or beyond, alpha is 0.
        page.setTranslationX(page.getWidth() * -position);
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }

    /**
     * A tap on the tab already shown brings the card back into view.
     */
    static void _lambda$onCreate$3(TopActivity activity, int position) {
        // Only the current tab expands the app bar. A different tab changes page and leaves the
        // app bar where it is.
        if (activity.mBinding.pager.getCurrentItem() == position) {
            activity.mBinding.appbarLayout.setExpanded(true);
        }
    }

    /**
     * Runs after the screen shows a profile, so the alert comes over the laid-out screen.
     */
    static void _lambda$null$4(TopActivity activity) {
        activity.checkAleart();
    }

    static void _lambda$onCreate$5(TopActivity activity, ViewTopSidemenuBinding binding, UserProfile user) {
        // The same profile feeds the side menu heading and the card.
        binding.setUser(user);
        activity.mBinding.setUser(user);
        // A new adapter is built for each emission. A missing best_times list shows no rows
        // instead of failing.
        activity.mBinding.bestTimes.setAdapter(new BestTimeAdapter(activity,
                user.best_times != null ? user.best_times : new ArrayList<>()));
        // Posting defers checkAleart until after this callback, when the new profile has been
        // bound.
        activity.mBinding.getRoot().post(TopActivity$$Lambda$73.lambdaFactory$(activity));
    }

    static void _lambda$onCreate$6(TopActivity activity, ViewTopSidemenuBinding binding, UnreadCheckinCount count) {
        // The card gets the same value as the side menu badge, so the two never disagree.
        binding.setUnreadCheckinCount(count.getValue());
        activity.mBinding.setUnreadCheckinCount(count.getValue());
    }

    static void _lambda$onCreate$7(TopActivity activity, ViewTopSidemenuBinding binding, UnreadRaceResultCount count) {
        binding.setUnreadRaceResultCount(count.getValue());
        activity.mBinding.setUnreadRaceResultCount(count.getValue());
    }

    static void _lambda$onCreate$8(TopActivity activity, ViewTopSidemenuBinding binding, UnreadInformationCount count) {
        binding.setUnreadInformationCount(count.getValue());
        activity.mBinding.setUnreadInformationCount(count.getValue());
    }

    /**
     * While a menu is open the toolbar buttons under it are disabled, so a tap cannot open the
     * other menu over it.
     */
    static void _lambda$onCreate$9(TopActivity activity) {
        activity.mBinding.btnToolbarPortal.setEnabled(false);
        activity.mBinding.btnToolbarMenu.setEnabled(false);
    }

    static void _lambda$onCreate$10(TopActivity activity) {
        activity.mBinding.btnToolbarPortal.setEnabled(true);
        activity.mBinding.btnToolbarMenu.setEnabled(true);
    }

    static void _lambda$onCreate$11(TopActivity activity) {
        activity.setupProfile();
    }

    static void _lambda$onCreate$12(TopActivity activity, Void v) {
        activity.mSlidingMenu.showContent();
    }

    // ==
    // onResume
    // ==
    /**
     * The counts were published while the body was parsed; a failed call leaves the badges as
     * they were.
     */
    static void _lambda$onResume$13(Response response) {
        if (!response.isSuccessful()) {
            // Only non-success codes are logged. On success there is nothing left to do here.
            Timber.w("unread count: %d", response.code());
        }
    }

    /**
     * Offline: the badges keep their last counts until the next resume.
     */
    static void _lambda$onResume$14(Throwable throwable) {
        Timber.w(throwable, "unread count");
    }

    static Boolean _lambda$onResume$15(RxAlertDialog.Button button) {
        // Only the Positive button passes, so only Yes opens the profile editor.
        return button == RxAlertDialog.Button.Positive;
    }

    static void _lambda$onResume$16(TopActivity activity, RxAlertDialog.Button button) {
        // Opens the same dark modal and editor as the side menu's profile item.
        activity.modalContents(DarkModalActivity.class, new ProfileEditFragment(),
                TopActivity$$Lambda$49.lambdaFactory$(activity.mSlidingMenu));
    }

    // ==
    // setupSideMenu
    // ==
    static void _lambda$setupSideMenu$17(TopActivity activity, Void v) {
        // The check-in list is shown in the quick-return modal, as from the stamp book.
        activity.modalContents(QuickReturnModalActivity.class, new CheckInFragment(),
                TopActivity$$Lambda$50.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$18(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new RaceResultFragment(),
                TopActivity$$Lambda$51.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$19(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new RacePhotoFragment(),
                TopActivity$$Lambda$52.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$20(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new StampBookFragment(),
                TopActivity$$Lambda$53.lambdaFactory$(activity.mSlidingMenu));
    }

    /**
     * Without a RUNNET link there is no run mile yet, so the link form is shown instead.
     */
    static void _lambda$setupSideMenu$21(TopActivity activity, Void v) {
        // Decided on each tap, so linking changes what the next tap opens. No published profile
        // counts as not linked.
        boolean linked = UserProfile.hasValue() && UserProfile.blockingObserve().linked_to_runnet;
        activity.modalContents(DarkModalActivity.class,
                linked ? new RunMileFragment() : new RunMileRunnetConnectFragment(),
                TopActivity$$Lambda$54.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$22(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new InformationListFragment(),
                TopActivity$$Lambda$55.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$23(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new ProfileEditFragment(),
                TopActivity$$Lambda$56.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$24(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new FaqFragment(),
                TopActivity$$Lambda$57.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$25(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new VersionLicenseFragment(),
                TopActivity$$Lambda$58.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$26(TopActivity activity, Void v) {
        // Terms, privacy policy and contact open as web pages in WebViewModalActivity rather than
        // as fragments.
        WebViewModalActivity.startActivity(activity, Constants.Url.TERMS,
                TopActivity$$Lambda$59.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$27(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.PRIVACY_POLICY,
                TopActivity$$Lambda$60.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupSideMenu$28(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.Runnet.CONTACT,
                TopActivity$$Lambda$61.lambdaFactory$(activity.mSlidingMenu));
    }

    // ==
    // setupPortalMenu
    // ==
    static void _lambda$setupPortalMenu$29(TopActivity activity, SharedPreferences pref, Void v) {
        // On the first tap the flag is stored before the bridge opens, so the next tap launches
        // directly even if the bridge was closed at once. Later taps launch the app and slide the
        // menu away.
        if (pref.getBoolean(PREF_KEY_DORE_BRIDGE_SHOWN, false)) {
            DoreHashiruUtils.eventSearch(activity);
            activity.mSlidingMenu.showContent();
        } else {
            pref.edit().putBoolean(PREF_KEY_DORE_BRIDGE_SHOWN, true).apply();
            activity.modalContents(FullscreenModalActivity.class, new DoreBridgeFragment(),
                    TopActivity$$Lambda$62.lambdaFactory$(activity.mSlidingMenu));
        }
    }

    static void _lambda$setupPortalMenu$30(TopActivity activity, SharedPreferences pref, Void v) {
        // Same pattern as the item above, with its own key and bridge.
        if (pref.getBoolean(PREF_KEY_OUEN_NAVI_BRIDGE_SHOWN, false)) {
            OuenNaviUtils.launch(activity);
            activity.mSlidingMenu.showContent();
        } else {
            pref.edit().putBoolean(PREF_KEY_OUEN_NAVI_BRIDGE_SHOWN, true).apply();
            activity.modalContents(FullscreenModalActivity.class, new OuenNaviBridgeFragment(),
                    TopActivity$$Lambda$63.lambdaFactory$(activity.mSlidingMenu));
        }
    }

    static void _lambda$setupPortalMenu$31(TopActivity activity, SharedPreferences pref, Void v) {
        // Same pattern as the item above, with its own key and bridge.
        if (pref.getBoolean(PREF_KEY_TATTA_BRIDGE_SHOWN, false)) {
            TattaUtils.launch(activity);
            activity.mSlidingMenu.showContent();
        } else {
            pref.edit().putBoolean(PREF_KEY_TATTA_BRIDGE_SHOWN, true).apply();
            activity.modalContents(FullscreenModalActivity.class, new TattaBridgeFragment(),
                    TopActivity$$Lambda$64.lambdaFactory$(activity.mSlidingMenu));
        }
    }

    static void _lambda$setupPortalMenu$32(TopActivity activity, SharedPreferences pref, Void v) {
        // Same pattern as the item above, with its own key and bridge.
        if (pref.getBoolean(PREF_KEY_RUNNERS_NOTE_BRIDGE_SHOWN, false)) {
            RunnersNoteUtils.launch(activity);
            activity.mSlidingMenu.showContent();
        } else {
            pref.edit().putBoolean(PREF_KEY_RUNNERS_NOTE_BRIDGE_SHOWN, true).apply();
            activity.modalContents(FullscreenModalActivity.class, new RunnersNoteBridgeFragment(),
                    TopActivity$$Lambda$65.lambdaFactory$(activity.mSlidingMenu));
        }
    }

    static void _lambda$setupPortalMenu$33(TopActivity activity, Void v) {
        // Each remaining portal item opens a fixed Constants.Url.Runnet page in the web view
        // modal.
        WebViewModalActivity.startActivity(activity, Constants.Url.Runnet.RACE_REPORT,
                TopActivity$$Lambda$66.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupPortalMenu$34(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.Runnet.RACE_RESULT,
                TopActivity$$Lambda$67.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupPortalMenu$35(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.Runnet.SHOP,
                TopActivity$$Lambda$68.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupPortalMenu$36(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.Runnet.RACE_PHOTO,
                TopActivity$$Lambda$69.lambdaFactory$(activity.mSlidingMenu));
    }

    static void _lambda$setupPortalMenu$37(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.Runnet.CHIEBUKURO,
                TopActivity$$Lambda$70.lambdaFactory$(activity.mSlidingMenu));
    }

    // ==
    // setupProfile
    // ==
    /**
     * As the app bar collapses the photo shrinks to half, the full name
     * gives way to the one-line name, and frame 1 scrolls its controls up under the toolbar.
     */
    static void _lambda$setupProfile$38(TopActivity activity, ViewTopProfileBinding binding,
                                        int frameHeight, int toolbarHeight, int imageSize, int imageMinSize,
                                        int nameHeight, int controlsHeight,
                                        AppBarLayout appBarLayout, int verticalOffset) {
        // While the passport is open the card stays full size, and offset changes do not resize
        // it.
        if (activity.mProfileOpened) {
            return;
        }
        // The frame is gone under the toolbar once the offset reaches frameHeight - toolbarHeight.
        int range = Math.max(1, frameHeight - toolbarHeight);
        // Example: with a 600 px frame and a 150 px toolbar, range is 450. An offset of -225 gives
        // a ratio of 0.5, and offsets past -450 stay at 1.
        float ratio = Math.min(1f, -verticalOffset / (float) range);

        if (imageSize > 0) {
            // With imageSize 200 and a minimum of 100, a ratio of 0.5 gives (200 - 100·0.5) / 200
            // = 0.75. The top-left pivot keeps that corner fixed while the photo shrinks.
            float scale = (imageSize - (imageSize - imageMinSize) * ratio) / imageSize;
            binding.profileImage.setPivotX(0f);
            binding.profileImage.setPivotY(0f);
            binding.profileImage.setScaleX(scale);
            binding.profileImage.setScaleY(scale);
        }
        // At a ratio of 0.5, both the full names and the short name are at alpha 0.5, the short
        // name sits half its height lower, and frame 1 is scrolled up by half its controls'
        // height.
        binding.name.setAlpha(1f - ratio);
        binding.nameKana.setAlpha(1f - ratio);
        binding.nameShrink.setAlpha(ratio);
        binding.nameShrink.setTranslationY(nameHeight * (1f - ratio));
        binding.profileFrame1.scrollTo(0, (int) (controlsHeight * ratio));
    }

    static void _lambda$setupProfile$39(TopActivity activity, Void v) {
        WebViewModalActivity.startActivity(activity, Constants.Url.ABOUT_RUN_MILE,
                TopActivity$$Lambda$71.lambdaFactory$(activity.mSlidingMenu));
    }

    /**
     * 開く: the red carpet frame grows to the screen below the toolbar (app bar held), then
     * TopActivity$3 unfolds frames 2 and 3.
     */
    static void _lambda$null$40(ViewTopProfileBinding binding, ValueAnimator animator) {
        // The cast holds because the animator was made with ofInt.
        binding.redCarpetFrame.getLayoutParams().height = (Integer) animator.getAnimatedValue();
        binding.redCarpetFrame.requestLayout();
    }

    /**
     * 閉じる: the red carpet frame shrinks back; TopActivity$4 then returns it to wrap content.
     */
    static void _lambda$null$41(ViewTopProfileBinding binding, ValueAnimator animator) {
        binding.redCarpetFrame.getLayoutParams().height = (Integer) animator.getAnimatedValue();
        binding.redCarpetFrame.requestLayout();
    }

    /**
     * Both frames folded: put them and frame 1 back as they were, give the scroll view back its
     * own height and shrink the red carpet frame to the height it had before opening.
     */
    static void _lambda$null$42(TopActivity activity, ViewTopProfileBinding binding) {
        // Both frames take the visibility that frame 2 had before opening.
        binding.profileFrame2.setVisibility(activity.mProfileFramesVisibility);
        binding.profileFrame3.setVisibility(activity.mProfileFramesVisibility);
        binding.profileFrame1.setBackground(activity.mProfileFrame1Background);
        binding.profileOutFrame.scrollTo(0, 0);
        binding.profileOutFrame.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Shrinks from whatever height the frame has now to the height saved on opening.
        ValueAnimator animator = ValueAnimator.ofInt(binding.redCarpetFrame.getHeight(), activity.mRedCarpetHeight);
        animator.setDuration(PROFILE_ANIMATION_DURATION);
        animator.addUpdateListener(TopActivity$$Lambda$48.lambdaFactory$(binding));
        animator.addListener(new TopActivity$4(activity, binding));
        animator.start();
    }

    /**
     * Frame 3 folded: fold frame 2 the same way.
     */
    static void _lambda$null$43(TopActivity activity, ViewTopProfileBinding binding) {
        // Pivoting at the top centre with rotationX -90 folds the frame up about its top edge
        // until it is edge-on.
        binding.profileFrame2.setPivotX(binding.profileFrame2.getWidth() / 2);
        binding.profileFrame2.setPivotY(0f);
        binding.profileFrame2.animate().rotationX(-90.0f).setDuration(PROFILE_FOLD_DURATION)
                .withEndAction(TopActivity$$Lambda$47.lambdaFactory$(activity, binding));
    }

    /**
     * カードのタップでパスポートを開閉する。Taps while an animation runs are ignored.
     */
    static void _lambda$setupProfile$44(TopActivity activity, ViewTopProfileBinding binding, Void v) {
        // A second tap during an animation returns here while mAnimating stays true.
        if (activity.mAnimating) {
            return;
        }
        activity.mAnimating = true;
        if (!activity.mProfileOpened) {
            // Flipped at the start, so the offset listener stops resizing the card during the
            // opening as well.
            activity.mProfileOpened = true;
            // TopActivity$3 changes these; folding puts them back.
            activity.mProfileFrame1Background = binding.profileFrame1.getBackground();
            activity.mProfileFramesVisibility = binding.profileFrame2.getVisibility();
            activity.mRedCarpetHeight = binding.redCarpetFrame.getHeight();
            // The app bar stays put while the passport is open.
            binding.appbarLayout.setExpanded(true, false);
            binding.appbarLayout.setEnabled(false);
            // The target is the root height minus the toolbar bottom, for example 1800 - 200 =
            // 1600 px, which is the screen below the toolbar.
            ValueAnimator animator = ValueAnimator.ofInt(activity.mRedCarpetHeight,
                    binding.getRoot().getHeight() - binding.toolbar.getBottom());
            animator.setDuration(PROFILE_ANIMATION_DURATION);
            animator.addUpdateListener(TopActivity$$Lambda$45.lambdaFactory$(binding));
            animator.addListener(new TopActivity$3(activity, binding));
            animator.start();
        } else {
            // Cleared as the fold begins, not when it ends, so the offset listener is no longer
            // held off during the folds.
            activity.mProfileOpened = false;
            // Fold frame 3, then frame 2, then shrink the red carpet frame.
            binding.profileFrame3.setPivotX(binding.profileFrame3.getWidth() / 2);
            binding.profileFrame3.setPivotY(0f);
            binding.profileFrame3.animate().rotationX(-90.0f).setDuration(PROFILE_FOLD_DURATION)
                    .withEndAction(TopActivity$$Lambda$46.lambdaFactory$(activity, binding));
        }
    }

    static void _lambda$setupProfile$45(TopActivity activity, Void v) {
        activity.modalContents(DarkModalActivity.class, new ProfileEditFragment(),
                TopActivity$$Lambda$72.lambdaFactory$(activity.mSlidingMenu));
    }

    /**
     * ベストタイム更新: reloads the profile (with the progress dialog); parsing publishes it, which
     * refreshes the card.
     */
    static void _lambda$setupProfile$46(TopActivity activity, Void v) {
        // Bound until destroy rather than pause, so the reload keeps running if the screen is
        // paused meanwhile.
        RunPassportApi.sharedService()
                .getUserProfileWithProgress()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                // Offline, the card keeps the profile it shows.
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    // ==
    // checkAleart
    // ==
    static void _lambda$checkAleart$47(TopActivity activity, SharedPreferences pref, RxAlertDialog.Button button) {
        // Either answer is stored, so pref.contains ends every later check. Only Yes opens the
        // link form.
        pref.edit().putBoolean(PREF_KEY_RUNNET_ALEART, button == RxAlertDialog.Button.Positive).apply();
        if (button == RxAlertDialog.Button.Positive) {
            activity.modalContents(TopRunnetConnectFragment.newInstance(
                    activity.getString(R.string.runnet_connect_title),
                    null,
                    activity.getString(R.string.alert_top_runnet_connect)), null);
        }
    }

    /**
     * ベストタイムの一覧(best_times)。
     */
    static class BestTimeAdapter extends DataBindingArrayAdapter<ListItemBestTimeBinding, BestTime> {
        BestTimeAdapter(Context context, List<BestTime> bestTimes) {
            // One list_item_best_time row per BestTime. Each row's binding gets its item in
            // onBindItem.
            super(context, R.layout.list_item_best_time, bestTimes);
        }

        @Override
        public void onBindItem(ListItemBestTimeBinding binding, BestTime item) {
            binding.setBesttime(item);
        }
    }
}
