package jp.co.telmetia.runpassport.ui.race;

import static jp.co.telmetia.runpassport.ui.race.RaceFlow.next;
import static jp.co.telmetia.runpassport.ui.race.RaceFlow.tapRow;
import static jp.co.telmetia.runpassport.ui.race.RaceFlow.waitForAlert;
import static jp.co.telmetia.runpassport.ui.race.RaceFlow.waitForText;
import static jp.co.telmetia.runpassport.ui.race.RaceFlow.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.top.TopActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a race from the entered tab's "add" button.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRaceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.defaultPort());
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private TopActivity mTop;

    @Before
    public void setUp() throws Exception {
        RaceFlow.newDevice();
        mTop = Robolectric.buildActivity(TopActivity.class).setup().get();
    }

    /** The method dialog of the entered tab's add button. */
    private Dialog addRace() {
        waitForText(mTop.getWindow().getDecorView(), "Sakura City Marathon");
        mTop.findViewById(R.id.btn_add_race).performClick();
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

        code.setText("0000");
        modal.findViewById(R.id.btn_import_race).performClick();
        assertEquals(modal.getString(R.string.alert_import_runpasscode_error_message), waitForAlert());
        RaceFlow.closeAlert();

        code.setText("4821");
        modal.findViewById(R.id.btn_import_race).performClick();
        assertEquals(modal.getString(R.string.alert_import_runpasscode_complete_message), waitForAlert());
        RaceFlow.closeAlert();
        waitUntil("the modal to close", modal::isFinishing);
        waitForText(mTop.getWindow().getDecorView(), "Hillside Trail 25K");
    }

    @Test
    public void theOtherMethodsOpenTheRaceSearchAndThePartnerApp() {
        addRace().findViewById(R.id.btn_entry_by_runnet).performClick();
        Intent search = RaceFlow.started();
        assertEquals(WebViewModalActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Constants.Url.Runnet.RACE_SEARCH,
                search.getBundleExtra("contentFragmentArguments").getString("path"));

        addRace().findViewById(R.id.btn_entry_by_dore_hashiru).performClick();
        // the partner app is not installed: its store page
        assertEquals("market://details?id=jp.runnet.dore_hashiru", RaceFlow.started().getDataString());
    }
}
