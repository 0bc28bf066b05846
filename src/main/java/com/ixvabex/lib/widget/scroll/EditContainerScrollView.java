/*
 * Scrolls this ScrollView so that a focused EditText inside it sits no lower than two thirds of
 * the visible height, then moves that field's cursor to the end of its text. onResume sets focus
 * listeners on the contained EditTexts. When the view is hosted in a BaseActivity, onResume also
 * subscribes to keyboard-open events, and both routes run the same action. onPause releases the
 * keyboard subscription, so the two calls are meant to be paired.
 */
package com.ixvabex.lib.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ixvabex.lib.app.BaseActivity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class EditContainerScrollView extends ScrollView {
    /**
     * Keyboard-event subscription made in onResume; it stays null when the context is not a
     * BaseActivity, which onPause checks for.
     */
    private Subscription mSubscription;

    public EditContainerScrollView(Context context) {
        super(context);
    }

    public EditContainerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        Action1<EditText> action = v -> {
            int[] containerPos = new int[2];
            getLocationInWindow(containerPos);
            int[] editTextPos = new int[2];
            v.getLocationInWindow(editTextPos);

            int viewHeight = getHeight();
            int keyboardPadding = 0;

            // The keyboard height is subtracted only when the container's height minus its top in
            // the window exceeds the value from getContentHeightOnSoftKeyboard; otherwise
            // keyboardPadding stays 0.
            if (getContext() instanceof BaseActivity &&
                    viewHeight
                            - containerPos[1]
                            > ((BaseActivity) getContext()).getContentHeightOnSoftKeyboard()) {
                keyboardPadding = ((BaseActivity) getContext()).getSoftKeyboardHeight();

            }

            // EditText 가 보이는 영역의 2/3 지점보다 아래에 있으면 그 지점까지 스크롤
            int topPadding = (viewHeight - keyboardPadding) - v.getHeight();
            // With viewHeight 1000, keyboardPadding 400 and an EditText 60 tall, topPadding is 540
            // and standardHeight is containerPos[1] + 360; at a container top of 100 and an
            // EditText top of 700, the view scrolls by 240.
            int standardHeight = containerPos[1] + (topPadding * 2 / 3);

            if (editTextPos[1] > standardHeight) {
                int scrollDistance = editTextPos[1] - standardHeight;
                smoothScrollBy(0, scrollDistance);
            }

            // An empty field is skipped; otherwise the cursor goes after the last character.
            if (v.length() > 0) {
                v.setSelection(v.length());
            }
        };

        // Only EditTexts focusable at this moment get the listener, which replaces any
        // OnFocusChangeListener set on them before.
        Observable.from(this.getFocusables(FOCUS_FORWARD))
                .filter(v -> v instanceof EditText)
                .subscribe(v -> v.setOnFocusChangeListener((v1, hasFocus) -> {
                    if (hasFocus) {
                        action.call((EditText) v1);
                    }
                }));

        if (getContext() instanceof BaseActivity) {
            mSubscription = ((BaseActivity) getContext()).observeSoftKeyboardEvent()
                    .filter(softKeyboardEvent -> softKeyboardEvent.opened)
                    .subscribe(softKeyboardEvent -> {
                        View focus = ((BaseActivity) getContext()).getCurrentFocus();
                        // Acts only when the focused view is an EditText within this container, so
                        // focus elsewhere in the activity is ignored.
                        if (this.getFocusables(FOCUS_FORWARD).contains(focus) &&
                                focus instanceof EditText) {
                            action.call((EditText) focus);
                        }
                    });
        }
    }

    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
