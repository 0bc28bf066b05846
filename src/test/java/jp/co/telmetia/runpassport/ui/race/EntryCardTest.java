/*
 * Tests the entry card of an entered race from start to finish. setUp opens the race from the top
 * screen, switches to the certificate tab, opens the card's form and fills in the emergency
 * contact. agree fills the required extra item, confirms, ticks each covenant and taps the agree
 * button. One test then checks that the certificate screen shows its number; the other checks that
 * a blank item brings the agreements error and that no screen is started. mForm is shared by
 * setUp, agree and both tests, so agree depends on setUp having run.
 */
package jp.co.telmetia.runpassport.ui.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvabex.lib.widget.utils.ViewPagerUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.concurrent.TimeUnit;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;
import jp.co.telmetia.runpassport.ui.race.certificate.LogoModalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The entry card of an entered race: its emergency contact and covenants agreed from the
 * certificate tab, then the certificate itself.
 */
public class EntryCardTest extends RaceFlow {

    /**
     * The form opened in setUp. It holds the contact fields, then the extra items, and then the
     * covenant list.
     */
    private ModalActivity mForm;

    /** Opens the card of the seed's entered race and fills in its emergency contact. */
    @Before
    public void setUp() {
        tapRow(mTop.getWindow().getDecorView(), "Sakura City Marathon");
        RaceDetailActivity detail = next(RaceDetailActivity.class);
        // A tab's position in the pager is its enum ordinal, so both the tab strip and the page
        // lookup use this value.
        int tab = RaceDetailActivity.Tab.Certificate.ordinal();
        ((SmartTabLayout) detail.findViewById(R.id.pager_tab)).getTabAt(tab).performClick();
        View certificates = ViewPagerUtils.getPageFragment(detail.getSupportFragmentManager(),
                detail.findViewById(R.id.pager), tab).getView();
        // The certificate page fills in only after the backend answers, so the detail button may
        // not exist yet when the tab first shows.
        waitUntil("the entry card", () -> certificates.findViewById(R.id.btn_show_detail) != null);
        certificates.findViewById(R.id.btn_show_detail).performClick();

        mForm = next(ModalActivity.class);
        ((EditText) mForm.findViewById(R.id.edit_name)).setText("Hanako Yamada");
        ((EditText) mForm.findViewById(R.id.edit_relationship)).setText("spouse");
        ((EditText) mForm.findViewById(R.id.edit_phone)).setText("0900000000");
    }

    /** Fills the first extra item (required), confirms and ticks every covenant. */
    private void agree(String medicalConditions) {
        ViewGroup items = mForm.findViewById(R.id.list_additional_item);
        ((EditText) items.findViewById(R.id.edit)).setText(medicalConditions);
        // Registering shows an alert, and the test waits for the covenant list only after that
        // alert is closed.
        mForm.findViewById(R.id.btn_registration).performClick();
        waitForAlert();
        closeAlert();

        waitUntil("the covenants", () -> mForm.findViewById(R.id.list_covenant) != null);
        ViewGroup covenants = mForm.findViewById(R.id.list_covenant);
        // Only rows that have a checkbox are ticked and counted. The test expects exactly 2
        // covenants, and the agree button must be enabled once both are ticked.
        int ticked = 0;
        for (int i = 0; i < covenants.getChildCount(); i++) {
            CheckBox checkBox = covenants.getChildAt(i).findViewById(R.id.checkbox);
            if (checkBox != null) {
                checkBox.setChecked(true);
                ticked++;
            }
        }
        assertEquals(2, ticked);
        View agree = mForm.findViewById(R.id.btn_agree);
        assertEquals(true, agree.isEnabled());
        agree.performClick();
    }

    @Test
    public void agreeingWithEveryItemShowsTheCertificateWithItsNumber() {
        agree("none");

        // The certificate screen is built from the intent that the agree step started, because
        // Robolectric records started activities instead of launching them.
        ActivityController<LogoModalActivity> certificate =
                Robolectric.buildActivity(LogoModalActivity.class, started()).setup();
        // The number card is filled after a backend call, so the test keeps polling until the
        // expected 1024 appears instead of reading the card once.
        waitUntil("the number card", () -> "1024".equals(
                ((TextView) certificate.get().findViewById(R.id.number_card)).getText().toString()));

        // the details slide up, and the screen is left before the slide ends
        certificate.get().findViewById(R.id.detail_handle).performClick();
        // Destroying the screen while the slide animation is still running, and then idling the
        // looper for 500 ms, makes the test fail if any pending animation step throws after
        // destroy.
        certificate.pause().stop().destroy();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aRequiredItemLeftBlankIsRefusedWithTheAlert() {
        // A value made only of spaces must count as a blank required item.
        agree("   ");

        assertEquals(mForm.getString(R.string.alert_api_error_agreements_message), waitForAlert());
        // peek looks at the next started intent without taking it. Null means the refused
        // agreement started no certificate screen.
        assertNull(peek());
    }
}
