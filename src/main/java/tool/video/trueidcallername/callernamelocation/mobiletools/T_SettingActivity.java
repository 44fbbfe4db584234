/*
 * Lets the user turn the system vibrate-when-ringing setting on or off, choose the default
 * ringtone, notification tone and alarm tone through the system tone picker, open a
 * vibration-pattern screen in system Settings, and open the device-info and system-info screens.
 * onCreate builds the full-screen layout, shows the native ad and the header animation, and then
 * calls initView, which binds every view and listener. Each tone picker returns to
 * onActivityResult under its own request code (1001, 1002 or 1003). On Android M and later, every
 * change to a system setting first checks WRITE_SETTINGS and sends the user to the app's
 * write-settings page when it is missing. The info screens open through an AdConfig interstitial,
 * and the back press goes through an AdManager interstitial.
 */
package tool.video.trueidcallername.callernamelocation.mobiletools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.activity.T_ActivityDeviceInfo;
import tool.video.trueidcallername.callernamelocation.activity.T_ActivitySystemInfo;

import transition.al_system;

public class T_SettingActivity extends AppCompatActivity implements View.OnClickListener{

    Switch vibrateSwitch;
    /**
     * Cached copy of the system VIBRATE_WHEN_RINGING value (0 or 1). It is read once in initView
     * and updated after each write, and the switch listener uses it to choose what to write next.
     */
    int systemVibrateValue;
    /**
     * Private preference file "vibrate_when_ringing". The switch listener stores the switch state
     * in it under the VIBRATE_WHEN_RINGING key.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    RelativeLayout ringtoneSelect, notificationSelect, alarmSelect;
    LinearLayout vibrationSelect, deviceInfoButton, systemUsageButton;
    ImageView backButton;

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    private void initView() {
        backButton = findViewById(R.id.id_back);
        vibrateSwitch = findViewById(R.id.virb_ringing);

        prefs = getSharedPreferences("vibrate_when_ringing", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Reads the current system value, with 0 as the default when the setting is absent.
        systemVibrateValue =  Settings.System.getInt(getApplicationContext().getContentResolver(),
                Settings.System.VIBRATE_WHEN_RINGING, 0);

        // Only 0 and 1 are handled, so any other value leaves the switch in its layout default.
        switch (systemVibrateValue) {
            case 0:
                vibrateSwitch.setChecked(false);
                break;
            case 1:
                vibrateSwitch.setChecked(true);
                break;
        }

        ringtoneSelect = findViewById(R.id.ringtone_select);
        notificationSelect = findViewById(R.id.notification_select);
        alarmSelect = findViewById(R.id.alarm_select);
        vibrationSelect = findViewById(R.id.vibration_select);

        // The listener is attached after setChecked above, so setting the initial state does not
        // trigger a write. Example: the system value is 0 and permission is missing; checking the
        // switch gives isChecked true against a cached false, which opens settings and resets the
        // switch to false.
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without WRITE_SETTINGS the system value can't change: the switch goes back to it
                // and the app's write-settings page is opened, as for the tone pickers. Going back
                // calls here again with the stored value, which needs nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(T_SettingActivity.this)) {
                    if (isChecked != (systemVibrateValue == 1)) {
                        Toast.makeText(getApplicationContext(), " Please Allow WRITE SETTINGS ", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        buttonView.setChecked(systemVibrateValue == 1);
                    }
                    return;
                }
                // The switch state is saved synchronously before the system setting is touched.
                prefsEditor.putBoolean(Settings.System.VIBRATE_WHEN_RINGING, isChecked);
                prefsEditor.commit();

                // Flip the system setting and remember the value now stored
                switch (systemVibrateValue) {

                    // The value written comes from the cached value and not from isChecked, so
                    // each change simply flips it: a cached 0 writes 1. If the cached value is
                    // neither 0 nor 1, no case matches and the system setting is left as it was.
                    case 0:
                        Settings.System.putInt(getApplicationContext().getContentResolver(),
                                Settings.System.VIBRATE_WHEN_RINGING, 1);
                        systemVibrateValue = 1;
                        break;

                    case 1:
                        Settings.System.putInt(getApplicationContext().getContentResolver(),
                                Settings.System.VIBRATE_WHEN_RINGING, 0);
                        systemVibrateValue = 0;
                        break;
                }
            }
        });

        ringtoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current default is preselected in the picker.
                Uri currentTone= RingtoneManager.getActualDefaultRingtoneUri(T_SettingActivity.this,
                        RingtoneManager.TYPE_RINGTONE);
                // Request code 1001 sends the result to the ringtone branch of onActivityResult.
                Intent intent1 = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_RINGTONE);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        currentTone);
                // The picker offers a silent entry and hides the "Default" entry.
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
                intent1.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
                startActivityForResult(intent1, 1001);
            }
        });

        notificationSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1002. The silent and default extras are not set, so the
                // picker's own defaults apply.
                Intent intent2 = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent2.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_NOTIFICATION);
                intent2.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Notification Tone");
                intent2.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        RingtoneManager.getActualDefaultRingtoneUri(T_SettingActivity.this, RingtoneManager.TYPE_NOTIFICATION));
                startActivityForResult(intent2, 1002);
            }
        });

        vibrationSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets one explicit activity inside the system Settings package. If that
                // activity cannot be started, the exception is swallowed and the tap does nothing.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setClassName("com.android.settings",
                        "com.android.settings.personalvibration.SelectPatternDialog");
                try {
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        });

        alarmSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1003, with the current alarm tone preselected.
                Intent intent3 = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent3.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_ALARM);
                intent3.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Alarm Tone");
                intent3.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        RingtoneManager.getActualDefaultRingtoneUri(T_SettingActivity.this, RingtoneManager.TYPE_ALARM));
                startActivityForResult(intent3, 1003);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the ad-gated exit also runs for this button.
                onBackPressed();
            }
        });

        deviceInfoButton = findViewById(R.id.device_info);
        systemUsageButton = findViewById(R.id.system_usage);

        // Both info buttons are handled in this activity's onClick, which tells them apart by view
        // id.
        deviceInfoButton.setOnClickListener(this);
        systemUsageButton.setOnClickListener(this);
    }

    /**
     * Starts the target only from the interstitial's onComplete callback, so the screen opens
     * after the ad flow ends rather than right away.
     */
    private void openWithAd(final Intent target) {
        AdConfig.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                startActivity(target);
            }
        }, "", AdConfig.openScreenPlacement);

    }

    /**
     * Applies the picked tone as the system default for the request's type. A cancelled picker
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // The picker returns null here when Silent is chosen.
            Uri pickedUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The three cases differ only in the tone type they set.
            switch (requestCode) {
                case 1001:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, pickedUri);
                        } else {
                            // Without WRITE_SETTINGS the pick is dropped and the app's
                            // write-settings page is opened, so the user must pick again after
                            // granting.
                            Toast.makeText(getApplicationContext(), " Please Allow WRITE SETTINGS ", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                            intent1.setData(Uri.parse("package:" + getPackageName()));
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                            return;
                        }
                    }
                    return;
                case 1002:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, pickedUri);
                        } else {
                            // The same permission fallback as for the ringtone: the notification
                            // pick is dropped.
                            Toast.makeText(getApplicationContext(), " Please Allow WRITE SETTINGS ", Toast.LENGTH_SHORT).show();
                            Intent intent2 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                            intent2.setData(Uri.parse("package:" + getPackageName()));
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                            return;
                        }
                    }
                    return;
                case 1003:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, pickedUri);
                        } else {
                            // The same permission fallback: the alarm pick is dropped.
                            Toast.makeText(getApplicationContext(), " Please Allow WRITE SETTINGS ", Toast.LENGTH_SHORT).show();
                            Intent intent3 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                            intent3.setData(Uri.parse("package:" + getPackageName()));
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent3);
                            return;
                        }
                    }
                    return;
                // Any other request code is ignored.
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen at once. finish() and the al_system.DownToUp call run
        // only when the AdManager interstitial reports completion.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                T_SettingActivity.this.finish();
                al_system.DownToUp(T_SettingActivity.this);
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onClick(View view) {
        // Only the device_info and system_usage ids are registered with this listener, and any
        // other id is ignored.
        switch (view.getId()) {
            case R.id.device_info:
                openWithAd(new Intent(this, T_ActivityDeviceInfo.class));
                break;
            case R.id.system_usage:
                openWithAd(new Intent(this, T_ActivitySystemInfo.class));
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_setting);
        // The native ad and the header animation use views from the layout, so they come after
        // setContentView. initView runs last.
        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks both ad objects to load an interstitial on every resume. openWithAd shows through
        // AdConfig and onBackPressed shows through AdManager.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[1], "");
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }


}
