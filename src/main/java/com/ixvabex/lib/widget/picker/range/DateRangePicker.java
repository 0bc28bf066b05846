/*
 * Date picker view that opens the date-time picker library's calendar dialog. The dialog is
 * limited either to a list of selectable days or to a min–max range. It starts at the selected
 * date, else the initial value, else today. The chosen date returns with the picker's token
 * through a static subject, and dates are shown with a pattern from resources unless one is set in
 * its place.
 */
package com.ixvabex.lib.widget.picker.range;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import com.ixvabex.lib.R;
import com.ixvabex.lib.widget.picker.BasePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DateRangePicker extends BaseRangePicker<LocalDate> {
    private static final BehaviorSubject<BasePicker.Result<LocalDate>> sResultSubject =
            BehaviorSubject.create();
    /**
     * DateTimeFormatter pattern used by itemToString; read from date_picker_format at construction
     * and replaceable by setStringFormat.
     */
    private String mStringFormat;
    /**
     * When non-null, it takes the place of the min/max bounds in the dialog.
     */
    private Calendar[] mSelectableDays;

    public DateRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStringFormat = getContext().getString(R.string.date_picker_format);
    }

    public void setSelectableDays(List<LocalDate> selectableDays) {
        // Each date becomes a Calendar at the start of that day in the system default zone. An
        // empty list leaves none, so the bounds apply.
        mSelectableDays = selectableDays.isEmpty() ? null : Observable.from(selectableDays)
                .map(localDate -> {
                    final Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(localDate
                            .atStartOfDay(ZoneOffset.systemDefault())
                            .toInstant()
                            .toEpochMilli());
                    return cal;
                })
                .toList()
                .toBlocking()
                .single()
                .toArray(new Calendar[1]);
    }

    public void setStringFormat(String pattern) {
        mStringFormat = pattern;
    }

    @Override
    protected BehaviorSubject<Result<LocalDate>> getStaticResultSubject() {
        return sResultSubject;
    }

    @Override
    protected String itemToString(LocalDate item) {
        // The pattern is parsed on each call, so an invalid pattern fails here, not in
        // setStringFormat.
        return item.format(DateTimeFormatter.ofPattern(mStringFormat));
    }

    @Override
    protected void showPickerScreen(int token) {
        LocalDate initialDate = getSelected();
        if (initialDate == null) {
            initialDate = getInitialValue();
        }
        final PickerDialogFragment dialog =
                PickerDialogFragment.newInstance(token, initialDate);

        // Without selectable days, both min and max must already be set, since neither is
        // null-checked. Each bound becomes midnight of that day in the system zone.
        if (mSelectableDays != null) {
            dialog.setSelectableDays(mSelectableDays);
        } else {
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTimeInMillis(getMinValue()
                    .atStartOfDay(ZoneOffset.systemDefault())
                    .toInstant()
                    .toEpochMilli());
            dialog.setMinDate(minCalendar);

            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTimeInMillis(getMaxValue()
                    .atStartOfDay(ZoneOffset.systemDefault())
                    .toInstant()
                    .toEpochMilli());
            dialog.setMaxDate(maxCalendar);
        }

        // The context must be a FragmentActivity or this cast fails.
        dialog.show(((FragmentActivity) getContext()).getFragmentManager(), null);
    }

    public static class PickerDialogFragment extends DatePickerDialog
            implements DatePickerDialog.OnDateSetListener {
        private static final String ARG_TOKEN = "token";

        /**
         * The token goes into the arguments; the date goes to initialize with a 0-based month, so
         * March (3) becomes 2.
         */
        public static PickerDialogFragment newInstance(int token, LocalDate initialDate) {
            final Bundle args = new Bundle();
            args.putInt(ARG_TOKEN, token);

            if (initialDate == null) {
                initialDate = LocalDate.now();
            }

            final PickerDialogFragment fragment = new PickerDialogFragment();
            fragment.initialize(null,
                    initialDate.getYear(),
                    initialDate.getMonthValue() - 1,
                    initialDate.getDayOfMonth());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The fragment is its own listener and registers on every creation, because initialize
            // was given none.
            setOnDateSetListener(this);
        }

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // Adds back the 1 removed in newInstance: month 2 gives March.
            final LocalDate selectedDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
            sResultSubject.onNext(new BasePicker.Result<>(getArguments().getInt(
                    ARG_TOKEN), selectedDate));
        }
    }
}
