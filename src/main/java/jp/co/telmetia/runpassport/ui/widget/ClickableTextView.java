/*
 * Dims its text to 30% opacity while pressed and restores full opacity otherwise, checking on each
 * drawable-state change.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import rx.Observable;

/**
 * Pressed状態の時に透過処理する TextView
 */
public class ClickableTextView extends TextView {


    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        // Copies the state array into a list synchronously so that contains can test for the
        // pressed state.
        List<Integer> stateList = Observable.range(0, state.length).map(i -> state[i]).toList().toBlocking().single();
        if (stateList.contains(android.R.attr.state_pressed)) {
            setAlpha(.3f);
        } else {
            setAlpha(1f);
        }
    }

}
