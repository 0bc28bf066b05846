/*
 * Builds the first walkthrough page: on a fresh creation it hides the card, runner, imgOuen and
 * stamp images and the start button, then fades them in one after another from a callback handed
 * to ViewTreeObserverHelper.runAfterLayout on the root. The start button stays disabled until its
 * own fade ends. Every click on it asks the hosting WalkthroughActivity to move to the next page.
 */
package jp.co.telmetia.runpassport.ui.walktrough;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.FragmentWalkthroughWelcomeBinding;

public class WalkthroughWelcomeFragment extends BaseFragment {

    /**
     * Each view's start delay is a multiple of this, in milliseconds: 300, 600, 900, 1200 and 1500
     * for the five views in order.
     */
    private static final int ANIMATION_START_DELAY = 300;
    private static final int ANIMATION_START_DURATION = 600;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWalkthroughWelcomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_welcome, container, false);

        // Only a fresh creation hides and animates; when restoring from saved state the views keep
        // the alpha and enabled state the layout gives them.
        if (savedInstanceState == null) {
            binding.imgCard.setAlpha(0F);
            binding.imgRunner.setAlpha(0F);
            binding.imgOuen.setAlpha(0F);
            binding.imgStamp.setAlpha(0F);
            binding.btnStart.setAlpha(0F);
            binding.btnStart.setEnabled(false);

            ViewTreeObserverHelper.runAfterLayout(binding.getRoot(), () -> {
                binding.imgCard.animate().alpha(1F).setStartDelay(ANIMATION_START_DELAY).setDuration(ANIMATION_START_DURATION);
                binding.imgRunner.animate().alpha(1F).setStartDelay(ANIMATION_START_DELAY*2).setDuration(ANIMATION_START_DURATION);
                binding.imgOuen.animate().alpha(1F).setStartDelay(ANIMATION_START_DELAY*3).setDuration(ANIMATION_START_DURATION);
                binding.imgStamp.animate().alpha(1F).setStartDelay(ANIMATION_START_DELAY*4).setDuration(ANIMATION_START_DURATION);
                // With a 1500 ms delay and a 600 ms duration, the button becomes usable about 2100
                // ms after the animations start.
                binding.btnStart.animate().alpha(1F).setStartDelay(ANIMATION_START_DELAY*5).setDuration(ANIMATION_START_DURATION)
                        .withEndAction(() -> binding.btnStart.setEnabled(true));
            });
        }

        // The host activity must be a WalkthroughActivity, or the cast throws on the first click.
        RxView.clicks(binding.btnStart)
                .subscribe(unused -> ((WalkthroughActivity) getActivity()).moveToNextPage());

        return binding.getRoot();
    }
}
