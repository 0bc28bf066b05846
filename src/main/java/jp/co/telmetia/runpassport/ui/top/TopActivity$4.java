/*
 * When the animation it listens to ends, this listener gives the red carpet frame a content-sized
 * height, re-enables the app bar layout and clears the activity's mAnimating flag.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

class TopActivity$4 extends AnimatorListenerAdapter {
    final TopActivity activity;
    final ViewTopProfileBinding binding;

    TopActivity$4(TopActivity topActivity, ViewTopProfileBinding viewTopProfileBinding) {
        this.activity = topActivity;
        this.binding = viewTopProfileBinding;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // -2 is WRAP_CONTENT; the params are edited in place without requestLayout, so the height
        // applies at the next layout pass.
        this.binding.redCarpetFrame.getLayoutParams().height = -2;
        this.binding.appbarLayout.setEnabled(true);
        this.activity.mAnimating = false;
    }
}
