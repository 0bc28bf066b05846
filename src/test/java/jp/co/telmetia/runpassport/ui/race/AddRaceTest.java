/*
 * Tests the add-race dialog of the top screen's entered tab against the backend that RaceFlow
 * starts. One test picks the code method, chooses a race in a modal list and submits a wrong code
 * and then a right one. It checks the alert for each attempt and that the race then shows on the
 * top screen. The other test checks what the two remaining methods start: the web view modal with
 * the race search path, and the partner app's store page when that app is not installed.
 */
package jp.co.telmetia.runpassport.ui.race;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a race from the entered tab's "add" button.
 */
public class AddRaceTest extends RaceFlow {

    /** The method dialog of the entered tab's add button. */
    private Dialog addRace() {
        // Waiting for an entered race's name makes sure the top screen has loaded its lists before
        // the add button is tapped.
        waitForText(mTop.getWindow().getDecorView(), "Sakura City Marathon");
        mTop.findViewById(R.id.btn_add_race).performClick();
        // getLatestDialog can return null or a dialog that is already closed, so the wait checks
        // both that a dialog exists and that it is showing.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theRightRunPassCodeAddsTheRaceToTheEnteredTabAndAWrongOneIsRefused() {
        addRace().findViewById(R.id.btn_entry_by_runpass_code).performClick();
        ModalActivity modal = next(ModalActivity.class);
        tapRow(modal.getWindow().getDecorView(), "Hillside Trail 25K");
        waitUntil("the race", () -> modal.findViewById(R.id.edit_runpass_code) != null);
        EditText code = modal.findViewById(R.id.edit_runpass_code);

        // A code that is refused must raise the error alert and leave the modal open, which is why
        // the same field is used again for the next attempt.
        code.setText("0000");
        modal.findViewById(R.id.btn_import_race).performClick();
        assertEquals(modal.getString(R.string.alert_import_runpasscode_error_message), waitForAlert());
        closeAlert();

        // After the accepted code, the completion alert must be closed before the modal finishes
        // and the race shows among the entered ones.
        code.setText("4821");
        modal.findViewById(R.id.btn_import_race).performClick();
        assertEquals(modal.getString(R.string.alert_import_runpasscode_complete_message), waitForAlert());
        closeAlert();
        waitUntil("the modal to close", modal::isFinishing);
        waitForText(mTop.getWindow().getDecorView(), "Hillside Trail 25K");
    }

    @Test
    public void theOtherMethodsOpenTheRaceSearchAndThePartnerApp() {
        addRace().findViewById(R.id.btn_entry_by_runnet).performClick();
        Intent search = started();
        // The race search opens as a web view modal, and its content fragment gets the page from
        // the path in the contentFragmentArguments bundle.
        assertEquals(WebViewModalActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Constants.Url.Runnet.RACE_SEARCH,
                search.getBundleExtra("contentFragmentArguments").getString("path"));

        addRace().findViewById(R.id.btn_entry_by_dore_hashiru).performClick();
        // the partner app is not installed: its store page
        assertEquals("market://details?id=jp.runnet.dore_hashiru", started().getDataString());
    }
}
