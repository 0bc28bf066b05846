/*
 * Shows the user's run mile, fetched through the base progress fragment's request cycle. Until the
 * response arrives, and when a first request fails, the value cached in the user profile is
 * displayed. A successful response is bound and, if it differs, written back to the profile and
 * published to its observers. Pull-to-refresh sends a new request, and the kamifubuki sensor
 * registration and runMileRoad view follow onResume and onPause.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.runmile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.mirario.api.ObservableModel;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.RunMile;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentRunMileBinding;
import jp.co.telmetia.runpassport.ui.common.ApiProgressFragment;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.common.utils.SwipeRefreshLayoutUtils;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.run_mile)
public class RunMileFragment extends ApiProgressFragment<RunMile> {

    private FragmentRunMileBinding mBinding;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_mile,
                container, false);

        // APIから情報が来るまでの表示用データ
        UserProfile user = UserProfile.blockingObserve();
        mBinding.setUser(user);

        // イベント
        RxView.clicks(mBinding.btnAboutRunMile)
                .subscribe(ignored -> WebViewModalActivity.startActivity(
                        getBaseActivity(), Constants.Url.ABOUT_RUN_MILE, null));

        SwipeRefreshLayoutUtils.setupCustomDesign(mBinding.refreshLayout);
        // request(true) is the refresh path; the spinner is cleared in onRequestCompleted, not
        // here.
        mBinding.refreshLayout.setOnRefreshListener(() -> request(true));

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the sensor listener is active only while
        // the fragment is resumed.
        mBinding.kamifubuki.registerSensorManager();
        mBinding.runMileRoad.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.kamifubuki.unregisterSensorManager();
        mBinding.runMileRoad.onPause();
    }

    @Override
    protected Observable<Response<RunMile>> callApi() {
        return RunPassportApi.sharedService().getRunMile();
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    protected void bindApiResponse(RunMile runMile) {
        mBinding.setRunMile(runMile);
        UserProfile user = UserProfile.blockingObserve();

        // ユーザーのラン距離が違うときアップデートする
        if (!user.run_mile.equals(runMile)) {
            user.run_mile = runMile;
            ObservableModel.Publisher.publish(user);
        }
    }

    @Override
    protected void showError(String message) {
        // If content is already on screen, a failed refresh leaves it in place and shows an alert;
        // on the first load the cached profile value is shown instead of an error.
        if (isContentShown()) {
            RxAlertDialog.showOkAlert(getActivity(), getString(R.string.error), message)
                    .subscribe();
        } else {
            // ユーザー情報からラン距離を表示する
            mBinding.setRunMile(UserProfile.blockingObserve().run_mile);
            setContentShown(true, false);
        }
    }

    @Override
    protected Observable<RxAlertDialog.Button> showInternetConnectionErrorAlert() {
        // Sets refreshing to true when the positive button is chosen and to false for any other
        // button.
        return RxAlertDialog.showAlert(
                getActivity(), getString(R.string.error),
                getString(R.string.error_view_message_no_internet),
                getString(R.string.retry), getString(R.string.ok))
                .doOnNext(button -> mBinding.refreshLayout.setRefreshing(
                        button == RxAlertDialog.Button.Positive));
    }

}
