/*
 * Opens the system usage and device info screens from the settings screen and checks what their
 * fragments show. The battery figures come from a sticky battery broadcast, memory comes from the
 * shadow activity manager, and the build and display values come from the platform. Buttons swap
 * the fragment held in framcontainer; the tap helper idles the main looper so each swap has
 * finished before views are read. Battery data is sent before a screen opens so the battery tab
 * has a broadcast to show.
 */
package tool.video.trueidcallername.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tool.video.trueidcallername.callernamelocation.activity.BatteryInfoFragment;
import tool.video.trueidcallername.callernamelocation.activity.DeviceOneFragment;
import tool.video.trueidcallername.callernamelocation.activity.DeviceTwoFragment;
import tool.video.trueidcallername.callernamelocation.activity.NotSystemFragment;
import tool.video.trueidcallername.callernamelocation.mobiletools.T_SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The application context sends the broadcasts and owns the shadow activity manager that the
     * screens read memory from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens an info screen the way the app does: its button on the settings screen. */
    private FragmentActivity openFromSettings(int buttonId) throws Exception {
        T_SettingActivity settings = Robolectric.buildActivity(T_SettingActivity.class).setup().get();
        settings.findViewById(buttonId).performClick();
        // The settings button only starts an intent; the class it names is built with that intent.
        Intent started = shadowOf(settings).getNextStartedActivity();
        Class<? extends FragmentActivity> screen =
                Class.forName(started.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void tap(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment transactions are committed asynchronously, so idling lets the new fragment's
        // views exist before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object shown(FragmentActivity activity) {
        // Returns whichever fragment currently occupies framcontainer, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framcontainer);
    }

    private void sendBattery(int plugged, int health) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Fixed values: level 45 of scale 100 shows as '45.0', voltage 4012 as '4012', and
        // temperature 315 in tenths of a degree as '31.5 *C'.
        battery.putExtra("level", 45).putExtra("scale", 100).putExtra("plugged", plugged)
                .putExtra("technology", "Li-ion").putExtra("voltage", 4012)
                .putExtra("temperature", 315).putExtra("health", health);
        // Sticky, so a receiver registered later still receives the last battery intent at once.
        context.sendStickyBroadcast(battery);
    }

    @Test
    public void systemInfoShowsTheBatteryBroadcastAndSwitchesToMemory() throws Exception {
        // Plugged 2 and health 2 are BatteryManager's USB and good codes, shown as 'USB Charging'
        // and 'Good'.
        sendBattery(2, 2);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB total and 1L << 30 is 1 GiB available; the expected texts go through
        // Formatter so they follow its units.
        memory.totalMem = 3L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        FragmentActivity screen = openFromSettings(R.id.system_usage);
        assertTrue(shown(screen) instanceof BatteryInfoFragment);
        assertEquals("45.0", text(screen, R.id.batt_level_value));
        assertEquals("USB Charging", text(screen, R.id.batt_status_val));
        assertEquals("Li-ion", text(screen, R.id.batt_tech_val));
        assertEquals("4012", text(screen, R.id.batt_voltage_val));
        assertEquals("31.5 *C", text(screen, R.id.batt_temp_val));
        assertEquals("Good", text(screen, R.id.batt_health_val));

        // Switching to memory must hide system2 and show unsystem1; tapping unsystem1 reverses
        // both.
        tap(screen, R.id.system2);
        assertTrue(shown(screen) instanceof NotSystemFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unsystem1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.system2).getVisibility());
        assertEquals(Formatter.formatFileSize(screen, 3L << 30), text(screen, R.id.memory_total_val));
        assertEquals(Formatter.formatFileSize(screen, 1L << 30), text(screen, R.id.memory_avail_val));

        tap(screen, R.id.unsystem1);
        assertTrue(shown(screen) instanceof BatteryInfoFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.system2).getVisibility());
    }

    @Test
    public void batteryTabNamesEveryPlugAndHealthCode() throws Exception {
        // Arrays pair by index: plug codes 1, 4 and 0 read as AC, wireless and not charging, and
        // health codes 3 to 6 as over heat, dead, over voltage and unspecified failure. Health 1
        // and 7 both read Unknown, and the last pair reads USB and Good.
        int[] plugged = {1, 4, 0, 2, 2, 2, 2};
        int[] health = {3, 4, 5, 6, 1, 7, 2};
        String[][] shown = {{"AC Charging", "Over Heat"}, {"WIRELESS Charging", "Dead"},
                {"NOT Charging", "Over Voltage"}, {"USB Charging", "Unspecified Failure"},
                {"USB Charging", "Unknown"}, {"USB Charging", "Unknown"}, {"USB Charging", "Good"}};
        sendBattery(2, 2);
        FragmentActivity screen = openFromSettings(R.id.system_usage);
        for (int i = 0; i < plugged.length; i++) {
            sendBattery(plugged[i], health[i]);
            // Tapping away and back rebuilds the battery tab, so it shows the broadcast just sent.
            tap(screen, R.id.system2);
            tap(screen, R.id.unsystem1);
            assertEquals(shown[i][0], text(screen, R.id.batt_status_val));
            assertEquals(shown[i][1], text(screen, R.id.batt_health_val));
        }
    }

    @Test
    public void deviceInfoShowsBuildAndSwitchesToTheDisplay() throws Exception {
        FragmentActivity screen = openFromSettings(R.id.device_info);
        assertTrue(shown(screen) instanceof DeviceOneFragment);
        assertEquals(Build.MODEL, text(screen, R.id.device_model_val));
        assertEquals(Build.MANUFACTURER, text(screen, R.id.device_manufacturer_val));
        assertEquals(Build.BRAND, text(screen, R.id.device_brand_val));
        assertEquals(Build.VERSION.RELEASE, text(screen, R.id.device_version_val));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(screen, R.id.device_api_val));

        tap(screen, R.id.device2);
        assertTrue(shown(screen) instanceof DeviceTwoFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.undevice1).getVisibility());
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // The resolution text is the width, ' x ', then the height, taken from the screen's
        // display metrics.
        assertEquals(metrics.widthPixels + " x " + metrics.heightPixels, text(screen, R.id.display_resolution_val));

        // Tapping undevice1 must bring back the first device fragment and show device1 again.
        tap(screen, R.id.undevice1);
        assertTrue(shown(screen) instanceof DeviceOneFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device1).getVisibility());
    }
}
