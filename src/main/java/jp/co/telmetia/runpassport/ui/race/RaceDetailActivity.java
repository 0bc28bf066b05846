/*
 * Shows one race in a modal screen with four swipeable tabs: summary or result, check-in, board
 * and certificate. The static startActivity overloads pack race fields into Intent extras, and
 * startActivityByRunnetId fetches the race first, offering a retry through dialogs on failure.
 * onCreateView copies the extras into fields and builds the pager and tab strip. Package-private
 * getters and initWithApiResponse are the interface for same-package callers; initWithApiResponse
 * may switch tab, relabel the first tab and set badges. The Intent also acts as durable state:
 * setEntryType and setHasResult write back into it, and onCreateView reads it again whenever the
 * activity is recreated.
 */
package jp.co.telmetia.runpassport.ui.race;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseApplication;
import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.rx.Optional;
import com.ixvabex.lib.widget.utils.ViewPagerUtils;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding.view.RxView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.net.HttpURLConnection;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.RunPassportApplication;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.code.EntryType;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.databinding.ActivityRaceDetailBinding;
import jp.co.telmetia.runpassport.event.RaceBadgeAllClearEvent;
import jp.co.telmetia.runpassport.event.ReadRaceResultEvent;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;
import jp.co.telmetia.runpassport.ui.widget.UpdatableFragmentPagerItemAdapter;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import rx.Observable;

public class RaceDetailActivity extends BaseModalActivity {
    private static final String EXTRA_RACE_ID = "raceId";
    private static final String EXTRA_TOTAL_RACE_ID = "totalRaceId";
    private static final String EXTRA_RACE_NAME = "raceName";
    private static final String EXTRA_TRACKING_RACE_NAME = "trackingRaceName";
    private static final String EXTRA_USE_ENTRY_CARD = "useEntryCard";
    private static final String EXTRA_MCC_ICON_URL = "mccIconUrl";
    private static final String EXTRA_PUBLISH_ENTRY_CARD = "publishEntryCard";
    private static final String EXTRA_DISPLAY_RUN_PASS_CODE = "display_run_pass_code";
    private static final String EXTRA_ENTRY_TYPE = "entryType";
    private static final String EXTRA_HAS_RESULT = "hasResult";
    private static final String EXTRA_TAB = "tab";

    /**
     * The constant order must match the page order built in onCreateView, because ordinal() is
     * used as the pager index in setCurrentItem, getCurrentTab, onPageSelected and setTabBadge.
     */
    public enum Tab {
        Summary,
        CheckIn,
        Board,
        Certificate;
    }

    public static void startActivity(Activity activity, Race race) {
        startActivity(activity, race, null);
    }

    public static void startActivity(Activity activity, Race race, Tab tab) {
        // The icon URL is passed only for MCC races; otherwise the extra is null. A null tab
        // leaves the choice of starting page to onCreateView and initWithApiResponse.
        startActivity(activity, race.id, race.total_race_id, race.race_name, race.tracking_race_name,
                race.mcc_race ? race.mcc_icon : null,
                race.use_entry_card, race.publish_entry_card, race.display_run_pass_code,
                race.entry_type, tab);
    }

    public static void startActivity(Activity activity,
                              String raceId, String totalRaceId, String raceName, String trackingRaceName,
                              String mccIconUrl,
                              boolean useEntryCard, boolean publishEntryCard, boolean displayRunPassCode,
                              int entryType, Tab tab) {
        Intent intent = new Intent(activity, RaceDetailActivity.class);
        intent.putExtra(EXTRA_RACE_ID, raceId);
        intent.putExtra(EXTRA_TOTAL_RACE_ID, totalRaceId);
        intent.putExtra(EXTRA_RACE_NAME, raceName);
        intent.putExtra(EXTRA_TRACKING_RACE_NAME, trackingRaceName);
        intent.putExtra(EXTRA_MCC_ICON_URL, mccIconUrl);
        intent.putExtra(EXTRA_USE_ENTRY_CARD, useEntryCard);
        intent.putExtra(EXTRA_PUBLISH_ENTRY_CARD, publishEntryCard);
        intent.putExtra(EXTRA_DISPLAY_RUN_PASS_CODE, displayRunPassCode);
        intent.putExtra(EXTRA_ENTRY_TYPE, entryType);
        // Omitting the extra matters: its absence is what later allows initWithApiResponse to jump
        // to the certificate tab on its own.
        if (tab != null) {
            intent.putExtra(EXTRA_TAB, tab);
        }
        activity.startActivity(intent);
        // The new screen slides in from the bottom while the calling screen stays still, giving
        // the modal feel.
        activity.overridePendingTransition(
                R.anim.com_ixvabex_app_base_ios_slide_in_bottom,
                R.anim.com_ixvabex_app_base_ios_slide_dont_move);
    }

    public static void startActivityByRunnetId(RxAppCompatActivity activity, String runnetId, Tab tab) {
        // The request is bound to the caller's lifecycle until DESTROY, so a response arriving
        // after the caller is destroyed is dropped. On success the race opens. Any other HTTP
        // error shows a server-error alert, and a thrown error shows a connection alert. Pressing
        // the positive button re-runs the whole lookup recursively, as many times as the user
        // chooses.
        RunPassportApi.sharedService()
                .getRaceByRunnetId(runnetId)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        startActivity(activity, response.body(), tab);
                        return;
                    }
                    if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        // a 404 with error code 465 is silently ignored
                        ResponseError error = ResponseError.createFromResponse(response);
                        // If the error body can't be parsed, error is null and the code falls
                        // through to the server-error alert.
                        if (error != null && error.code == 465) {
                            // do nothing
                            return;
                        }
                    }
                    RxAlertDialog
                            .showServerErrorAlert(BaseApplication.sharedActivityContext())
                            .filter(button -> button == RxAlertDialog.Button.Positive)
                            .subscribe(button -> startActivityByRunnetId(activity, runnetId, tab));
                }, throwable -> {
                    RxAlertDialog
                            .showInternetConnectionErrorAlert(BaseApplication.sharedActivityContext())
                            .filter(button -> button == RxAlertDialog.Button.Positive)
                            .subscribe(button -> startActivityByRunnetId(activity, runnetId, tab));
                });
    }

    /**
     * The fields below are filled once from the Intent in onCreateView; mRace stays null until the
     * first initWithApiResponse call.
     */
    private ActivityRaceDetailBinding mBinding;
    private boolean mUseEntryCard;
    private boolean mPublishEntryCard;
    private boolean mDisplayRunPassCode;
    private int mEntryType;
    private String mRaceId;
    private String mTotalRaceId;
    private Race mRace;

    /**
     * Pages that implement this are told when the user taps the tab that is already selected.
     */
    interface Page {
        void onTabClicked();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // lay the content out behind the status bar
        findViewById(android.R.id.content).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        Intent intent = getIntent();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_race_detail);
        mBinding.setMccIconUrl(intent.getStringExtra(EXTRA_MCC_ICON_URL));

        mRaceId = intent.getStringExtra(EXTRA_RACE_ID);
        mTotalRaceId = intent.getStringExtra(EXTRA_TOTAL_RACE_ID);
        mUseEntryCard = intent.getBooleanExtra(EXTRA_USE_ENTRY_CARD, false);
        mPublishEntryCard = intent.getBooleanExtra(EXTRA_PUBLISH_ENTRY_CARD, false);
        mDisplayRunPassCode = intent.getBooleanExtra(EXTRA_DISPLAY_RUN_PASS_CODE, false);
        // The entry type travels as an int, and a missing extra falls back to the ordinal of
        // EntryType.Entry.
        mEntryType = intent.getIntExtra(EXTRA_ENTRY_TYPE, EntryType.Entry.ordinal());

        mBinding.toolbar.setContentInsetsRelative(0, 0);
        mBinding.toolbarTitle.setText(intent.getStringExtra(EXTRA_RACE_NAME));

        RxView.clicks(mBinding.btnToolbarDismiss)
                .subscribe((dummy) -> dismiss());

        // The first tab's label is read from EXTRA_HAS_RESULT. Because setHasResult writes that
        // extra, a recreated activity shows "result" directly.
        FragmentPagerItemAdapter adapter = new UpdatableFragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(
                                intent.getBooleanExtra(EXTRA_HAS_RESULT, false) ? R.string.result : R.string.summary,
                                RaceSummaryFragment.class
                        )
                        .add(R.string.race_check_in, RaceCheckinFragment.class)
                        .add(R.string.board, RaceBoardFragment.class)
                        .add(R.string.certificate, RaceCertificateFragment.class)
                        .create());

        mBinding.pager.setAdapter(adapter);
        // Setting the limit to the page count (four) keeps every page's fragment alive, so none is
        // destroyed and rebuilt while swiping.
        mBinding.pager.setOffscreenPageLimit(adapter.getCount());
        mBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // A screen hit is sent only for the board tab, preferring the tracking name and
                // falling back to the display name.
                if (position == Tab.Board.ordinal()) {
                    trackScreenRaceDetailBoardTab(
                            intent.getStringExtra(EXTRA_TRACKING_RACE_NAME) != null ?
                                    intent.getStringExtra(EXTRA_TRACKING_RACE_NAME) :
                                    intent.getStringExtra(EXTRA_RACE_NAME));
                }
            }
        });

        mBinding.pagerTab.setCustomTabView(R.layout.view_race_detail_tab, R.id.text);
        mBinding.pagerTab.setViewPager(mBinding.pager);
        mBinding.pagerTab.setOnTabClickListener(position -> {
            // Only a tap on the tab already showing is forwarded. A tap on a different tab just
            // switches pages through the pager.
            if (mBinding.pager.getCurrentItem() == position) {
                Fragment pageFragment =  ViewPagerUtils.getPageFragment(getSupportFragmentManager(), mBinding.pager, position);
                if (pageFragment instanceof Page) {
                    ((Page)pageFragment).onTabClicked();
                }
            }
        });

        // After recreation the pager restores its own position, so the requested tab is applied
        // only on first creation.
        if (savedInstanceState == null
                && intent.hasExtra(EXTRA_TAB)) {
            mBinding.pager.setCurrentItem(((Tab) intent.getSerializableExtra(EXTRA_TAB)).ordinal());
        }

        // After layout the check-in tab is widened to the minimum width if it came out narrower.
        View tabCheckIn = mBinding.pagerTab.getTabAt(Tab.CheckIn.ordinal());
        // The width is only known after layout, which is why the check runs in this callback.
        ViewTreeObserverHelper.runAfterLayout(tabCheckIn,
                () -> {
                    int tabCheckInMinWidth = getResources().getDimensionPixelSize(R.dimen.race_detail_tab_check_in_min_width);
                    if (tabCheckIn.getWidth() < tabCheckInMinWidth) {
                        tabCheckIn.setLayoutParams(
                                new LinearLayout.LayoutParams(tabCheckInMinWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                        );
                    }
                });

        return mBinding.getRoot();
    }

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return ModalActivity.class;
    }

    @Override
    protected int getActionBarDismissIconResId() {
        return 0; // not use
    }

    void initWithApiResponse(Race race) {
        // Only the first call has any effect; later calls are ignored even if they carry newer
        // data.
        if (mRace == null) {
            mRace = race;

            if (isUseEntryCard()) {
                // The automatic jump happens only when the caller didn't ask for a tab. For
                // example, with term_to null and term_from at 09:00 on some day, the end is 09:00
                // the next day, and opening before then selects the certificate tab.
                if (!getIntent().hasExtra(EXTRA_TAB)) {
                    // before the end of the term (term_to, or one day after term_from) → jump to certificate tab
                    ZonedDateTime endDateTime = Optional.orElse(race.term_to, race.term_from.plusDays(1));
                    ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Tokyo"));
                    if (now.compareTo(endDateTime) < 0) {
                        mBinding.pager.setCurrentItem(Tab.Certificate.ordinal());
                    }
                }
            }

            // Relabels the first tab and publishes a read event for this race id.
            if (race.has_results) {
                setHasResult();
                new ReadRaceResultEvent(race.id).publish();
            }

            // Badges are set only for tabs not on screen. The current tab is read after any
            // certificate jump above, so a jump leaves both the check-in and board tabs eligible.
            if (this.getCurrentTab() != Tab.CheckIn) {
                setTabBadge(Tab.CheckIn, race.new_checkin_count != null && race.new_checkin_count > 0);
            }
            if (this.getCurrentTab() != Tab.Board) {
                setTabBadge(Tab.Board, race.new_boards_count != null && race.new_boards_count > 0);
            }
        }
    }

    String getRaceId() {
        return mRaceId;
    }

    String getTotalRaceId() {
        return mTotalRaceId;
    }

    boolean isUseEntryCard() {
        return mUseEntryCard;
    }

    boolean isPublishEntryCard() {
        return mPublishEntryCard;
    }

    boolean isDisplayRunPassCode() {
        return mDisplayRunPassCode;
    }

    int getEntryType() {
        return mEntryType;
    }

    /**
     * The new value is also written into the Intent, so a recreated activity reads it back in
     * onCreateView instead of the launch value.
     */
    void setEntryType(int entryType) {
        mEntryType = entryType;
        getIntent().putExtra(EXTRA_ENTRY_TYPE, entryType);
    }

    /**
     * Clearing acts only when the badge is visible, so the all-clear event fires on a
     * visible-to-invisible change and not on repeated clears. After a clear, the badges on all
     * pages, including summary and certificate, are checked, and the event is published only if
     * every one is INVISIBLE. Passing true simply shows the badge.
     */
    void setTabBadge(Tab tab, boolean set) {
        View badge = mBinding.pagerTab.getTabAt(tab.ordinal()).findViewById(R.id.badge);
        // if all badge are cleared, fire RaceBadgeAllClearEvent event
        if (!set && badge.getVisibility() == View.VISIBLE) {
            badge.setVisibility(View.INVISIBLE);
            //noinspection ConstantConditions,SuspiciousNameCombination
            Observable.range(0, mBinding.pager.getAdapter().getCount())
                    .map(i -> mBinding.pagerTab.getTabAt(i).findViewById(R.id.badge).getVisibility())
                    .all(i -> i == View.INVISIBLE)
                    .filter(b -> b)
                    .subscribe(b -> new RaceBadgeAllClearEvent(mRaceId).publish());
        } else if (set) {
            badge.setVisibility(View.VISIBLE);
        }
    }

    void refreshTabs() {
        // Makes the pager adapter re-evaluate its pages.
        mBinding.pager.getAdapter().notifyDataSetChanged();
    }

    private Tab getCurrentTab() {
        // This relies on the Tab order matching the page order; an index past the enum would
        // throw.
        return Tab.values()[mBinding.pager.getCurrentItem()];
    }

    private void setHasResult() {
        // The guard makes this a one-time change. The binding check lets it run safely before
        // onCreateView has created the views.
        if (!getIntent().getBooleanExtra(EXTRA_HAS_RESULT, false)) {
            getIntent().putExtra(EXTRA_HAS_RESULT, true);
            Optional.ofNullable(mBinding)
                    .subscribe(binding -> {
                        ((TextView)binding.pagerTab.getTabAt(Tab.Summary.ordinal()).findViewById(R.id.text))
                                .setText(getString(R.string.result));
                    });
        }
    }

    private void trackScreenRaceDetailBoardTab(@NonNull String raceName) {
        RunPassportApplication app = (RunPassportApplication) getApplication();
        Tracker tracker = app.getTracker();
        // The screen name is a fixed path prefix followed by the race name.
        tracker.setScreenName("大会詳細画面/掲示板タブ/" + raceName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
