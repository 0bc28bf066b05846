/*
 * Gives the base progress fragment this app's error screen. A failed response is read into a
 * ResponseError whose message goes to showError. The error view is inflated from the shared
 * layout, with its reload button feeding the supplied action and its two text fields filled
 * through ErrorViewUtils.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.view.View;
import android.widget.TextView;

import com.mirario.api.app.BaseApiProgressFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.ui.common.utils.ErrorViewUtils;

import retrofit2.Response;

import rx.functions.Action1;

abstract public class ApiProgressFragment<RESPONSE> extends BaseApiProgressFragment<RESPONSE> {

    /**
     * There is no addition case here, so every parsed error goes to showError. The result is true
     * when shown and false when no ResponseError came out of the response.
     */
    @Override
    protected boolean handleErrorResponse(Response<RESPONSE> response) {
        ResponseError error = ResponseError.createFromResponse(response);
        if (error != null) {
            showError(error.message);
            return true;
        }
        return false;
    }

    @Override
    protected View createErrorView(Action1<Void> reloadAction) {
        View errorView = View.inflate(getActivity(), R.layout.view_error, null);
        RxView.clicks(errorView.findViewById(R.id.btn_error_reload))
            .subscribe(reloadAction);
        return errorView;
    }

    /**
     * Relies on getErrorView returning the layout built in createErrorView, since the text views
     * are found there by id.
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
