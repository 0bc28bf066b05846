/*
 * Sets the button's alpha from its drawable state on each change: 0.3 when disabled, 0.5 when
 * pressed and 1 otherwise.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import java.util.List;

import rx.Observable;

/**
 * NavigationのCustom View
 */
public class NavigationButton extends ImageButton {

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        List<Integer> stateList = Observable.range(0, state.length).map(i -> state[i]).toList().toBlocking().single();
        // Disabled is tested first, so a disabled button stays at 0.3 even while pressed.
        if (!stateList.contains(android.R.attr.state_enabled)) {
            setAlpha(.3f);
        } else if (stateList.contains(android.R.attr.state_pressed)) {
            setAlpha(.5f);
        } else {
            setAlpha(1f);
        }
    }
}
