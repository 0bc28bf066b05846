/*
 * Stateless ViewPager.PageTransformer that passes each page view and its position straight to
 * TopActivity._lambda$onCreate$2.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TopActivity$$Lambda$3 implements ViewPager.PageTransformer {
    /**
     * Nothing is captured, so one shared instance is handed out by lambdaFactory$.
     */
    private static final TopActivity$$Lambda$3 instance = new TopActivity$$Lambda$3();

    private TopActivity$$Lambda$3() {
    }

    public static ViewPager.PageTransformer lambdaFactory$() {
        return instance;
    }

    @Override
    public void transformPage(View view, float f) {
        // f is the page's position relative to the current page as ViewPager reports it, with 0
        // meaning centred.
        TopActivity._lambda$onCreate$2(view, f);
    }
}
