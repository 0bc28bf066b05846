package jp.co.telmetia.runpassport.ui.top;

import android.content.SharedPreferences;

import com.ixvabex.lib.dialog.RxAlertDialog;

import rx.functions.Action1;

/**
 * Action1 for dialog button results.
 */
final class TopActivity$$Lambda$44 implements Action1 {
  private final TopActivity arg$1;
  private final SharedPreferences arg$2;

  private TopActivity$$Lambda$44(TopActivity activity, SharedPreferences preferences) {
    this.arg$1 = activity;
    this.arg$2 = preferences;
  }

  public static Action1 lambdaFactory$(TopActivity activity, SharedPreferences preferences) {
    return new TopActivity$$Lambda$44(activity, preferences);
  }

  @Override
  public void call(Object o) {
    // The preferences captured at creation are passed, not fetched again. Items that are not
    // RxAlertDialog.Button throw ClassCastException.
    TopActivity._lambda$checkAleart$47(this.arg$1, this.arg$2, (RxAlertDialog.Button) o);
  }
}
