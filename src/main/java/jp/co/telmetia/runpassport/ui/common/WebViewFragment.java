/*
 * Extends the library web view fragment with an optional back, forward and reload control bar, its
 * own error screen and link routing. An argument set by newInstance decides whether the bar is
 * shown. Until the first page finishes, every URL goes to the base handling. After that, only the
 * two listed hosts, and only while the bar is visible, stay in the web view; all others open in
 * the external browser. showErrorView records a failed POST so that doUpdateVisitedHistory can
 * step back and show a no-internet alert.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseWebViewFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.IntentUtils;
import com.ixvabex.lib.utils.SystemInfo;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.FragmentWebViewBinding;
import jp.co.telmetia.runpassport.ui.common.utils.ErrorViewUtils;
import jp.co.telmetia.runpassport.ui.common.utils.SwipeRefreshLayoutUtils;

import rx.functions.Action1;

public class WebViewFragment extends BaseWebViewFragment {

    /**
     * Argument key read when the view is built and on each keyboard-closed event.
     */
    private static final String ARG_SHOW_CONTROL_BAR = "showControlBar";

    private FragmentWebViewBinding mBinding;

    /**
     * Set once the first page finishes and never cleared; until then the initial load, with any
     * redirects it makes, stays in the web view.
     */
    private boolean mFirstPageFinished;
    private boolean mIsPostError;

    /**
     * The public factory never shows the control bar.
     */
    public static <T extends BaseWebViewFragment> WebViewFragment newInstance(String title, String url) {
        return newInstance(title, url, false);
    }

    protected static <T extends BaseWebViewFragment> WebViewFragment newInstance(String title, String url, boolean showControlBar) {
        // Always a GET with a null last argument. The base factory must create the argument
        // bundle, since it is written to right away.
        WebViewFragment f = newInstance(WebViewFragment.class, title, Method.GET, url, null);
        f.getArguments().putBoolean(ARG_SHOW_CONTROL_BAR, showControlBar);
        return f;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false);

        // The bar's back, forward and reload buttons are wired only when the bar is requested.
        if (getArguments().getBoolean(ARG_SHOW_CONTROL_BAR, false)) {
            mBinding.controlBar.setVisibility(View.VISIBLE);
            addGoBackButton(mBinding.btnGoBack);
            addGoForwardButton(mBinding.btnGoForward);
            addReloadButton(mBinding.btnReload);
        }

        // The error screen's reload button is wired whether or not the bar is shown.
        addReloadButton(mBinding.btnErrorReload);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayoutUtils.setupCustomDesign(getSwipeRefreshLayout());


        // The control bar hides while the soft keyboard is open, and requestLayout makes the frame
        // remeasure at once. Showing it again, only where it was requested, is posted to run after
        // the current event.
        getBaseActivity().observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .subscribe(new Action1<BaseActivity.SoftKeyboardEvent>() {
                    @Override
                    public void call(BaseActivity.SoftKeyboardEvent event) {
                        if (event.opened) {
                            mBinding.controlBar.setVisibility(View.GONE);
                            mBinding.webviewFrame.requestLayout();
                        } else if (getArguments().getBoolean(ARG_SHOW_CONTROL_BAR, false)) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mBinding.controlBar.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected WebView getWebView() {
        return mBinding.webview;
    }

    @Override
    protected void showErrorView(boolean show, Method method) {
        // Acts only while the view exists and when the requested state differs from the error
        // view's current visibility, so repeated calls with the same flag change nothing.
        if (getView() != null && show != (mBinding.error.getVisibility() == View.VISIBLE)) {
            // Recorded here for doUpdateVisitedHistory to act on; hiding the view clears it.
            mIsPostError = show && (method == Method.POST);

            // INVISIBLE keeps each view's layout space, so the web view and the error view swap in
            // place.
            mBinding.webview.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            mBinding.error.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                // Picks the no-internet message when SystemInfo reports no connection, and the
                // generic one otherwise.
                if (!SystemInfo.isConnectInternet(getActivity())) {
                    ErrorViewUtils.setErrorMessage(mBinding.errorMessageTitle, mBinding.errorMessageDetail, getString(R.string.error_view_message_no_internet));
                } else {
                    ErrorViewUtils.setErrorMessage(mBinding.errorMessageTitle, mBinding.errorMessageDetail, getString(R.string.error_view_message_other));
                }
            }
        }
    }

    @Override
    protected boolean shouldOverrideUrlLoading(String url) {
        boolean shouldOverrideUrlLoading;

        // getHost is null for URLs without a host, such as mailto: links; after the first page
        // those go to the browser.
        String host = Uri.parse(url).getHost();
        if (!mFirstPageFinished || (mBinding.controlBar.getVisibility() == View.VISIBLE && host != null && (host.endsWith("raceentry.example") || host.endsWith("racepassbook.example")))) {
            shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(url);
        } else {
            // Hands the URL to the external browser and reports it as overridden.
            IntentUtils.openBrowser(getActivity(), Uri.parse(url));
            shouldOverrideUrlLoading = true;
        }

        return shouldOverrideUrlLoading;
    }

    @Override
    protected void onPageFinished(String url) {
        super.onPageFinished(url);
        mFirstPageFinished = true;
    }

    @Override
    protected void doUpdateVisitedHistory(String url, boolean isReload) {
        // Runs only after showErrorView recorded a failed POST. The flag is cleared before goBack,
        // so the history update that goBack causes does not land here again.
        if (mIsPostError) {
            mIsPostError = false;
            goBack();
            // The alert is shown about 300 ms after goBack is requested, on the thread that
            // created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxAlertDialog.showOkAlert(getActivity(), getString(R.string.error), getString(R.string.error_alert_message_no_internet))
                            .subscribe();
                }
            }, 300);
        }
    }

}
