/*
 * AppBarLayout offset listener that carries a TopActivity, a ViewTopProfileBinding and six ints,
 * and on each offset change passes them all, with the AppBarLayout and its new offset, to
 * TopActivity._lambda$setupProfile$38.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.support.design.widget.AppBarLayout;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

final class TopActivity$$Lambda$39 implements AppBarLayout.OnOffsetChangedListener {
    private final TopActivity arg$1;
    private final int arg$2;
    private final int arg$3;
    private final int arg$4;
    private final int arg$5;
    private final int arg$6;
    private final ViewTopProfileBinding arg$7;
    private final int arg$8;

    /**
     * The binding is stored in arg$7 although it is the second parameter, while the ints fill
     * arg$2 to arg$6 and arg$8.
     */
    private TopActivity$$Lambda$39(TopActivity topActivity, ViewTopProfileBinding viewTopProfileBinding, int i, int i2, int i3, int i4, int i5, int i6) {
        this.arg$1 = topActivity;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = i3;
        this.arg$5 = i4;
        this.arg$6 = i5;
        this.arg$7 = viewTopProfileBinding;
        this.arg$8 = i6;
    }

    public static AppBarLayout.OnOffsetChangedListener lambdaFactory$(TopActivity topActivity, ViewTopProfileBinding viewTopProfileBinding, int i, int i2, int i3, int i4, int i5, int i6) {
        return new TopActivity$$Lambda$39(topActivity, viewTopProfileBinding, i, i2, i3, i4, i5, i6);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Fields are re-sorted into factory order: lambdaFactory$(a, b, 1, 2, 3, 4, 5, 6) makes
        // the target receive a, b, 1, 2, 3, 4, 5, 6, then appBarLayout and i.
        TopActivity._lambda$setupProfile$38(this.arg$1, this.arg$7, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$8, appBarLayout, i);
    }
}
