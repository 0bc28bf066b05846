package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

/**
 * Action1 that forwards each item, with the captured activity, to
 * TopActivity._lambda$setupProfile$46.
 */
final class TopActivity$$Lambda$43 implements Action1 {
  private final TopActivity arg$1;

  private TopActivity$$Lambda$43(TopActivity activity) {
    this.arg$1 = activity;
  }

  public static Action1 lambdaFactory$(TopActivity activity) {
    return new TopActivity$$Lambda$43(activity);
  }

  @Override
  public void call(Object o) {
    // The item must be a Void, normally null, or this cast throws.
    TopActivity._lambda$setupProfile$46(this.arg$1, (Void) o);
  }
}
