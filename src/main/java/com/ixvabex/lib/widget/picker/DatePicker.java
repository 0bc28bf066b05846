/*
 * Picks a LocalDate through the platform DatePickerDialog and shows it formatted with the pattern
 * from the date_picker_format string. All DatePicker views and their dialog fragments share one
 * static result subject, and the token set by BasePicker keeps their results apart.
 */
package com.ixvabex.lib.widget.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.ixvabex.lib.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.subjects.BehaviorSubject;

public class DatePicker extends BaseDialogPicker<LocalDate>
{
    private static final BehaviorSubject<Result<LocalDate>> sResultSubject =
            BehaviorSubject.create();

    public DatePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected BehaviorSubject<Result<LocalDate>> getStaticResultSubject()
    {
        return sResultSubject;
    }

    @Override
    protected String itemToString(LocalDate item)
    {
        // The formatter is built again from the string resource on each call.
        return item.format(DateTimeFormatter.ofPattern(getContext().getString(R.string.date_picker_format)));
    }

    @Override
    protected BaseDialogFragment<LocalDate> createPickerDialogFragment()
    {
        return new PickerDialogFragment();
    }

    public static class PickerDialogFragment extends BaseDialogFragment<LocalDate> implements
            DatePickerDialog.OnDateSetListener
    {
        @Override
        protected BehaviorSubject<Result<LocalDate>> getStaticResultSubject()
        {
            return sResultSubject;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Settings<LocalDate> settings = getSettings();

            // With no selection and no initial value, the dialog opens on today's date.
            LocalDate date = settings.initialValue != null ?
                    settings.initialValue : LocalDate.now();

            // DatePickerDialog counts months from 0 while LocalDate counts from 1, so March goes
            // in as 3 - 1 = 2.
            return new DatePickerDialog(
                    getActivity(),
                    this,
                    date.getYear(),
                    date.getMonthValue() - 1,
                    date.getDayOfMonth());
        }

        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear,
                              int dayOfMonth)
        {
            // This reverses the shift, so a monthOfYear of 2 from the dialog becomes month 3 for
            // LocalDate.
            LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
            setSelected(date);
        }
    }
}
