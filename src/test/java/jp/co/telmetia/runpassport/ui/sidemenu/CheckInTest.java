/*
 * Takes the check-in screen through three backend answers, using a GPS position set in the
 * location shadow. The first check-in attempt asks for fine location permission, which the test
 * grants and reports back. That attempt is made from a position outside the area and gets the area
 * error. A volunteer check-in then asks for four digits through number pickers, and a wrong code
 * gets the password error. Last, a check-in inside the area disables the row's button and raises
 * the profile's run mile, and afterwards only that check-in is reported as finished. The helpers
 * set the last known GPS fix, fill the pickers and confirm, and find a row's binding by check-in
 * id.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.CheckIn;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ListItemCheckinBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Check-in (J13): the location permission, the position from the platform's location through
 * RxLocation, the password of a volunteer check-in, the backend's area and password checks.
 */
public class CheckInTest extends SideMenuTestBase {

    /**
     * The centre of the check-in area. Positions are set relative to it, and the test expects 0.1
     * degree of latitude away to fall outside the area.
     */
    private static final double AREA_LAT = 35.7236;
    private static final double AREA_LON = 140.2241;

    @Test
    public void checkInInsideTheAreaSucceedsOutsideGets461AndAWrongPasswordGets463() {
        CheckInFragment screen = openFromMenu(R.id.side_menu_checkin, CheckInFragment.class);
        RecyclerView list = find(screen.getView(), RecyclerView.class);
        // Rows arrive after a backend call, so the test waits until the binding for check-in 501
        // is attached.
        mApp.runUntil(() -> row(list, 501) != null);

        // far from the venue: the location permission is asked first, then 461
        setPosition(AREA_LAT + 0.1, AREA_LON);
        row(list, 502).btnCheckIn.performClick();
        // Robolectric's activity shadow records the permission request. The wait ends only when
        // the first permission requested is fine location.
        mApp.runUntil(() -> Manifest.permission.ACCESS_FINE_LOCATION.equals(shadowOf(screen.getActivity()).getLastRequestedPermission().requestedPermissions[0]));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric shows no system dialog to answer, so the grant is set on the application
        // shadow and the result is delivered to the activity by hand.
        screen.getActivity().onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        mApp.runUntil(() -> mApp.alert() != null);
        assertEquals(mTop.getString(R.string.alert_api_error_checkin_area_message), messageOf(mApp.alert()));
        // Dismissed before the next step, whose waits look for a new alert.
        mApp.alert().dismiss();

        // the volunteer check-in asks its 4 digits; a wrong one: 463
        setPosition(AREA_LAT, AREA_LON);
        row(list, 503).btnCheckIn.performClick();
        // The first wait looks for an alert holding a NumberPicker, which is the code entry. After
        // the digits are confirmed, the next wait looks for an alert without one, which is the
        // result message.
        mApp.runUntil(() -> mApp.alert() != null && find(mApp.alert().getWindow().getDecorView(), NumberPicker.class) != null);
        enterDigits(mApp.alert(), 1, 2, 3, 4);
        mApp.runUntil(() -> mApp.alert() != null && find(mApp.alert().getWindow().getDecorView(), NumberPicker.class) == null);
        assertEquals(mTop.getString(R.string.alert_api_error_checkin_password_message), messageOf(mApp.alert()));
        mApp.alert().dismiss();

        // inside the area: checked in, and the run mile of the profile follows
        int milesBefore = UserProfile.blockingObserve().run_mile.mile;
        ListItemCheckinBinding reception = row(list, 501);
        reception.btnCheckIn.performClick();
        // A disabled button is the sign that the row is checked in. The profile is then read again
        // until its mile has grown.
        mApp.runUntil(() -> !reception.btnCheckIn.isEnabled());
        mApp.runUntil(() -> UserProfile.blockingObserve().run_mile.mile == milesBefore + 30);
        // Fetches the list straight from the API and requires finished to be true for 501 and
        // false for every other check-in, so the two refused attempts must have recorded nothing.
        List<CheckIn> checkins = mApp.await(RunPassportApi.sharedService().getCheckins()).body();
        for (CheckIn checkin : checkins) {
            assertEquals(checkin.id == 501, checkin.finished);
        }
    }

    /**
     * Enables the GPS provider on the LocationManager shadow and sets its last known fix, with the
     * current time as the fix's timestamp.
     */
    private static void setPosition(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void enterDigits(AlertDialog alert, int... digits) {
        // Assumes the number pickers are siblings under one parent, one per digit in order, so
        // child i receives digit i. The first digits.length children must all be NumberPickers, or
        // the cast fails.
        ViewGroup frame = (ViewGroup) find(alert.getWindow().getDecorView(), NumberPicker.class).getParent();
        for (int i = 0; i < digits.length; i++) {
            ((NumberPicker) frame.getChildAt(i)).setValue(digits[i]);
        }
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Checks only the RecyclerView's attached children and reads each one's data binding. It
     * returns null for a row that is not yet bound or is off screen, which is why callers poll it
     * inside runUntil.
     */
    static ListItemCheckinBinding row(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (binding instanceof ListItemCheckinBinding && ((ListItemCheckinBinding) binding).getCheckin().id == id) {
                return (ListItemCheckinBinding) binding;
            }
        }
        return null;
    }
}
