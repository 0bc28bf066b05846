/*
 * Data binding adapters that make web URLs in plain text clickable and route each tap through
 * WebViewModalLinkSpan. The text is set under a Linkify web-URL mask, so the TextView adds
 * URLSpans of its own. Each of those is then swapped, over the same range, for a
 * WebViewModalLinkSpan that holds the owning BaseActivity. When no BaseActivity can be found from
 * the view's context, the plain URLSpans stay in place.
 */
package jp.co.telmetia.runpassport.ui.common.databinding;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.TintContextWrapper;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseActivity;

import jp.co.telmetia.runpassport.R;

public class AutoLinkBindingAdapter {

    /**
     * The one-attribute form passes showWebView as false, so taps go to IntentUtils.openBrowser.
     */
    @BindingAdapter("autoLinkWebText")
    public static void setAutoLinkWebText(final TextView target, String text) {
        setAutoLinkWebText(target, text, false);
    }

    @BindingAdapter({"autoLinkWebText", "showWebView"})
    public static void setAutoLinkWebText(final TextView target, String text, boolean showWebView) {
        final Context context = target.getContext();
        final int defaultHighlightColor = ContextCompat.getColor(context, R.color.blackAlpha);
        target.setHighlightColor(defaultHighlightColor);

        final BaseActivity baseActivity = castContextToBaseActivity(context);
        target.setAutoLinkMask(Linkify.WEB_URLS);
        // The mask must be set before setText, because it is applied while the text is set.
        target.setText(text);
        target.setMovementMethod(LinkMovementMethod.getInstance());

        // The text is read back from the view because that stored copy is the one that holds the
        // generated URLSpans.
        final CharSequence currentText = target.getText();
        if (baseActivity != null && currentText instanceof Spannable) {
            Spannable spannable = (Spannable) currentText;
            // For text with two URLs this finds two spans, and each pass of the loop replaces one
            // of them.
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                final WebViewModalLinkSpan linkSpan = new WebViewModalLinkSpan(baseActivity, target, urlSpan.getURL(), showWebView);
                final int start = spannable.getSpanStart(urlSpan);
                final int end = spannable.getSpanEnd(urlSpan);
                // With exclusive-exclusive flags, text inserted at either edge of the link is not
                // part of it.
                spannable.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Removing the original leaves a single clickable span on the range, so a tap
                // reaches the modal span.
                spannable.removeSpan(urlSpan);
            }
        }
    }

    /**
     * Returns the context if it is a BaseActivity; below Lollipop it also unwraps one
     * TintContextWrapper layer. Otherwise it returns null.
     */
    private static BaseActivity castContextToBaseActivity(@NonNull Context context) {
        BaseActivity baseActivity = null;
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//Lollipop未満では、DialogのFragmentのContextがTintContextWrapperにラップされる
            if (context instanceof TintContextWrapper && ((TintContextWrapper) context).getBaseContext() != null && ((TintContextWrapper) context).getBaseContext() instanceof BaseActivity) {
                baseActivity = (BaseActivity) ((TintContextWrapper) context).getBaseContext();
            }
        }
        return baseActivity;
    }
}
