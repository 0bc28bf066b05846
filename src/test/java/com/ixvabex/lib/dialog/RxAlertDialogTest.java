/*
 * Checks the alert observables against dialogs shown through Robolectric. Each test subscribes,
 * fetches the newest dialog from ShadowDialog, presses a button or the back key and runs the main
 * looper. It then checks the emitted values, completion and whether the dialog is still showing.
 * The button and cancel cases go through the shared show helper, while the list and number alerts
 * are shown directly because they take other arguments.
 */
package com.ixvabex.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.ixvabex.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import rx.Subscription;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxAlertDialogTest {
    /**
     * A fresh activity per test instance, and every dialog in a test is shown on it.
     */
    private final AppCompatActivity mActivity = Robolectric.setupActivity(AppCompatActivity.class);

    private AlertDialog show(TestSubscriber<RxAlertDialog.Button> subscriber, boolean cancelable) {
        RxAlertDialog.showAlert(mActivity, "title", "message", "yes", "later", "no", cancelable).subscribe(subscriber);
        // Relies on the alert being shown synchronously inside subscribe, so the latest shadow
        // dialog is the one just created.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachButtonEmitsItsValueOnceThenCompletesAndCloses() {
        // The two arrays are read pairwise by index, so clicking which[i] must give expected[i];
        // each round shows a new alert with a new subscriber.
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        RxAlertDialog.Button[] expected = {RxAlertDialog.Button.Positive, RxAlertDialog.Button.Neutral, RxAlertDialog.Button.Negative};
        for (int i = 0; i < which.length; i++) {
            TestSubscriber<RxAlertDialog.Button> subscriber = new TestSubscriber<>();
            AlertDialog dialog = show(subscriber, true);
            dialog.getButton(which[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            subscriber.assertValue(expected[i]);
            subscriber.assertCompleted();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backCancelsOnlyACancelableAlertAndUnsubscribingCloses() {
        TestSubscriber<RxAlertDialog.Button> cancelled = new TestSubscriber<>();
        show(cancelled, true).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With cancelable set to true, the back key yields Button.Cancel as the single value.
        cancelled.assertValue(RxAlertDialog.Button.Cancel);

        TestSubscriber<RxAlertDialog.Button> kept = new TestSubscriber<>();
        AlertDialog dialog = show(kept, false);
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        kept.assertNoValues();
        assertTrue(dialog.isShowing());
        // Unsubscribing is what closes a non-cancelable alert here, since the back key above left
        // it showing with no values.
        kept.unsubscribe();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectionErrorOffersRetryAsPositiveAndOkAsNegativeOnly() {
        TestSubscriber<RxAlertDialog.Button> subscriber = new TestSubscriber<>();
        Subscription s = RxAlertDialog.showInternetConnectionErrorAlert(mActivity).subscribe(subscriber);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(mActivity.getString(R.string.ok), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The neutral button exists but is hidden, so this alert offers only two choices.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        s.unsubscribe();
    }

    @Test
    public void listAlertEmitsTheTappedRowAndNumberAlertTheDigitsLeftToRight() {
        TestSubscriber<Integer> row = new TestSubscriber<>();
        RxAlertDialog.showListAlert(mActivity, null, "message", Arrays.asList("camera", "album")).subscribe(row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null title with a non-null message keeps the message view visible above the list.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message).getVisibility());
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // Clicking the row view at position 1, album, is expected to emit its index 1, then
        // complete and close the dialog.
        list.getAdapter().getView(1, null, list).performClick();
        row.assertValue(1);
        row.assertCompleted();
        assertFalse(dialog.isShowing());

        TestSubscriber<Integer> number = new TestSubscriber<>();
        RxAlertDialog.showNumberPickerAlert(mActivity, "title", null, 305, 4).subscribe(number);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Here the message is null, so its view is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.message).getVisibility());
        LinearLayout digits = (LinearLayout) dialog.findViewById(R.id.picker_frame);
        assertEquals(4, digits.getChildCount());
        // 305 shown with 4 digits reads 0305 from left to right, so the last wheel (index 3) holds
        // 5; setting wheel 0 to 1 below gives 1305.
        assertEquals(5, ((NumberPicker) digits.getChildAt(3)).getValue());
        ((NumberPicker) digits.getChildAt(0)).setValue(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        number.assertValue(1305);
    }
}
