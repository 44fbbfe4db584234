/*
 * Shows battery and uptime details by reading the sticky battery-changed broadcast once, when the
 * view is built. onCreateView inflates the layout, takes the last battery intent and looks up each
 * view, then calls updateBatteryViews. That method fills every view it found through small
 * getters, each reading one extra from the stored intent. onResume runs the same update with that
 * stored intent, so battery values stay as captured at view creation while the uptime text is
 * recomputed. The getters need batteryIntent to be set, so none of them may run before
 * onCreateView.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tool.video.trueidcallername.callernamelocation.R;

public class BatteryInfoFragment extends Fragment{
    private TextView levelText;
    private TextView healthText;
    private TextView temperatureText;
    private TextView voltageText;
    private TextView uptimeText;
    private TextView technologyText;
    private TextView pluggedText;
    private ProgressBar batteryProgress;

    /**
     * Snapshot of the last battery-changed broadcast; set only in onCreateView and read by each
     * battery getter.
     */
    private Intent batteryIntent;
    private BatteryFragmentListener listener;
    private View rootView;

    private String getHealthStatus() {
        String str;
        // A missing health extra reads as unknown. Good, overheat, dead and over-voltage are
        // matched directly, and unspecified failure falls to the final else; every other code,
        // including unknown or cold, gives "Unknown".
        int health = this.batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            str = "Good";
        } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            str = "Over Heat";
        } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            str = "Dead";
        } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            str = "Over Voltage";
        } else if (health != BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            str = "Unknown";
        } else {
            str = "Unspecified Failure";
        }
        return str;
    }

    private float getBatteryLevelPercent() {
        // Raw level and scale extras, where -1 marks a missing value.
        int level = this.batteryIntent.getIntExtra("level", -1);
        int scale = this.batteryIntent.getIntExtra("scale", -1);
        // If either extra is missing the method returns 50 and leaves the progress bar alone.
        // Otherwise the bar gets the raw level and the result is level over scale as a percentage:
        // level 45 with scale 100 gives 45.0, which updateBatteryViews prints as "45.0".
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        this.batteryProgress.setProgress(level);
        return ((float) level) / ((float) scale) * 100.0f;
    }

    private String getPluggedStatus() {
        String str;
        // An absent extra reads as -1, and both that and 0 (running on battery) fall to "NOT
        // Charging"; USB is matched by the final else.
        int plugged = this.batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            str = "WIRELESS Charging";
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            str = "AC Charging";
        } else if (plugged != BatteryManager.BATTERY_PLUGGED_USB) {
            str = "NOT Charging";
        } else {
            str = "USB Charging";
        }
        return str;
    }

    private String getTechnology() {
        Bundle extras = this.batteryIntent.getExtras();
        // getClass() on null throws NullPointerException, so a broadcast with no extras fails here
        // rather than at getString.
        extras.getClass();
        return extras.getString("technology");
    }

    private String getTemperatureText() {
        // The temperature extra is in tenths of a degree, so 315 becomes "31.5 *C"; a missing
        // extra yields "-0.1 *C".
        return String.valueOf(((float) this.batteryIntent.getIntExtra("temperature", -1)) / 10.0f) + " *C";
    }

    private String getVoltageText() {
        // Shows the raw integer extra, or "-1" when it is absent.
        return String.valueOf(this.batteryIntent.getIntExtra("voltage", -1));
    }

    /**
     * Each view is null-checked because findViewById returns null when the layout lacks that id.
     * The level getter also moves the progress bar as a side effect.
     */
    private void updateBatteryViews() {
        TextView levelView = this.levelText;
        if (levelView != null) {
            levelView.setText(String.valueOf(getBatteryLevelPercent()));
        }
        TextView pluggedView = this.pluggedText;
        if (pluggedView != null) {
            pluggedView.setText(getPluggedStatus());
        }
        TextView technologyView = this.technologyText;
        if (technologyView != null) {
            technologyView.setText(getTechnology());
        }
        TextView voltageView = this.voltageText;
        if (voltageView != null) {
            voltageView.setText(getVoltageText());
        }
        TextView temperatureView = this.temperatureText;
        if (temperatureView != null) {
            temperatureView.setText(getTemperatureText());
        }
        TextView healthView = this.healthText;
        if (healthView != null) {
            healthView.setText(getHealthStatus());
        }
        TextView uptimeView = this.uptimeText;
        if (uptimeView != null) {
            uptimeView.setText(getUptimeText());
        }
    }

    private String getUptimeText() {
        // Milliseconds since boot, deep sleep included, broken into days, hours, minutes and
        // seconds by repeated divide and remainder. A unit is printed only when the remaining time
        // is strictly greater than it. For example, 90061000 ms gives "1 days 1 hours 1 min. " and
        // drops the exact 1000 ms left over. Anything under one second gives an empty string.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        StringBuilder sb = new StringBuilder("");
        if (elapsedRealtime > 86400000L) {
            sb.append(elapsedRealtime / 86400000L);
            sb.append(" days ");
            elapsedRealtime %= 86400000L;
        }
        if (elapsedRealtime > 3600000L) {
            sb.append(elapsedRealtime / 3600000L);
            sb.append(" hours ");
            elapsedRealtime %= 3600000L;
        }
        if (elapsedRealtime > 60000L) {
            sb.append(elapsedRealtime / 60000L);
            sb.append(" min. ");
            elapsedRealtime %= 60000L;
        }
        if (elapsedRealtime > 1000L) {
            sb.append(elapsedRealtime / 1000L);
            sb.append(" sec.");
        }
        return sb.toString();
    }

    @Override
    public void onResume() {
        // Refreshes the views each time the page returns; battery values come from the stored
        // snapshot, so mainly the uptime changes.
        super.onResume();
        updateBatteryViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.t_fragment_system_info_page1, container, false);
        Activity activity = getActivity();
        activity.getClass();
        // With a null receiver nothing is registered; the call only returns the sticky
        // battery-changed intent, or null if none has been sent.
        this.batteryIntent = activity.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.levelText = this.rootView.findViewById(R.id.batt_level_value);
        this.pluggedText = this.rootView.findViewById(R.id.batt_status_val);
        this.technologyText = this.rootView.findViewById(R.id.batt_tech_val);
        this.voltageText = this.rootView.findViewById(R.id.batt_voltage_val);
        this.temperatureText = this.rootView.findViewById(R.id.batt_temp_val);
        this.healthText = this.rootView.findViewById(R.id.batt_health_val);
        this.batteryProgress = this.rootView.findViewById(R.id.progressBar);
        this.uptimeText = this.rootView.findViewById(R.id.system_up_time);
        // Selecting the uptime view lets it scroll if its layout sets marquee ellipsizing.
        this.uptimeText.setSelected(true);
        // Fills the views before returning, so the view already carries data when it is first
        // attached.
        updateBatteryViews();
        return this.rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public interface BatteryFragmentListener {
    }
}
