package jp.co.telmetia.runpassport.ui.top;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Runnable that shows the content view of the menu captured at creation.
 */
final class TopActivity$$Lambda$60 implements Runnable {
  private final SlidingMenu arg$1;

  private TopActivity$$Lambda$60(SlidingMenu menu) {
    this.arg$1 = menu;
  }

  public static Runnable lambdaFactory$(SlidingMenu menu) {
    return new TopActivity$$Lambda$60(menu);
  }

  @Override
  public void run() {
    this.arg$1.showContent();
  }
}
