/*
 * Loads one API response for the fragment and shows it. The last successful body is kept, so later
 * plain requests re-bind it without a network call unless a remote-only reload is asked for. A
 * request starts when the view is created, and again on resume if an error view exists. Failures
 * go to an error view when no content is shown yet, or to an alert when content is already
 * visible. Subclasses supply the call, the error view and message, and the binding.
 */
package com.mirario.api.app;

import android.os.Bundle;
import android.view.View;

import com.ixvabex.lib.app.BaseProgressFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.SystemInfo;
import com.mirario.api.ApiBuilder;
import com.mirario.api.R;
import com.trello.rxlifecycle.android.FragmentEvent;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseApiProgressFragment<RESPONSE> extends BaseProgressFragment {

    /**
     * Last successful body. While it is non-null, request(false) binds it instead of calling the
     * API.
     */
    private RESPONSE mResponse;
    /**
     * Checked by the retry listener so a tap does not start a second request while one is still
     * running.
     */
    private Subscription mApiSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        request();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When an error view has been created, returning to the foreground hides it and tries
        // again.
        if (getErrorView() != null) {
            hideErrorView();
            request();
        }
    }

    @SuppressWarnings("UnusedParameters")
    protected abstract View createErrorView(Action1<Void> retryListener);

    protected abstract void updateErrorMessage(String message);

    @SuppressWarnings("UnusedParameters")
    protected abstract boolean handleErrorResponse(Response<RESPONSE> response);

    protected abstract Observable<Response<RESPONSE>> callApi();

    protected void onRetrofitResponse(Response<RESPONSE> response) {
    }

    protected void onRequestCompleted() {
    }

    protected abstract void bindApiResponse(RESPONSE response);

    protected void showError(String message) {
        View errorView = getErrorView();
        if (errorView == null) {
            // retry only when no request is running and the internet is reachable
            errorView = createErrorView(ignored -> {
                if ((mApiSubscription == null || mApiSubscription.isUnsubscribed()) && SystemInfo.isConnectInternet(getActivity())) {
                    hideErrorView();
                    request();
                }
            });
        }
        showErrorView(errorView);

        updateErrorMessage(message);
    }

    protected Observable<RxAlertDialog.Button> showInternetConnectionErrorAlert() {
        return RxAlertDialog.showInternetConnectionErrorAlert(getActivity());
    }

    protected void request() {
        request(false);
    }

    protected void request(boolean onlyRemote) {
        if (onlyRemote || mResponse == null) {
            // The subscription ends when the view is destroyed, so callbacks do not touch a view
            // that no longer exists.
            mApiSubscription = callApi()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(response -> {
                                onRequestCompleted();
                                // During a remote-only reload, a response reported as cached
                                // counts as being offline, so old data is not presented as a fresh
                                // result.
                                if (onlyRemote && ApiBuilder.isCachedResponse(response)) {
                                    showInternetConnectionError();
                                } else {
                                    onRetrofitResponse(response);

                                    if (response.isSuccessful()) {
                                        hideErrorView();

                                        mResponse = response.body();
                                        bindApiResponse(response.body());
                                        setContentShown(true, true);
                                    } else {
                                        // A true return means the subclass dealt with the error
                                        // itself; otherwise a generic message is shown.
                                        if (!handleErrorResponse(response)) {
                                            showError(getString(R.string.error_alert_message_other));
                                        }
                                    }
                                }
                            },
                            throwable -> {
                                onRequestCompleted();
                                showInternetConnectionError();
                            }
                    );
        } else {
            // Stored-body path: completion still fires so subclasses see the same callback order
            // as after a network call.
            onRequestCompleted();
            bindApiResponse(mResponse);
            setContentShown(true, false);
        }
    }

    private void showInternetConnectionError() {
        // Visible content is kept, and only the alert's positive button triggers a remote-only
        // reload.
        if (isContentShown()) {
            showInternetConnectionErrorAlert()
                    .filter(button -> button == RxAlertDialog.Button.Positive)
                    .subscribe(button -> request(true));
        } else {
            showError(getString(R.string.error_view_message_no_internet));
        }
    }
}
