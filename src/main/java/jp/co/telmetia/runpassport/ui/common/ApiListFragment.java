/*
 * Adapts the base list fragment to this app's look and error screens. After the view is built it
 * styles the swipe-refresh control and, on Lollipop and later, turns on nested scrolling for the
 * list. A failed response is read into a ResponseError, and its message goes to a dialog or to the
 * full-screen error view. That error view is inflated here, its reload button is wired here, and
 * its text fields are filled here.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvabex.lib.dialog.RxAlertDialog;
import com.mirario.api.app.BaseApiListFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.ui.common.utils.ErrorViewUtils;
import jp.co.telmetia.runpassport.ui.common.utils.SwipeRefreshLayoutUtils;

import retrofit2.Response;

import rx.functions.Action1;

abstract public class ApiListFragment<RESPONSE, LISTITEM> extends BaseApiListFragment<RESPONSE, LISTITEM> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwipeRefreshLayoutUtils.setupCustomDesign(getSwipeRefreshLayout());
        // setNestedScrollingEnabled only exists on views from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getListView().setNestedScrollingEnabled(true);
        }
    }

    /**
     * Returns true once a ResponseError could be built and its message shown; returns false,
     * showing nothing, when createFromResponse gives null.
     */
    @Override
    protected boolean handleErrorResponse(Response<RESPONSE> response, boolean fromAddition) {
        ResponseError error = ResponseError.createFromResponse(response);
        if (error != null) {
            // A failed addition shows an OK dialog and leaves the list already on screen alone; a
            // failed first load replaces the content with the full-screen error.
            if (fromAddition) {
                RxAlertDialog.showOkAlert(getActivity(), null, error.message)
                        .subscribe();
            } else {
                showFullscreenError(error.message);
            }
            return true;
        }
        return false;
    }

    /**
     * Inflates the shared error layout with no parent and routes each tap on its reload button
     * into reloadAction.
     */
    @Override
    protected View createErrorView(Action1<Void> reloadAction) {
        View errorView = View.inflate(getActivity(), R.layout.view_error, null);
        RxView.clicks(errorView.findViewById(R.id.btn_error_reload))
            .subscribe(reloadAction);
        return errorView;
    }

    /**
     * Looks up the title and detail text views by id in the view from getErrorView, so that view
     * must come from the layout inflated in createErrorView.
     */
    @Override
    protected void updateErrorMessage(String message) {
        View errorView = getErrorView();
        ErrorViewUtils.setErrorMessage(
            (TextView) errorView.findViewById(R.id.error_message_title),
            (TextView) errorView.findViewById(R.id.error_message_detail),
            message
        );
    }

}
