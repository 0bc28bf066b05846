package jp.telretec;

import android.content.Context;
import android.view.ViewGroup;

final class CloseButtonView extends AdWebView {

  CloseButtonView(Context context) {
    super(context);
    setLayoutParams(new ViewGroup.LayoutParams(dpToPx(57), dpToPx(57)));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Always a 57 dp square, whatever size the parent offers.
    setMeasuredDimension(dpToPx(57), dpToPx(57));
  }

  @Override
  AdUrlBuilder createUrlBuilder() {
    return AdUrlBuilder.createSingleBuilder();
  }
}
