/*
 * Shows the user's check-ins as a list and lets each row check in at the device's current
 * location. The list is loaded from the API and reloaded whenever a new user profile is published,
 * unless this fragment published that profile itself. Tapping a row's button first checks whether
 * the profile is `linked_to_runnet`. It then gets a location fix, asks for a four-digit password
 * when the item needs one, and posts the check-in. On success it refreshes the run mile and plays
 * a stamp animation over the whole window. `mRxLocation` is created in `onAttach`, used by
 * `checkIn` and stopped in `onPause`.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.dialog.DialogHelper;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.play.location.RxLocation;
import com.mirario.api.ObservableModel;
import com.mirario.api.app.BaseApiRecyclerFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.Arrays;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.CheckIn;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadCheckinCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ListItemCheckinBinding;
import jp.co.telmetia.runpassport.ui.common.ApiRecyclerFragment;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;
import jp.co.telmetia.runpassport.ui.top.TopRunnetConnectFragment;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Recycler screen whose response type is the whole `List<CheckIn>` and whose rows are `CheckIn`
 * items bound through `ListItemCheckinBinding`.
 */
@BaseActivity.ActionBarTitle(R.string.check_in)
public class CheckInFragment extends ApiRecyclerFragment<List<CheckIn>, CheckIn, ListItemCheckinBinding> {

    /**
     * Location source for check-ins. It is set in `onAttach`, so it exists before any row can be
     * tapped.
     */
    private RxLocation mRxLocation;
    /**
     * True only while the run-mile update publishes the profile, so the profile subscriber does
     * not reload the list this fragment just changed.
     */
    private boolean mIgnoreRefreshItems;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built from the host activity, which permission and settings prompts need.
        mRxLocation = new RxLocation(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are stacked vertically.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // The subscription ends with the fragment's lifecycle. A reload is skipped while the list
        // is not yet shown, so it cannot overlap the first load.
        UserProfile.observe()
                .compose(this.bindToLifecycle())
                .subscribe(userProfile -> {
                    // 必要なユーザ情報の更新がかかった時に画面更新
                    if(!mIgnoreRefreshItems && isContentShown()) {
                        refreshItems();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates that a check-in left running when the user leaves the screen.
        mRxLocation.stopRequest();
    }

    @Override
    protected Observable<Response<List<CheckIn>>> callApi(CheckIn lastItem, int count) {
        // Fetches every check-in in one request, whatever item or count the base class passes.
        return RunPassportApi.sharedService().getCheckins();
    }

    @Override
    protected boolean bindResponse(BaseApiRecyclerFragment<List<CheckIn>, CheckIn, ListItemCheckinBinding>.ApiListAdapter adapter, List<CheckIn> checkins) {
        adapter.addAll(checkins);

        // このクラスの場合にのみ未読数を更新する
        if(getClass().equals(CheckInFragment.class)) {
            // Publishing a new `UnreadCheckinCount` lets its observers refresh the unread figure
            // after the list has loaded.
            ObservableModel.Publisher.publish(new UnreadCheckinCount());
        }

        return false;
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        // Layout shown in place of the list when there are no check-ins.
        return LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_checkin_list, parent, false);
    }

    @Override
    protected ListItemCheckinBinding onCreateListItemBinding(ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.list_item_checkin, parent, false);
    }

    @Override
    protected void onBindListItem(ListItemCheckinBinding binding, int position, CheckIn listItem) {
        // reset draw
        binding.mile.setAlpha(1f);
        // Rows are recycled, so a view that played the post-check-in fade and slide must be
        // restored before it shows another item.
        binding.mile.setTranslationX(0);
        binding.mile.setTranslationY(0);
        binding.stampFrame.setAlpha(1f);

        // Hands the item to the layout's data binding.
        binding.setCheckin(listItem);

        RxView.clicks(binding.btnCheckIn).subscribe(v -> {
            // Reads the current profile synchronously to decide whether to check in directly or
            // first warn about the missing link.
            if (UserProfile.blockingObserve().linked_to_runnet) {
                checkIn(binding, listItem);
            } else {
                RxAlertDialog.showListAlert(getActivity()
                        , getString(R.string.attention), getString(R.string.alert_checkin_runnet_message)
                        , Arrays.asList(getString(R.string.alert_checkin_runnet_positive)
                                , getString(R.string.alert_checkin_runnet_neutral)
                                , getString(R.string.cancel)))
                        .subscribe(index -> {
                            // The index is the tapped entry in the list above. 0 opens the connect
                            // screen, 1 checks in anyway, and 2 (cancel) does nothing.
                            switch (index) {
                                case 0:
                                    modalContents(new TopRunnetConnectFragment(), null);
                                    break;
                                case 1:
                                    checkIn(binding, listItem);
                                    break;
                            }
                        });
            }
        });
    }

    /**
     * Runs the whole check-in for one row: location, optional password, API call, then UI update.
     * A settings failure retries this method from the start.
     */
    private void checkIn(ListItemCheckinBinding binding, CheckIn listItem) {
        // The progress dialog stays up until a location arrives or the request fails.
        DialogHelper.setProgress(getActivity(), true);
        mRxLocation.request()
                .subscribe(locationInfo -> {
                    DialogHelper.setProgress(getActivity(), false);
                    // Only the first fix is needed, so updates stop as soon as it arrives.
                    mRxLocation.stopRequest();
                    // The password is null when the item needs none. Location and item come from
                    // the enclosing scope.
                    Action1<String> callCheckinApi = password ->
                            RunPassportApi.sharedService().checkin(listItem.id, locationInfo.location.getLatitude(), locationInfo.location.getLongitude(), password)
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                    .subscribe(responseBody -> {
                                                // Updates the model and the button in place, so the
                                                // row shows as finished without reloading the list.
                                                listItem.finished = true;
                                                binding.btnCheckIn.setEnabled(false);
                                                binding.btnCheckIn.setText(getString(R.string.check_in) + getString(R.string.finished));

                                                // Refreshes only the run-mile part of the profile.
                                                // On failure the profile simply stays stale.
                                                RunPassportApi.sharedService().getRunMile()
                                                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                                        .subscribe(runMileResponse -> {
                                                            if (runMileResponse.isSuccessful()) {
                                                                UserProfile userProfile = UserProfile.blockingObserve();
                                                                userProfile.run_mile = runMileResponse.body();
                                                                // The flag wraps the publish so the subscriber set
                                                                // up in `onViewCreated` skips `refreshItems` for
                                                                // this change.
                                                                mIgnoreRefreshItems = true;
                                                                ObservableModel.Publisher.publish(userProfile);
                                                                mIgnoreRefreshItems = false;
                                                            }
                                                        }, throwable -> {
                                                            // ただユーザ情報の更新が届かないだけなので何もしない。
                                                        });

                                                // Window coordinates of the stamp's top-left corner,
                                                // the target of the flying stamp.
                                                int[] stampLocation = new int[2];
                                                binding.stamp.getLocationInWindow(stampLocation);

                                                // The overlay goes into the decor view, so the
                                                // animation can start larger than the row and cover
                                                // the screen.
                                                ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                                                FrameLayout container = new FrameLayout(getActivity());
                                                // A clickable full-window container takes all
                                                // touches until the animation ends.
                                                container.setClickable(true);
                                                ImageView animateStamp = new ImageView(getActivity());
                                                // A square whose side is the stamp's width, centred
                                                // in the window.
                                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(binding.stamp.getWidth(), binding.stamp.getWidth());
                                                lp.gravity = Gravity.CENTER;
                                                container.addView(animateStamp, lp);
                                                // Added last, over the whole window, so it draws
                                                // above the existing content.
                                                decorView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                                PicassoBindingAdapter.loadImage(animateStamp, listItem.stamp_url);
                                                animateStamp.setAlpha(0.5f);
                                                // The stamp starts as tall as the window. For
                                                // example, a 1920 px window and a 240 px stamp give
                                                // a scale of 8, shrinking to 1.
                                                animateStamp.setScaleX((float) decorView.getHeight() / binding.stamp.getWidth());
                                                animateStamp.setScaleY((float) decorView.getHeight() / binding.stamp.getHeight());
                                                // Translation moves the centred stamp onto the real
                                                // one. For example, a 1080 px window, a 240 px stamp
                                                // and x = 100 give (1080 − 240) / 2 = 420, so
                                                // translationX = −(420 − 100) = −320.
                                                animateStamp.animate()
                                                        .alpha(1f)
                                                        .translationX(-((decorView.getWidth() - binding.stamp.getWidth()) / 2 - stampLocation[0]))
                                                        .translationY(-((decorView.getHeight() - binding.stamp.getHeight()) / 2 - stampLocation[1]))
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setDuration(400)
                                                        .setInterpolator(new DecelerateInterpolator())
                                                        .withEndAction(() -> {
                                                            // Reveals the real stamp, then removes the overlay,
                                                            // which also removes the touch blocker. After that,
                                                            // the mile text floats up by half the row height and
                                                            // fades out along with the stamp frame over 1400 ms.
                                                            binding.stamp.setVisibility(View.VISIBLE);
                                                            decorView.removeView(container);
                                                            binding.mile.animate().alpha(0f).translationY(-binding.getRoot().getHeight() / 2).setDuration(1400).setInterpolator(new DecelerateInterpolator());
                                                            binding.stampFrame.animate().alpha(0f).setDuration(1400);
                                                        });

                                            }
                                    );
                    // A password is asked for only when the item requires one and its type matches
                    // the volunteer type string. Other items check in with null.
                    if (listItem.require_password && listItem.checkin_type.equals(getString(R.string.checkin_type_volunteer))) {
                        RxAlertDialog.showNumberPickerAlert(getActivity()
                                , getString(R.string.password), getString(R.string.checkin_password_alert_message), 0, 4)
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe(value -> callCheckinApi.call(String.format("%04d", value)));
                    } else {
                        callCheckinApi.call(null);
                    }
                }, throwable -> {
                    // The progress dialog is hidden on every failure. Only a settings problem gets
                    // a prompt, and a successful fix restarts the check-in. Other errors end
                    // silently.
                    DialogHelper.setProgress(getActivity(), false);
                    if (throwable instanceof RxLocation.SettingException)
                        ((RxLocation.SettingException) throwable)
                                .tryFix(getBaseActivity()
                                        , getString(R.string.alert_location_request_title)
                                        , getString(R.string.alert_location_request_message)
                                        , getString(R.string.alert_location_request_positive)
                                        , getString(R.string.cancel))
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe(ignore -> checkIn(binding, listItem));
                });
    }
}
