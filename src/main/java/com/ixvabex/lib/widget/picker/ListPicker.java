package com.ixvabex.lib.widget.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.ixvabex.lib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * A generic list picker, shown as a single-choice {@link AlertDialog}.
 * Items are displayed using their {@link Object#toString()}.
 */
public class ListPicker extends BaseDialogPicker<Serializable>
{
    private static final String ARG_ITEMS = "items";
    private static final String ARG_CLEAR_BUTTON_LABEL = "clearButtonLabel";
    /**
     * Held as an ArrayList so it can go into the dialog's Bundle as a Serializable.
     */
    private ArrayList<?> mItems;
    private static final BehaviorSubject<Result<Serializable>> sResultSubject = BehaviorSubject.create();
    private String mClearButtonLabel;

    /**
     * Create a new picker.
     *
     * @param context {@link Context}.
     * @param attrs   {@link AttributeSet}.
     */
    public ListPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListPicker, 0, 0);
            mClearButtonLabel = a.getString(R.styleable.ListPicker_clearButtonLabel);
            a.recycle();
        }
    }

    /**
     * Sets the {@link List} of items to be selected from.
     *
     * @param items {@link List} of items.
     */
    public void setItems(List<? extends Serializable> items)
    {
        // Copies the list, so later changes to the caller's list do not reach the dialog.
        mItems = new ArrayList<>(items);
    }

    /**
     * Sets the array of objects to be selected from. They go into the dialog's Bundle, so they
     * must be serializable.
     *
     * @param items array of items.
     */
    public void setItems(Serializable[] items)
    {
        mItems = new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Enables or disables the clear button using the default label.
     *
     * @param enable {@code true} to enable the button, otherwise {@code false}.
     */
    public void enableClearButton(boolean enable)
    {
        enableClearButton(enable, getContext().getString(R.string.clear));
    }

    /**
     * Enables or disables the clear button using a custom label.
     *
     * @param enable {@code true} to enable the button, otherwise {@code false}.
     * @param label  {@link String} label.
     */
    public void enableClearButton(boolean enable, String label)
    {
        // Disabling stores null, which keeps the clear button out of the dialog.
        mClearButtonLabel = enable ? label : null;
    }

    @Override
    protected BehaviorSubject<Result<Serializable>> getStaticResultSubject()
    {
        return sResultSubject;
    }

    @Override
    protected String itemToString(Serializable item)
    {
        return item.toString();
    }

    @Override
    protected BaseDialogFragment<Serializable> createPickerDialogFragment()
    {
        // Items must be set before the field is tapped; otherwise opening the picker throws.
        if (mItems == null)
            throw new IllegalStateException();

        ListPickderDialogFragment f = new ListPickderDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, mItems);

        // The clear button is offered only when something is selected. With no selection the label
        // is not passed and no button appears.
        if (getSelected() != null)
            args.putString(ARG_CLEAR_BUTTON_LABEL, mClearButtonLabel);

        f.setArguments(args);
        return f;
    }

    /**
     * Reads the items and the optional clear label from its own arguments. BaseDialogPicker adds
     * settings and token to the same Bundle.
     */
    public static class ListPickderDialogFragment extends
            BaseDialogPicker.BaseDialogFragment<Serializable>
    {
        @Override
        protected BehaviorSubject<Result<Serializable>> getStaticResultSubject()
        {
            return sResultSubject;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Settings<Serializable> settings = getSettings();
            final ArrayList<Serializable> items = (ArrayList<Serializable>) getArguments()
                    .getSerializable(ARG_ITEMS);

            // Labels use each item's toString, the same as itemToString, so the list entry matches
            // the text later shown in the field.
            List<String> stringItems = Observable.from(items).map(new Func1<Serializable, String>() {
                @Override
                public String call(Serializable serializable) {
                    return serializable.toString();
                }
            }).toList().toBlocking().single();
            String clearButtonLabel = getArguments().getString(ARG_CLEAR_BUTTON_LABEL);
            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            // indexOf uses equals and returns -1 when the initial value is null or absent from the
            // list, which leaves no item checked.
            b.setSingleChoiceItems(stringItems.toArray(new String[stringItems.size()]),
                    items.indexOf(settings.initialValue),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // Tapping an item publishes the result and closes the dialog at once;
                            // there is no confirm step.
                            setSelected(items.get(i));
                            dismiss();
                        }
                    });

            if (clearButtonLabel != null)
                b.setPositiveButton(clearButtonLabel,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Clear publishes a Pick with a null value, which empties the
                                // picker's field.
                                setSelected(null);
                            }
                        });

            AlertDialog ad = b.create();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            return ad;
        }
    }
}
