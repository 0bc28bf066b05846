/*
 * A URLSpan that, on click, maps the keys "terms" and "privacy_policy" to URLs from Constants.Url
 * and passes any other URL through as is. It then opens the URL in WebViewModalActivity or through
 * IntentUtils.openBrowser, depending on showWebView. It keeps the activity and TextView it was
 * created for.
 */
package jp.co.telmetia.runpassport.ui.common.databinding;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.utils.IntentUtils;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;

public class WebViewModalLinkSpan extends URLSpan {

    private boolean mShowWebView;
    private BaseActivity mBaseActivity;
    private TextView mTarget;

    public WebViewModalLinkSpan(BaseActivity baseActivity, TextView target, String url, boolean showWebView) {
        super(url);
        this.mBaseActivity = baseActivity;
        this.mTarget = target;
        this.mShowWebView = showWebView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Each draw-state update also invalidates the host TextView, which requests a redraw of
        // it.
        mTarget.invalidate();
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        // A switch on a String throws NullPointerException when the string is null.
        switch (url) {
            case "terms":
                url = Constants.Url.TERMS;
                break;
            case "privacy_policy":
                url = Constants.Url.PRIVACY_POLICY;
                break;
            default:
                break;
        }
        // For example, "privacy_policy" with showWebView true opens Constants.Url.PRIVACY_POLICY
        // in the modal, with no completion callback.
        if (mShowWebView) {
            WebViewModalActivity.startActivity(mBaseActivity, url, null);
        } else {
            IntentUtils.openBrowser(mBaseActivity, Uri.parse(url));
        }
    }
}
