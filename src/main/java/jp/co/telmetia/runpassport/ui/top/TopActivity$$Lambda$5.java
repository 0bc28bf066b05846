package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ViewTopSidemenuBinding;

import rx.functions.Action1;

/**
 * Action1 for profile updates, bound to one side-menu binding.
 */
final class TopActivity$$Lambda$5 implements Action1 {
  private final TopActivity arg$1;
  private final ViewTopSidemenuBinding arg$2;

  private TopActivity$$Lambda$5(TopActivity activity, ViewTopSidemenuBinding binding) {
    this.arg$1 = activity;
    this.arg$2 = binding;
  }

  public static Action1 lambdaFactory$(TopActivity activity, ViewTopSidemenuBinding binding) {
    return new TopActivity$$Lambda$5(activity, binding);
  }

  @Override
  public void call(Object o) {
    // Items that are not UserProfile throw ClassCastException here.
    TopActivity._lambda$onCreate$5(this.arg$1, this.arg$2, (UserProfile) o);
  }
}
