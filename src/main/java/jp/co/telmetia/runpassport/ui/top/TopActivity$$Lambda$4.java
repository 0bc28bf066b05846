/*
 * SmartTabLayout.OnTabClickListener bound to a TopActivity, where each tab click forwards the
 * clicked tab's index with the activity to TopActivity._lambda$onCreate$3.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

final class TopActivity$$Lambda$4 implements SmartTabLayout.OnTabClickListener {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$4(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static SmartTabLayout.OnTabClickListener lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$4(topActivity);
    }

    @Override
    public void onTabClicked(int i) {
        // The position i comes from SmartTabLayout and is passed on unchanged.
        TopActivity._lambda$onCreate$3(this.arg$1, i);
    }
}
