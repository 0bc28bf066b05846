/*
 * Applies the same error handling as the list variant to the data-binding recycler base fragment.
 * The refresh control is styled once the view exists. Failed responses become a ResponseError
 * whose message shows as a dialog for additions or as the full-screen error view otherwise. The
 * error view is inflated from the shared layout, with its reload button tied to the given action.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvabex.lib.dialog.RxAlertDialog;
import com.mirario.api.app.BaseApiRecyclerFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.ui.common.utils.ErrorViewUtils;
import jp.co.telmetia.runpassport.ui.common.utils.SwipeRefreshLayoutUtils;

import retrofit2.Response;

import rx.functions.Action1;

abstract public class ApiRecyclerFragment<RESPONSE, LISTITEM, LISTITEMBINDING extends ViewDataBinding> extends BaseApiRecyclerFragment<RESPONSE, LISTITEM, LISTITEMBINDING> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the list variant, no nested-scrolling setup is done here; only the refresh
        // control is styled.
        SwipeRefreshLayoutUtils.setupCustomDesign(getSwipeRefreshLayout());
    }

    /**
     * Returns true after showing the parsed error; returns false, with nothing shown, when the
     * response gives no ResponseError.
     */
    @Override
    protected boolean handleErrorResponse(Response<RESPONSE> response, boolean fromAddition) {
        ResponseError error = ResponseError.createFromResponse(response);
        if (error != null) {
            // Loading more items failed, so a dialog reports it and the items already shown stay
            // in place.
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
     * Each tap on the reload button is passed to reloadAction for as long as the view lives.
     */
    @Override
    protected View createErrorView(Action1<Void> reloadAction) {
        View errorView = View.inflate(getActivity(), R.layout.view_error, null);
        RxView.clicks(errorView.findViewById(R.id.btn_error_reload))
                .subscribe(reloadAction);
        return errorView;
    }


    /**
     * Expects the view from getErrorView to hold the two text view ids of view_error.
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
