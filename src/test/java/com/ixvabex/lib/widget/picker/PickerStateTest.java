/*
 * Saves a picker's state with onSaveInstanceState and restores it into a newly built picker with
 * the same items. The tests check the chosen value, the shown text, and that an answer from a
 * dialog opened before recreation reaches the new picker. The recreate helper is the
 * save-and-restore step used by the first test.
 */
package com.ixvabex.lib.widget.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Pickers keep their value, and a dialog still open, when their view is saved and made again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerStateTest {
    /**
     * Three choices, reused whenever a picker is rebuilt so that restored positions map to the
     * same strings.
     */
    private static final List<String> DISTANCES = Arrays.asList("5km", "10km", "ハーフ");
    private final AppCompatActivity mActivity = Robolectric.setupActivity(AppCompatActivity.class);

    private ListPicker recreate(ListPicker picker) {
        ListPicker again = new ListPicker(mActivity, null);
        again.setItems(DISTANCES);
        // Items are set before the restore, as in every rebuild in this file.
        again.onRestoreInstanceState(picker.onSaveInstanceState());
        return again;
    }

    @Test
    public void listPickerKeepsItsChoiceAndReceivesTheChoiceOfADialogOpenedBeforeRecreation() {
        ListPicker picker = new ListPicker(mActivity, null);
        picker.setItems(DISTANCES);
        picker.setSelected("10km");
        ListPicker restored = recreate(picker);
        assertEquals("10km", restored.getSelected());
        assertEquals("10km", restored.getText().toString());

        // The click opens the list dialog on the restored picker, and the dialog is then kept
        // while that picker is recreated once more.
        restored.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListPicker again = recreate(restored);
        // Row 2 is ハーフ; the answer is expected on the picker made after the dialog opened, not on
        // the one that opened it.
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ハーフ", again.getSelected());
    }

    @Test
    public void listPickerRestoredAfterItsDialogWasAnsweredTakesTheAnswerAndStopsListening() {
        ListPicker picker = new ListPicker(mActivity, null);
        picker.setItems(DISTANCES);
        picker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // State is saved while the dialog is open and the answer comes after, so the restore below
        // must pick up an answer given in between.
        Parcelable saved = picker.onSaveInstanceState();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ListPicker again = new ListPicker(mActivity, null);
        again.setItems(DISTANCES);
        again.onRestoreInstanceState(saved);
        assertEquals("10km", again.getSelected());
        // Once the waiting answer has been taken, the shared result subject from
        // getStaticResultSubject has no observers left.
        assertFalse(again.getStaticResultSubject().hasObservers());
    }

    @Test
    public void numbersPickerKeepsTheNumberChosenInItsDialog() {
        NumbersPicker picker = new NumbersPicker(mActivity, null);
        picker.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's content view is a row of NumberPicker wheels, and setting the first wheel
        // to 7 gives the value 7.
        LinearLayout wheels = (LinearLayout) shadowOf(dialog).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(7), picker.getValue());

        NumbersPicker again = new NumbersPicker(mActivity, null);
        again.onRestoreInstanceState(picker.onSaveInstanceState());
        assertEquals(Integer.valueOf(7), again.getValue());
    }
}
