/*
 * Shows a race's entry cards in a list inside the race detail pager, and picks one of four empty
 * views from the host activity's entry-card flags and entry type. callApi only queries the server
 * for races that use and publish entry cards and that the user has entered; otherwise it emits an
 * empty successful response, so the empty view appears. onRetrofitResponse records the request
 * URL. bindResponse subscribes to commitment-form agreement events, which evict that URL from
 * ApiCache and set a pending flag that onResumePage consumes to reload. For the board entry type,
 * the empty view can import the certificate with a pass code.
 */
package jp.co.telmetia.runpassport.ui.race;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvabex.lib.utils.rx.RxEditTextValidator;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.widget.pager.PagerPage;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.mirario.api.ApiCache;
import com.mirario.api.ObservableModel;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.code.EntryType;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ListEmptyRaceCertificateNoEntryBinding;
import jp.co.telmetia.runpassport.databinding.ListItemRaceCertificateBinding;
import jp.co.telmetia.runpassport.event.CommitmentFormAgreeEvent;
import jp.co.telmetia.runpassport.ui.common.ApiListFragment;
import jp.co.telmetia.runpassport.ui.race.certificate.CertificateFragment;
import jp.co.telmetia.runpassport.ui.race.certificate.EmergencyContactFragment;
import jp.co.telmetia.runpassport.ui.race.certificate.LogoModalActivity;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class RaceCertificateFragment extends ApiListFragment<List<EntryCard>, EntryCard> implements RaceDetailActivity.Page, PagerPage {

    /**
     * Kept so the single-card centering can subtract the header's top padding; nulled in
     * onDestroyView.
     */
    private View mHeaderView;
    /**
     * Card count after the last bind; a value of 1 triggers the centered layout, and more than 1
     * undoes it.
     */
    private int mItemCount;
    /**
     * Agreement-event subscription, replaced on every bind so at most one listener is active, and
     * released in onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Set by the agreement event and consumed by onResumePage, so the reload waits until this page
     * is shown again.
     */
    private boolean mPendingRefresh;
    /**
     * URL of the last card request, used as the ApiCache key to evict.
     */
    private String mRequestUrl;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when bindResponse never ran.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView lv = getListView();
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the list for layout params but not attached, then added as a
        // non-selectable header.
        mHeaderView = inflater.inflate(R.layout.list_heder_race_certificate, lv, false);
        lv.addHeaderView(mHeaderView, null, false);

        RaceDetailActivity activity = (RaceDetailActivity) getActivity();

        View emptyView;
        // Swipe refresh is disabled in the first three branches because callApi returns an empty
        // list for all of them.
        if (!activity.isUseEntryCard()) {
            emptyView = inflater.inflate(R.layout.list_empty_race_certificate_unused, null, false);
            getSwipeRefreshLayout().setEnabled(false);
        } else if (activity.getEntryType() == EntryType.Board.ordinal()) {
            ListEmptyRaceCertificateNoEntryBinding binding =
                    ListEmptyRaceCertificateNoEntryBinding.inflate(inflater, null, false);

            if (activity.isDisplayRunPassCode()) {
                binding.setDisplayRunPassCode(true);

                // The import button is enabled only while the code field is non-empty.
                RxEditTextValidator.validateNotEmpty(binding.editRunpassCode)
                        .subscribe(RxView.enabled(binding.btnImportCertificate));

                activity.observeSoftKeyboardEvent()
                        .compose(bindToLifecycle())
                        .subscribe(event -> {
                            // Lifts the input frame by the keyboard height but never above its
                            // parent's top: with a height of 300 and a top of 200, the offset is
                            // max(-300, -200) = -200.
                            int offset = Math.max(-event.height, -binding.runPassCodeInputFrame.getTop());
                            ViewCompat.offsetTopAndBottom(binding.runPassCodeInputFrame, offset);
                        });

                RxView.clicks(binding.btnImportCertificate).subscribe(__ -> {
                    RunPassportApi.sharedService().addRace(activity.getRaceId(), binding.editRunpassCode.getText().toString())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe(response -> {
                                // Switching to Entry makes the next callApi fetch real cards; the
                                // refreshed profile is published to observers.
                                activity.setEntryType(EntryType.Entry.ordinal());

                                ObservableModel.Publisher.publish(UserProfile.blockingObserve());

                                RxAlertDialog.showOkAlert(
                                        activity,
                                        getString(R.string.complete),
                                        getString(R.string.alert_import_runpasscode_certificate_complete_message))
                                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe();

                                // Posted so the tabs refresh after this callback returns rather
                                // than in the middle of it.
                                new Handler().post(activity::refreshTabs);
                            });
                });
            }
            emptyView = binding.getRoot();
            getSwipeRefreshLayout().setEnabled(false);
        } else if (!activity.isPublishEntryCard()) {
            emptyView = inflater.inflate(R.layout.list_empty_race_certificate, null, false);
            TextView textView = (TextView) emptyView.findViewById(R.id.message_label);
            textView.setText(getString(R.string.race_detail_certificate_unpublished));

            getSwipeRefreshLayout().setEnabled(false);
        } else {
            emptyView = inflater.inflate(R.layout.list_empty_race_certificate, null, false);
        }

        ((ViewGroup) getListView().getParent()).addView(emptyView);
        getListView().setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHeaderView = null;
    }

    @Override
    public void onResumePage() {
        // The pending flag means ApiCache has already dropped the stale response, so refreshItems
        // fetches fresh cards.
        if (mPendingRefresh && getListAdapter() != null) {
            clearItems(false);
            refreshItems();
            mPendingRefresh = false;
        }
    }

    @Override
    public void onPausePage() {
    }

    @Override
    protected Observable<Response<List<EntryCard>>> callApi(EntryCard lastItem, int page, int count) {
        RaceDetailActivity activity = (RaceDetailActivity) getActivity();

        // All three conditions must hold; for example, a board entry yields an empty list here
        // even when cards are published.
        return activity.isUseEntryCard() &&
                activity.isPublishEntryCard() &&
                activity.getEntryType() == EntryType.Entry.ordinal() ?
                RunPassportApi.sharedService().getEntryCards(activity.getRaceId()) :
                Observable.just(Response.success(new ArrayList<EntryCard>()));
    }

    @Override
    protected void onRetrofitResponse(Response<List<EntryCard>> response) {
        // Stored so a later agreement event can evict exactly this cached response.
        mRequestUrl = response.raw().request().url().toString();
    }

    @Override
    protected boolean bindResponse(ArrayAdapter<EntryCard> adapter, List<EntryCard> entryCards) {
        adapter.addAll(entryCards);

        mItemCount = adapter.getCount();
        // With several cards, any top padding left by an earlier single-card centering is cleared.
        if (mItemCount > 1) {
            getListView().setPadding(0, 0, 0, 0);
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Evicting the cache alone would not reload the list; the pending flag makes onResumePage
        // do it.
        mSubscription = CommitmentFormAgreeEvent.observe().subscribe(event -> {
            ApiCache.remove(mRequestUrl);

            mPendingRefresh = true;
        });

        return false;
    }

    @Override
    protected View getListItemView(final EntryCard item, int position, View convertView, ViewGroup parent) {
        ListItemRaceCertificateBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(getActivity()), R.layout.list_item_race_certificate, parent, false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);

            // Recycled rows may carry the side margins from single-card centering, so they are
            // zeroed when several cards are shown.
            if (mItemCount > 1) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.btnShowDetail.getLayoutParams();
                if (lp.leftMargin > 0) {
                    lp.rightMargin = lp.leftMargin = 0;
                    binding.btnShowDetail.setLayoutParams(lp);
                }
            }
        }

        binding.setEntryCard(item);
        binding.setEntryCardCount(mItemCount);

        // A single card is centered vertically, and its button horizontally
        if (mItemCount == 1 && getListView().getPaddingTop() == 0) {
            // After layout, pads the list so the card is vertically centered below the header: a
            // view height of 1000, a card height of 400 and header padding of 20 give
            // (1000-400)/2-20 = 280. The zero-padding check keeps this from repeating once the
            // padding is set.
            ViewTreeObserverHelper.runOnGlobalLayout(binding.getRoot(), () -> {
                getListView().setPadding(0, (getView().getHeight() - binding.getRoot().getHeight()) / 2 - mHeaderView.getPaddingTop(), 0, 0);

                // For example, a width of 1080 and a button width of 600 give side margins of 240
                // on each side.
                int sideMargin = (getView().getWidth() - getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_single_button_width)) / 2;

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.btnShowDetail.getLayoutParams();
                lp.leftMargin = lp.rightMargin = sideMargin;

                binding.btnShowDetail.setLayoutParams(lp);
            });
        }

        RxView.clicks(binding.btnShowDetail).subscribe(__ -> {
            // Cards that carry emergency-contact or covenant data go through that screen first;
            // the others open the certificate directly in the logo modal.
            if (item.emergency_contact != null || item.covenants != null) {
                modalContents(EmergencyContactFragment.newInstance(item), null);
            } else {
                modalContents(LogoModalActivity.class, CertificateFragment.newInstance(item.id), null);
            }

        });

        return binding.getRoot();
    }

    @Override
    public void onTabClicked() {
        // Tapping the already selected tab scrolls back to the first row.
        getListView().smoothScrollToPosition(0);
    }
}
