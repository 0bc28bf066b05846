/*
 * Checks that the licences chosen in LicensePickerFragment survive a save and restore. A list
 * holding one License with id 3 is written by onSaveInstanceState and read back by a new
 * fragment's onCreate, and the restored list must equal the original.
 */
package jp.co.telmetia.runpassport.ui.common.picker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import jp.co.telmetia.runpassport.api.model.License;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicensePickerStateTest {

    @Test
    public void chosenLicencesSurviveTheScreenBeingMadeAgain() {
        License license = new License();
        license.id = 3;
        LicensePicker.LicensePickerFragment picker = new LicensePicker.LicensePickerFragment();
        picker.mSelectedItems = new ArrayList<>();
        picker.mSelectedItems.add(license);
        Bundle state = new Bundle();
        picker.onSaveInstanceState(state);

        LicensePicker.LicensePickerFragment again = new LicensePicker.LicensePickerFragment();
        again.onCreate(state);
        // assertEquals compares the lists element by element with equals, so the restored License
        // must be equal to the saved one.
        assertEquals(picker.mSelectedItems, again.mSelectedItems);
    }
}
