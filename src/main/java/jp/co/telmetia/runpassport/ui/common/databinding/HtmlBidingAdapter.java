/*
 * Data binding adapters that render an HTML string in a TextView and route its links through
 * WebViewModalLinkSpan. Html.fromHtml parses the markup. When a BaseActivity is found from the
 * view's context, the parsed result is copied into a SpannableString and each URLSpan is replaced
 * by a modal span before setText; otherwise the parsed text is set unchanged. LinkMovementMethod
 * is set in both cases so links react to taps.
 */
package jp.co.telmetia.runpassport.ui.common.databinding;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.TintContextWrapper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseActivity;

import jp.co.telmetia.runpassport.R;

public final class HtmlBidingAdapter {

    /**
     * With no showWebView attribute, false is used and links go to the browser path.
     */
    @BindingAdapter("html")
    public static void setHtmlText(final TextView textView, String html) {
        setHtmlText(textView, html, false);
    }

    @BindingAdapter({"html", "showWebView"})
    public static void setHtmlText(final TextView textView, String html, boolean showWebView) {
        final Context context = textView.getContext();
        final int defaultHighlightColor = ContextCompat.getColor(context, R.color.blackAlpha);
        textView.setHighlightColor(defaultHighlightColor);

        final BaseActivity baseActivity = castContextToBaseActivity(context);
        if (baseActivity != null) {
            // The parsed result is copied into a SpannableString, which can be changed, so spans
            // can be added and removed.
            final Spannable spannable = new SpannableString(Html.fromHtml(html));
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            // For example, <a href="terms">Terms</a> gives a URLSpan whose URL is "terms", which
            // WebViewModalLinkSpan maps to Constants.Url.TERMS on click.
            for (URLSpan urlSpan : urlSpans) {
                final WebViewModalLinkSpan linkSpan = new WebViewModalLinkSpan(baseActivity, textView, urlSpan.getURL(), showWebView);
                final int start = spannable.getSpanStart(urlSpan);
                final int end = spannable.getSpanEnd(urlSpan);
                spannable.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.removeSpan(urlSpan);
            }
            textView.setText(spannable);
        } else {
            textView.setText(Html.fromHtml(html));
        }
        // This is set after setText in both branches, so it is present however the text was built.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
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
