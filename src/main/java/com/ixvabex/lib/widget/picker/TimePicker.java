/*
 * Time picker view whose dialog is the platform TimePickerDialog in 24-hour mode. The chosen hour
 * and minute come back as a LocalTime through a static result subject that both the view and its
 * dialog fragment return.
 */
package com.ixvabex.lib.widget.picker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import rx.subjects.BehaviorSubject;

public class TimePicker extends BaseDialogPicker<LocalTime> {
    private static final BehaviorSubject<BasePicker.Result<LocalTime>> sResultSubject = BehaviorSubject.create();

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BehaviorSubject<Result<LocalTime>> getStaticResultSubject() {
        return sResultSubject;
    }

    @Override
    protected BaseDialogFragment<LocalTime> createPickerDialogFragment() {
        return new PickerDialogFragment();
    }

    @Override
    protected String itemToString(LocalTime item) {
        // H gives an unpadded hour, so 9:05 shows as "9:05" and 14:30 as "14:30".
        return item.format(DateTimeFormatter.ofPattern("H:mm"));
    }

    public static class PickerDialogFragment extends BaseDialogFragment<LocalTime>
            implements TimePickerDialog.OnTimeSetListener {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Settings<LocalTime> settings = getSettings();
            // Starts at the configured initial value, or at the current time when none is set.
            final LocalTime initialValue;
            if (settings.initialValue != null) {
                initialValue = settings.initialValue;
            } else {
                initialValue = LocalTime.now();
            }

            return new TimePickerDialog(getActivity(),
                    this,
                    initialValue.getHour(),
                    initialValue.getMinute(),
                    true);
        }

        @Override
        protected BehaviorSubject<Result<LocalTime>> getStaticResultSubject() {
            return sResultSubject;
        }

        @Override
        public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute are given, so seconds are zero: 7 and 5 give 07:05.
            final LocalTime selectedTime = LocalTime.of(hourOfDay, minute);
            setSelected(selectedTime);
        }
    }
}
