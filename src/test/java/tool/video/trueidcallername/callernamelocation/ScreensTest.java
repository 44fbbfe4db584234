/*
 * Robolectric tests that drive the app's screens through their real click handlers and check what
 * results: started intents, view visibility, dialogs, toasts, history rows and system settings.
 * Most tests reach a screen the way a user would. The launch intent builds ExtraActivity, its
 * video button gives the intent that builds T_MainActivity, and a home tile gives the intent that
 * builds the target screen, so a broken link anywhere on that path fails the test. The
 * empty-history test relies on Robolectric giving each test a fresh application whose history
 * database holds no rows.
 */
package tool.video.trueidcallername.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tool.video.trueidcallername.callernamelocation.DATABASE.HistoryDbHelper;
import tool.video.trueidcallername.callernamelocation.DATABASE.HistoryItem;
import tool.video.trueidcallername.callernamelocation.DATABASE.T_SearchHistoryActivity;
import tool.video.trueidcallername.callernamelocation.Trueidcaller.T_truecaller_Menu_Activity;
import tool.video.trueidcallername.callernamelocation.activity.T_ActivityDeviceInfo;
import tool.video.trueidcallername.callernamelocation.activity.T_ActivitySystemInfo;
import tool.video.trueidcallername.callernamelocation.activity.T_LocationInfoActivity;
import tool.video.trueidcallername.callernamelocation.activity.T_MainActivity;
import tool.video.trueidcallername.callernamelocation.bank.T_Bank_service_activity;
import tool.video.trueidcallername.callernamelocation.compass.TYPECOMPASS.T_CategoryActivity;
import tool.video.trueidcallername.callernamelocation.mobiletools.T_SettingActivity;
import tool.video.trueidcallername.callernamelocation.ussdcode.T_USSDMainActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Robolectric's application for the running test. It supplies the package name, the content
     * resolver and system services. It is also passed to HistoryDbHelper, so rows the test inserts
     * are the ones the history screen lists.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks a view and returns the intent it started. */
    private static Intent click(Activity activity, int id) {
        // performClick runs the listener at once, but work the listener posts to the main looper
        // would not have run yet. Idling the looper runs those posts before the shadow is read.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the oldest intent not yet read, so each call consumes one.
        // It gives null when nothing was started, as the second rate click relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The home screen as the entry screen's video button opens it. */
    private T_MainActivity home() {
        // The entry screen is given the same launch intent a launcher would send; the class to
        // build is still named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ExtraActivity entry = Robolectric.buildActivity(ExtraActivity.class, launch).setup().get();
        Intent started = click(entry, R.id.btn_video);
        // Every test that goes through home() also checks that the video button opens
        // T_MainActivity.
        assertEquals(T_MainActivity.class.getName(), started.getComponent().getClassName());
        // The home screen is built from the very intent the button started, so any extras the
        // entry screen set reach T_MainActivity.
        return Robolectric.buildActivity(T_MainActivity.class, started).setup().get();
    }

    /**
     * Each call builds a fresh home screen, so no intent started by an earlier click is left in
     * its queue to be read in place of the tile's. If the tile starts nothing, click returns null.
     */
    private <T extends Activity> T fromHome(int tile, Class<T> screen) {
        return Robolectric.buildActivity(screen, click(home(), tile)).setup().get();
    }

    @Test
    public void entryScreenSharesTheBannerAndRates() {
        ExtraActivity entry = Robolectric.buildActivity(ExtraActivity.class).setup().get();
        // The share click must first write the banner to image.png in the external cache; a length
        // above zero checks the file holds data, not just that it exists.
        Intent chooser = click(entry, R.id.btn_share);
        assertTrue(new File(entry.getExternalCacheDir(), "image.png").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. The image is shared as a
        // content URI whose authority is the package name plus .provider, not as a file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());

        // Robolectric does not check activities by default, so the market intent is recorded even
        // though nothing handles it.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), click(entry, R.id.btn_rate).getData());
        // With checking on, starting an intent that resolves to nothing throws
        // ActivityNotFoundException. The market URI resolves to nothing here, so the second rate
        // click must record no intent and show the toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(click(entry, R.id.btn_rate));
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyHomeTileOpensItsScreenAndBackLeaves() {
        T_MainActivity home = home();
        // tiles and screens are parallel arrays: tile i must start screens[i], compared by the
        // class name of the started intent's component.
        int[] tiles = {R.id.ll_search_number, R.id.ll_bank_info, R.id.ll_settings, R.id.ll_ussd_code,
                R.id.ll_location_info, R.id.compass, R.id.serachHistory};
        Class<?>[] screens = {T_truecaller_Menu_Activity.class, T_Bank_service_activity.class,
                T_SettingActivity.class, T_USSDMainActivity.class, T_LocationInfoActivity.class,
                T_CategoryActivity.class, T_SearchHistoryActivity.class};
        // All clicks go to one home instance and each click pops exactly one intent. A tile that
        // starts nothing gives null and fails with NullPointerException, rather than reading
        // another tile's intent.
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), click(home, tiles[i]).getComponent().getClassName());
        }
        home.findViewById(R.id.ivBack).performClick();
        // isFinishing is true as soon as finish() is called, so the back arrow must finish the
        // home screen itself.
        assertTrue(home.isFinishing());
    }

    @Test
    public void historyListsRowsDialsAndDeletesAllOnlyAfterOk() {
        // Rows are inserted before the screen is built, so they exist when it loads its list. The
        // assertions below expect the adapter to keep insertion order: row 1 is the second insert.
        HistoryDbHelper db = new HistoryDbHelper(app);
        db.insert(new HistoryItem("9876543210", "Airtel"));
        db.insert(new HistoryItem("9123456780", "Jio"));
        T_SearchHistoryActivity history = fromHome(R.id.serachHistory, T_SearchHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.listView1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.noHisFound).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt counts laid-out children only, so this works because both rows fit on screen
        // after setup's layout pass.
        View row = list.getChildAt(1);
        assertEquals("9123456780", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Jio", ((TextView) row.findViewById(R.id.simComapny)).getText().toString());
        // ACTION_DIAL needs no call permission, which is why none is granted before this click.
        row.findViewById(R.id.callHis).performClick();
        Intent dial = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9123456780"), dial.getData());

        history.findViewById(R.id.deleteHis).performClick();
        // getLatestDialog returns the last dialog shown, so each delete click's dialog is read
        // right after that click. Cancel must leave both rows in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cancel).performClick();
        assertEquals(2, db.getAll().size());
        history.findViewById(R.id.deleteHis).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Ok must clear the table, dismiss the dialog and swap the list for the placeholder. The
        // list checked is the same RecyclerView reference, so the screen must hide that view
        // rather than replace it.
        confirm.findViewById(R.id.Ok).performClick();
        assertTrue(db.getAll().isEmpty());
        assertFalse(confirm.isShowing());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHisFound).getVisibility());
    }

    @Test
    public void historyKeepsTheImageAndClearsAfterAnInsertThroughTheSameHelper() {
        // Uses the helper alone, with no screen. The image path set on the item must come back
        // from getAll, and clearAll must empty the table.
        HistoryDbHelper db = new HistoryDbHelper(app);
        HistoryItem item = new HistoryItem("9876543210", "Airtel");
        item.setImage("drawable/history_row_icon");
        db.insert(item);
        // get(0) is the only row, since the database starts empty in each test.
        assertEquals("drawable/history_row_icon", db.getAll().get(0).getImage());
        db.clearAll();
        assertTrue(db.getAll().isEmpty());
    }

    @Test
    public void emptyHistoryShowsItsPlaceholderAndNoConfirm() {
        T_SearchHistoryActivity history = fromHome(R.id.serachHistory, T_SearchHistoryActivity.class);
        assertEquals(View.GONE, history.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHisFound).getVisibility());
        history.findViewById(R.id.deleteHis).performClick();
        // No dialog was shown earlier in this test, so null proves the delete click built none. A
        // toast is shown instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchFlipsVibrateWhenRingingAndInfoButtonsOpenTheirScreens() {
        // Seeded to 1 before the screen is built, so the switch's starting state must come from
        // the system value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
        T_SettingActivity settings = fromHome(R.id.ll_settings, T_SettingActivity.class);
        Switch vibrate = settings.findViewById(R.id.virb_ringing);
        assertTrue(vibrate.isChecked());
        // Each click flips the switch and stores 0 or 1. getInt's default of -1 would show up if
        // nothing was written.
        vibrate.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, -1));
        vibrate.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, -1));

        // Without the right to write settings the switch stays with the system value.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        // The two earlier clicks wrote the setting, so writing was allowed before this mode was
        // set.
        vibrate.performClick();
        assertTrue(vibrate.isChecked());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, -1));
        // This must be the next recorded intent, so the two allowed clicks started nothing.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // The manage-settings intent was already popped above, so these clicks read only their own
        // intents.
        assertEquals(T_ActivityDeviceInfo.class.getName(), click(settings, R.id.device_info).getComponent().getClassName());
        assertEquals(T_ActivitySystemInfo.class.getName(), click(settings, R.id.system_usage).getComponent().getClassName());
    }

    /** Picks a tone in the picker that the given row starts and returns the intent started after it. */
    private Intent pick(T_SettingActivity settings, int row, Uri tone) {
        // click pops the picker intent. receiveResult then hands RESULT_OK and the chosen URI to
        // the activity's onActivityResult, as if the picker had returned. The intent returned is
        // whatever that handler started, or null if it started nothing.
        Intent picker = click(settings, row);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        return shadowOf(settings).getNextStartedActivity();
    }

    private void allowWriteSettings(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the WRITE_SETTINGS app-op for this app's uid and package in the shadow
        // AppOpsManager. The tests expect MODE_ALLOWED to let picks become defaults, and
        // MODE_ERRORED to make the screen ask for the right instead.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void pickedTonesBecomeDefaultsOnlyWhereWritingSettingsIsAllowed() {
        T_SettingActivity settings = fromHome(R.id.ll_settings, T_SettingActivity.class);
        int[] rows = {R.id.ringtone_select, R.id.notification_select, R.id.alarm_select};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < rows.length; i++) {
            // Each type gets its own tone URI, ending in 1, 2 or 3, so a tone saved under the
            // wrong type cannot pass for the right one.
            Uri tone = Uri.parse("content://media/internal/audio/media/" + (i + 1));
            // Writing is allowed again at the top of each pass, because the previous pass ended
            // with it errored.
            allowWriteSettings(AppOpsManager.MODE_ALLOWED);
            assertTrue(Settings.System.canWrite(settings));
            // null means that, with writing allowed, the result handler started nothing and saved
            // the tone directly.
            assertNull(pick(settings, rows[i], tone));
            assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(settings, types[i]));

            allowWriteSettings(AppOpsManager.MODE_ERRORED);
            // A different tone is picked with writing errored. The screen must open the
            // manage-write-settings page for this package, and the default must still be the tone
            // saved just before.
            Intent manage = pick(settings, rows[i], Uri.parse("content://media/internal/audio/media/9"));
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, manage.getAction());
            assertEquals(Uri.parse("package:" + app.getPackageName()), manage.getData());
            assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(settings, types[i]));
        }
    }
}
