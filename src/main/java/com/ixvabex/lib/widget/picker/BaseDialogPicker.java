/*
 * Opens a picker as a DialogFragment and routes its answer back through the subclass's result
 * subject. showPickerScreen packs the current or initial value and the caller's token into the
 * fragment's arguments. The fragment reads them in onCreate and then tags each Result it emits
 * with that same token, so the owning view can tell its own answer apart from others on the shared
 * subject.
 */
package com.ixvabex.lib.widget.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import java.io.Serializable;

import rx.subjects.BehaviorSubject;

public abstract class BaseDialogPicker<T extends Serializable> extends BasePicker<T>
{
    private T mInitialValue;

    public BaseDialogPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void showPickerScreen(int token)
    {
        BaseDialogFragment.Settings<T> settings = new BaseDialogFragment.Settings<>();
        // The current selection wins, so the initial value only seeds the dialog while nothing is
        // selected yet.
        settings.initialValue = getSelected() != null ? getSelected() : mInitialValue;

        DialogFragment pickerDialog = createPickerDialogFragment();

        // Pass settings to the DialogFragment through arguments
        Bundle args;

        // A subclass may already have put its own arguments on the fragment, so settings and token
        // are added to that Bundle and those arguments are kept.
        if (pickerDialog.getArguments() != null)
            args = pickerDialog.getArguments();
        else
            args = new Bundle();

        args.putSerializable(BaseDialogFragment.ARG_SETTINGS, settings);
        args.putInt(BaseDialogFragment.ARG_TOKEN, token);
        pickerDialog.setArguments(args);

        // The view's context must be a FragmentActivity, otherwise this cast throws
        // ClassCastException; the fragment's class name serves as its tag.
        pickerDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                pickerDialog.getClass().getName());
    }

    public void setInitialValue(T initialValue)
    {
        mInitialValue = initialValue;
    }

    protected abstract BaseDialogFragment<T> createPickerDialogFragment();

    public static abstract class BaseDialogFragment<T> extends DialogFragment
    {
        private static final String ARG_SETTINGS = "settings";
        private static final String ARG_TOKEN = "token";

        private Settings<T> mSettings;
        private int mToken;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // Get settings from the arguments
            mSettings = (Settings<T>) getArguments().getSerializable(ARG_SETTINGS);
            mToken = getArguments().getInt(ARG_TOKEN);
        }

        protected abstract BehaviorSubject<Result<T>> getStaticResultSubject();

        @Override
        public void onCancel(DialogInterface dialog)
        {
            super.onCancel(dialog);
            // Cancel carries no value, so the picker clears its pending token but keeps the old
            // selection.
            getStaticResultSubject().onNext(new Result<T>(Operation.Cancel, mToken, null));
        }

        protected Settings<T> getSettings()
        {
            return mSettings;
        }

        protected void setSelected(T value)
        {
            getStaticResultSubject().onNext(new Result<>(mToken, value));
        }

        public static class Settings<T> implements Serializable
        {
            T initialValue;
        }
    }
}
