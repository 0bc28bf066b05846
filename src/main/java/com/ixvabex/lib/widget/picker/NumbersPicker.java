/*
 * Shows an integer as a row of single-digit cells and edits it through a dialog of 0–9 wheels.
 * Each cell is a picker item that opens the dialog with the current value. The dialog publishes
 * its result, tagged with a token, to a static subject shared by every instance and the dialog.
 * When an item turns a result into text, it writes the value across all cells. The current value
 * lives in mValue, which Icepick saves and restores, and each new value is pushed to valueChanged
 * subscribers.
 */
package com.ixvabex.lib.widget.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ixvabex.lib.R;

import icepick.Icepick;
import icepick.State;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class NumbersPicker extends LinearLayout {
    /**
     * Static so the dialog fragment, which holds no reference to the view, can publish to it;
     * being a BehaviorSubject, it replays the latest result to a subscriber that arrives after it
     * was sent.
     */
    private static final BehaviorSubject<BasePicker.Result<Integer>> sResultSubject =
            BehaviorSubject.create();
    /**
     * Per-instance stream of values written by setValue; each new subscriber first gets the latest
     * value.
     */
    private final BehaviorSubject<Integer> mSubjectValueChanged;
    /**
     * Null until a value is set; Icepick keeps it in the saved state, and restore redraws the
     * cells only when it is non-null.
     */
    @State
    Integer mValue;
    /**
     * Count of digit cells, from the numberOfComponets attribute with a default of 1; the dialog
     * shows the same number of wheels, so a chosen value has at most this many digits.
     */
    private int mNumberOfComponets = 1;

    public NumbersPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSubjectValueChanged = BehaviorSubject.create();

        if (attrs != null) {
            final TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.NumbersPicker, 0, 0);
            mNumberOfComponets = a.getInt(R.styleable.NumbersPicker_numberOfComponets, mNumberOfComponets);
            a.recycle();
        }
        final int controlMargin =
                getResources().getDimensionPixelSize(R.dimen.numbers_picker_control_margin);
        // Width 0 with weight 1 gives each cell an equal share of the row; only cells after the
        // first get the left margin, so gaps fall between cells and not at the row's start.
        final LinearLayout.LayoutParams numberPickerLp =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        final LinearLayout.LayoutParams numberPickerLpMargin =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        numberPickerLpMargin.leftMargin = controlMargin;

        for (int i = 0; i < mNumberOfComponets; i++) {
            final NumbersPickerItem edit = new NumbersPickerItem(getContext());

            addView(edit, i == 0 ? numberPickerLp : numberPickerLpMargin);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Icepick refills mValue first, then setValue rewrites the cell texts and also republishes
        // the value on valueChanged.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
        if (mValue != null) {
            setValue(mValue);
        }
    }

    public Observable<Integer> valueChanged() {
        return mSubjectValueChanged.asObservable();
    }

    public Integer getValue() {
        return mValue;
    }

    /**
     * Fills cells from last to first with the lowest remaining digit: 472 in three cells gives 4,
     * 7, 2; 5 gives 0, 0, 5; 1234 shows 2, 3, 4 while mValue keeps 1234.
     */
    private void setValue(int value) {
        mValue = value;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((NumbersPickerItem) getChildAt(i)).setText(Integer.toString(value % 10));
            value /= 10;
        }
        mSubjectValueChanged.onNext(mValue);
    }

    public static class NumbersPickerFragment extends DialogFragment {
        private static final String ARG_TOKEN = "token";
        private static final String ARG_NUMBER_OF_COMPONENTS = "numberOfComponets";
        private static final String ARG_INITIAL_VALUE = "initialValue";

        private static NumbersPickerFragment newInstance(int token, int numberOfComponets,
                int initialValue) {
            final Bundle args = new Bundle();
            args.putInt(ARG_TOKEN, token);
            args.putInt(ARG_NUMBER_OF_COMPONENTS, numberOfComponets);
            args.putInt(ARG_INITIAL_VALUE, initialValue);

            final NumbersPickerFragment fragment = new NumbersPickerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            super.onCreateDialog(savedInstanceState);


            final LinearLayout frame = new LinearLayout(getActivity());
            final int numberOfComponents = getArguments().getInt(ARG_NUMBER_OF_COMPONENTS);

            final int framePadding =
                    getResources().getDimensionPixelSize(R.dimen.numbers_picker_frame_padding);
            final int controlMargin =
                    getResources().getDimensionPixelSize(R.dimen.numbers_picker_control_margin);

            // Every wheel carries a right margin, so the right padding is reduced by that margin
            // to even out the sides: 16 px padding and 4 px margin give 12 + 4 = 16.
            frame.setPadding(framePadding, framePadding, framePadding - controlMargin, 0);
            // Keeps the wheels' inner text fields from taking focus.
            frame.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


            final LinearLayout.LayoutParams numberPickerLp =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            numberPickerLp.rightMargin = controlMargin;

            // Wheels are built from the units digit up and each is inserted at index 0, so the
            // most significant digit ends up leftmost: 472 gives [2], then [7, 2], then [4, 7, 2].
            int initialValue = getArguments().getInt(ARG_INITIAL_VALUE);
            for (int i = 0; i < numberOfComponents; i++) {
                final NumberPicker numberPicker = new NumberPicker(getActivity());
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(9);
                numberPicker.setValue(initialValue % 10);
                initialValue /= 10;

                frame.addView(numberPicker, 0, numberPickerLp);
            }


            final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setTitle(null);
            b.setView(frame);
            // Reads wheels left to right, shifting one decimal place per step: [4, 7, 2] gives 4,
            // 47, 472.
            b.setPositiveButton(R.string.ok, (dialog, which) -> {
                int value = 0;
                for (int i = 0; i < frame.getChildCount(); i++) {
                    value = value * 10 + ((NumberPicker) frame.getChildAt(i)).getValue();
                }
                sResultSubject.onNext(
                        new BasePicker.Result<>(getArguments().getInt(ARG_TOKEN), value));
            });
            // Both the negative button and onCancel publish a null value with the token, so a
            // dialog closed without OK still produces a result.
            b.setNegativeButton(getString(R.string.cancel), (dialog, which) -> sResultSubject
                    .onNext(new BasePicker.Result<>(getArguments().getInt(ARG_TOKEN), null)));
            return b.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            sResultSubject.onNext(new BasePicker.Result<>(getArguments().getInt(ARG_TOKEN), null));
        }
    }

    /**
     * Inner class, so it reads the outer mValue and mNumberOfComponets and can write all cells
     * through setValue.
     */
    private class NumbersPickerItem extends BasePicker<Integer> {
        public NumbersPickerItem(Context context) {
            super(context, null);

            setGravity(Gravity.CENTER);
        }

        @Override
        protected BehaviorSubject<Result<Integer>> getStaticResultSubject() {
            return sResultSubject;
        }

        @Override
        protected void showPickerScreen(int token) {
            // Each cell opens the same whole-number dialog with the item's mToken, starting at the
            // current value or at 0 when none is set. The context must be a FragmentActivity.
            NumbersPickerFragment
                    .newInstance(mToken, mNumberOfComponets, mValue != null ? mValue : 0)
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
        }

        @Override
        protected String itemToString(Integer item) {
            // Setting the value rewrites every cell, including this one, and publishes it on
            // valueChanged; the string returned is this cell's own digit.
            setValue(item);
            return getText().toString();
        }
    }
}
