/*
 * Drives the bank lookup and location screens through Robolectric, and checks what they show and
 * which intents they fire. Screens are started either from the home tiles or directly. Location
 * tests first set the device state (an active network, a chosen GPS state, and optionally a
 * granted permission), then push a fix through the shadow LocationManager and run the main looper
 * before asserting. Dialog checks read the most recent dialog Robolectric has recorded.
 */
package tool.video.trueidcallername.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tool.video.trueidcallername.callernamelocation.activity.T_LocationInfoActivity;
import tool.video.trueidcallername.callernamelocation.activity.T_MainActivity;
import tool.video.trueidcallername.callernamelocation.bank.T_Bank_service_activity;
import tool.video.trueidcallername.callernamelocation.bank.T_CheckBankBalance;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BankLocationTest.GeocoderBackend.class)
public class BankLocationTest {

    /**
     * One geocoding backend for every Geocoder, as on a device (Robolectric's own shadow keeps a
     * result per instance, and the location screen makes a new Geocoder for its second lookup).
     */
    @Implements(Geocoder.class)
    public static class GeocoderBackend {
        /**
         * This field is static and shared by every test in the run, so a test that depends on it
         * must assign it rather than rely on the empty default.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return found;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps a home tile and starts the screen it asks for. */
    private static <T extends Activity> T openFromHome(int tile, Class<T> screen) {
        // setup takes the home screen through create, start and resume so its tiles are live.
        T_MainActivity home = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        // The click only records an intent. Building the screen from that intent gives it the same
        // extras the app would pass.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then takes the intent the activity recorded; the result is null if the
     * click started nothing.
     */
    private static Intent tapAndTakeStarted(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchedBankOpensWithItsOwnNumbersAndDialsThem() {
        T_Bank_service_activity bank = openFromHome(R.id.ll_bank_info, T_Bank_service_activity.class);
        ListView list = bank.findViewById(R.id.gridView);
        assertEquals(42, list.getAdapter().getCount());

        ((EditText) bank.findViewById(R.id.editText)).setText("hdfc");
        // Setting the text applies the filter at once, with no looper idling, and narrows the 42
        // rows to a single match.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("HDFC Bank", ((TextView) row.findViewById(R.id.textView1)).getText().toString());

        // The tap target is the row's banklist view. The intent it starts must carry the bank, so
        // that the balance screen shows the bank's name and both of its numbers.
        Intent started = tapAndTakeStarted(bank, row.findViewById(R.id.banklist));
        assertEquals(T_CheckBankBalance.class.getName(), started.getComponent().getClassName());
        T_CheckBankBalance check = Robolectric.buildActivity(T_CheckBankBalance.class, started).setup().get();
        assertEquals("HDFC Bank", text(check, R.id.topbar_title));
        assertEquals("18002703333", text(check, R.id.balanceNumber));
        assertEquals("18004254332", text(check, R.id.customerNumber));

        // Each button starts ACTION_DIAL with a tel: URI built from the number shown on screen,
        // which opens the dialer without placing the call.
        Intent dial = tapAndTakeStarted(check, check.findViewById(R.id.checkBalance));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18002703333", dial.getDataString());
        assertEquals("tel:18004254332", tapAndTakeStarted(check, check.findViewById(R.id.checkCustomer)).getDataString());
    }

    @Test
    public void searchWithNoMatchShowsTheNoDataImage() {
        T_Bank_service_activity bank = openFromHome(R.id.ll_bank_info, T_Bank_service_activity.class);
        View noData = bank.findViewById(R.id.NodataImagesqq);
        // The no-data image starts hidden while the list is full, and appears once the filter
        // leaves zero rows.
        assertEquals(View.GONE, noData.getVisibility());

        ((EditText) bank.findViewById(R.id.editText)).setText("no such bank");
        assertEquals(0, ((ListView) bank.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void locationFixFillsTheFieldsFromTheGeocoder() {
        LocationManager locationManager = device(true);
        // Permission is granted before the screen starts, so this test covers the path where it is
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Park Street, Kolkata");
        address.setLocality("Kolkata");
        address.setAdminArea("West Bengal");
        address.setCountryName("India");
        GeocoderBackend.found = Collections.singletonList(address);

        T_LocationInfoActivity screen = openFromHome(R.id.ll_location_info, T_LocationInfoActivity.class);
        // Runs the main-looper tasks due in the first 600 ms before the fix arrives; the other
        // location tests wait the same amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(88.25);
        // simulateLocation hands the fix to the registered listeners, and idle then runs whatever
        // they posted to the main thread.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // Coordinates appear in the double's plain string form, so 22.5 shows as 22.5 with no
        // fixed decimal padding.
        assertEquals("22.5", text(screen, R.id.txt_latitude));
        assertEquals("88.25", text(screen, R.id.txt_longitude));
        assertEquals("1 Park Street, Kolkata", text(screen, R.id.addresscurrent));
        assertEquals("Kolkata", text(screen, R.id.txt_city));
        assertEquals("West Bengal", text(screen, R.id.txt_state));
        assertEquals("India", text(screen, R.id.txt_country));
    }

    /** Network on and GPS as given; the location permission is left unanswered. */
    private LocationManager device(boolean gps) {
        // A connected Wi-Fi network is set as the active network; the last test shows that without
        // one, the screen offers only a refresh.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // The caller's GPS choice applies only to the GPS provider, and the returned manager is
        // the one tests push fixes through.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return locationManager;
    }

    @Test
    public void locationGrantedAfterTheWaitStillFillsTheScreenAndLeavingStopsUpdates() {
        LocationManager locationManager = device(true);
        GeocoderBackend.found = Collections.emptyList();
        // Built without a home tile and without a granted permission, so the screen is left
        // waiting.
        ActivityController<T_LocationInfoActivity> controller = Robolectric.buildActivity(T_LocationInfoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 600 ms, the most recent dialog is the waiting progress dialog, and it must be
        // showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 0 is PackageManager.PERMISSION_GRANTED. The result is delivered by hand with request
        // code 1, the way the system would deliver it after the user allows access.
        controller.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Only the latitude is set; the longitude keeps its default.
        fix.setLatitude(22.5);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The geocoder finds no place: the fix still shows and the dialog goes.
        assertEquals("22.5", text(controller.get(), R.id.txt_latitude));
        assertFalse(progress.isShowing());

        // Destroying the screen must leave no location listener registered with the manager.
        controller.destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void refusedLocationLetsTheWaitDialogGoAfterTurningOnGps() {
        device(false);
        T_LocationInfoActivity screen = Robolectric.buildActivity(T_LocationInfoActivity.class).setup().get();
        // GPS is off, and -1 is PackageManager.PERMISSION_DENIED; the refusal brings up an alert,
        // and the test presses that alert's positive button.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After 600 ms, whichever dialog was shown last must no longer be up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkShowsNoNetAndRefreshRestarts() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        T_LocationInfoActivity screen = openFromHome(R.id.ll_location_info, T_LocationInfoActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noNet).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nesScroll).getVisibility());

        Intent again = tapAndTakeStarted(screen, screen.findViewById(R.id.refreshhh));
        // filterEquals compares action, data, type, class and categories but not extras. So the
        // refresh must relaunch this same screen and also finish the old one.
        assertTrue(screen.getIntent().filterEquals(again));
        assertTrue(screen.isFinishing());
    }
}
