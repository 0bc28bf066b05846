/*
 * A web view fixed at the icon size from AdContext, converted from dp to pixels. onMeasure ignores
 * the parent's measure specs, so layout cannot resize it.
 */
package jp.telretec;

import android.content.Context;
import android.view.ViewGroup;

final class CloseButtonView extends AdWebView {

  CloseButtonView(Context context) {
    super(context);
    setLayoutParams(new ViewGroup.LayoutParams(dpToPx(AdContext.ICON_WIDTH), dpToPx(AdContext.ICON_HEIGHT)));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(dpToPx(AdContext.ICON_WIDTH), dpToPx(AdContext.ICON_HEIGHT));
  }

  @Override
  AdUrlBuilder createUrlBuilder() {
    return AdUrlBuilder.createSingleBuilder();
  }
}
