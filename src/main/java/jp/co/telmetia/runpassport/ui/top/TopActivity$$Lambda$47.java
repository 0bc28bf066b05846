package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

/**
 * Runnable that holds both the activity and the profile binding. Both are kept until this runnable
 * is dropped.
 */
final class TopActivity$$Lambda$47 implements Runnable {
  private final TopActivity arg$1;
  private final ViewTopProfileBinding arg$2;

  private TopActivity$$Lambda$47(TopActivity activity, ViewTopProfileBinding binding) {
    this.arg$1 = activity;
    this.arg$2 = binding;
  }

  public static Runnable lambdaFactory$(TopActivity activity, ViewTopProfileBinding binding) {
    return new TopActivity$$Lambda$47(activity, binding);
  }

  @Override
  public void run() {
    // Forwards to TopActivity._lambda$null$42.
    TopActivity._lambda$null$42(this.arg$1, this.arg$2);
  }
}
