/*
 * When the profile animation this listener is attached to ends, it sizes the outer profile frame
 * and shows frames 2 and 3 folded to -90° about the X axis. After layout it unfolds them in turn,
 * frame 2 to 0° over 200 ms, then frame 3 over 200 ms, then clears the activity's mAnimating flag.
 * Each step is started from the previous one's end action, so this order is fixed.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.LinearLayout;

import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

class TopActivity$3 extends AnimatorListenerAdapter {
    final TopActivity activity;
    final ViewTopProfileBinding binding;

    TopActivity$3(TopActivity topActivity, ViewTopProfileBinding viewTopProfileBinding) {
        this.activity = topActivity;
        this.binding = viewTopProfileBinding;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // -1 is MATCH_PARENT width; the height fills what lies below the toolbar, e.g. root 1920
        // px minus toolbar bottom 168 px gives 1752 px.
        this.binding.profileOutFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, this.binding.getRoot().getHeight() - this.binding.toolbar.getBottom()));
        this.binding.profileFrame1.setBackgroundResource(R.drawable.img_rectangle340_top);
        this.binding.profileFrame2.setVisibility(0);
        this.binding.profileFrame3.setVisibility(0);
        // Both frames start edge-on at -90°, so they show only as they rotate back to 0°.
        this.binding.profileFrame2.setRotationX(-90.0f);
        this.binding.profileFrame3.setRotationX(-90.0f);
        ViewTreeObserverHelper.runAfterLayout(this.binding.profileFrame2, TopActivity$3$$Lambda$1.lambdaFactory$(this, this.binding));
    }

    // Unfolds the second frame, then the third, then marks the animation as finished.
    static void _lambda$onAnimationEnd$2(TopActivity$3 listener, ViewTopProfileBinding binding) {
        // getWidth() is 0 before layout, hence the run after layout; a width of 721 gives pivot
        // 360 because the halving is integer division.
        binding.profileFrame2.setPivotX((float) (binding.profileFrame2.getWidth() / 2));
        binding.profileFrame2.animate().rotationX(0.0f).setDuration(200).withEndAction(TopActivity$3$$Lambda$2.lambdaFactory$(listener, binding));
    }

    static void _lambda$null$1(TopActivity$3 listener, ViewTopProfileBinding binding) {
        binding.profileFrame3.setPivotX((float) (binding.profileFrame3.getWidth() / 2));
        binding.profileFrame3.animate().rotationX(0.0f).setDuration(200).withEndAction(TopActivity$3$$Lambda$3.lambdaFactory$(listener));
    }

    static void _lambda$null$0(TopActivity$3 listener) {
        listener.activity.mAnimating = false;
    }
}
