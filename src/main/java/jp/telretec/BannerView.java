/*
 * Ad view for banners: full parent width, a fixed 50 dp height, and loading through the plain URL
 * builder.
 */
package jp.telretec;

import android.content.Context;
import android.view.ViewGroup;

final class BannerView extends AdWebView {

    BannerView(Context context) {
        super(context);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(AdContext.BANNER_HEIGHT));
        setLayoutParams(lp);
    }

    @Override
    AdUrlBuilder createUrlBuilder() {
        return AdUrlBuilder.createPlainBuilder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width but replaces the height with 50 dp in pixels, whatever the
        // parent allows.
        setMeasuredDimension(getMeasuredWidth(), dpToPx(AdContext.BANNER_HEIGHT));
    }
}
