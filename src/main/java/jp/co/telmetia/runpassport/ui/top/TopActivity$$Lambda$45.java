package jp.co.telmetia.runpassport.ui.top;

import android.animation.ValueAnimator;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

/**
 * Update listener that holds only the profile binding, not the activity.
 */
final class TopActivity$$Lambda$45 implements ValueAnimator.AnimatorUpdateListener {
  private final ViewTopProfileBinding arg$1;

  private TopActivity$$Lambda$45(ViewTopProfileBinding binding) {
    this.arg$1 = binding;
  }

  public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(ViewTopProfileBinding binding) {
    return new TopActivity$$Lambda$45(binding);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // Runs on every animation frame, passing the animator so the current value can be read.
    TopActivity._lambda$null$40(this.arg$1, animator);
  }
}
