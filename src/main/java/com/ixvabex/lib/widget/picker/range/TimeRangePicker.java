/*
 * Time picker view that uses the date-time picker library's time dialog. The dialog is limited
 * either to a set of selectable times or to a min–max range at minute precision. It starts at the
 * selected time, else the initial value, else now, and the chosen hour and minute return with the
 * picker's token through a static subject.
 */
package com.ixvabex.lib.widget.picker.range;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import com.ixvabex.lib.widget.picker.BasePicker;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.List;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class TimeRangePicker extends BaseRangePicker<LocalTime> {
    private static final BehaviorSubject<BasePicker.Result<LocalTime>> sResultSubject =
            BehaviorSubject.create();
    /**
     * Non-null only after a non-empty list is given; it then takes the place of the min/max
     * bounds.
     */
    private Timepoint[] mSelectableTimes;

    public TimeRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectableTimes(List<LocalTime> selectableTimes) {
        // Seconds are dropped, and each time becomes an hour/minute Timepoint. An empty list
        // leaves none, so the bounds apply.
        mSelectableTimes = selectableTimes.isEmpty() ? null : Observable.from(selectableTimes)
                .map(localtime -> new Timepoint(localtime.getHour(), localtime.getMinute()))
                .toList()
                .toBlocking()
                .single()
                .toArray(new Timepoint[1]);
    }

    @Override
    protected BehaviorSubject<Result<LocalTime>> getStaticResultSubject() {
        return sResultSubject;
    }

    @Override
    protected String itemToString(LocalTime item) {
        // Unpadded hour: 9:05 shows as "9:05", and 14:30 as "14:30".
        return item.format(DateTimeFormatter.ofPattern("H:mm"));
    }

    @Override
    protected void showPickerScreen(int token) {
        LocalTime initialTime = getSelected();
        if (initialTime == null) {
            initialTime = getInitialValue();
        }
        final PickerDialogFragment dialog = PickerDialogFragment.newInstance(token, initialTime);

        // Without selectable times, both min and max must already be set. Their seconds become 0,
        // so 08:15:40 limits at 08:15:00.
        if (mSelectableTimes != null) {
            dialog.setSelectableTimes(mSelectableTimes);
        } else {
            LocalTime timeMin = getMinValue();
            dialog.setMinTime(timeMin.getHour(), timeMin.getMinute(), 0);

            LocalTime timeMax = getMaxValue();
            dialog.setMaxTime(timeMax.getHour(), timeMax.getMinute(), 0);
        }
        // The context must be a FragmentActivity or this cast fails.
        dialog.show(((FragmentActivity) getContext()).getFragmentManager(), null);
    }

    public static class PickerDialogFragment extends TimePickerDialog
            implements TimePickerDialog.OnTimeSetListener {
        private static final String ARG_TOKEN = "token";

        /**
         * The token is kept in the arguments. A null initial time falls back to the current time,
         * which is passed with seconds set to 0.
         */
        public static PickerDialogFragment newInstance(int token, LocalTime initialTime) {
            final Bundle args = new Bundle();
            args.putInt(ARG_TOKEN, token);

            if (initialTime == null) {
                initialTime = LocalTime.now();
            }

            final PickerDialogFragment fragment = new PickerDialogFragment();
            fragment.initialize(null, initialTime.getHour(), initialTime.getMinute(), 0, true);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Registers the fragment as its own listener on each creation, because initialize was
            // given none.
            setOnTimeSetListener(this);
        }

        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            // The dialog's second is dropped, so every result has zero seconds.
            final LocalTime selectedTime = LocalTime.of(hourOfDay, minute);
            sResultSubject.onNext(new BasePicker.Result<>(getArguments().getInt(
                    ARG_TOKEN), selectedTime));
        }
    }
}
