package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.api.model.obserbable.UnreadRaceResultCount;
import jp.co.telmetia.runpassport.databinding.ViewTopSidemenuBinding;

import rx.functions.Action1;

/**
 * Action1 for unread race result counts, bound to one side-menu binding.
 */
final class TopActivity$$Lambda$7 implements Action1 {
  private final TopActivity arg$1;
  private final ViewTopSidemenuBinding arg$2;

  private TopActivity$$Lambda$7(TopActivity activity, ViewTopSidemenuBinding binding) {
    this.arg$1 = activity;
    this.arg$2 = binding;
  }

  public static Action1 lambdaFactory$(TopActivity activity, ViewTopSidemenuBinding binding) {
    return new TopActivity$$Lambda$7(activity, binding);
  }

  @Override
  public void call(Object o) {
    // Items that are not UnreadRaceResultCount throw ClassCastException here.
    TopActivity._lambda$onCreate$7(this.arg$1, this.arg$2, (UnreadRaceResultCount) o);
  }
}
