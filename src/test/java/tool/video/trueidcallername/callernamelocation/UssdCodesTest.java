/*
 * Robolectric tests that reach Jio's USSD code list the way a user would: home tile, then a tap on
 * the operator logo, then the codes screen. They check the list's rows and its dialling. Each step
 * builds the next screen from the intent the previous one recorded, found by reflection on its
 * component class, so the operator and codes activities are never named here. Row texts are
 * compared with the string arrays in the resources. Dialling is checked with CALL_PHONE granted,
 * then denied.
 */
package tool.video.trueidcallername.callernamelocation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import tool.video.trueidcallername.callernamelocation.activity.T_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UssdCodesTest {

    private static Activity start(Activity from) throws Exception {
        // Pops the oldest recorded intent of from, so call it once per started screen. If nothing
        // was started, the null intent throws NullPointerException.
        Intent started = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Home tile, then a tap on Jio's logo through the RecyclerView's touch path. */
    private static Activity openJio() throws Exception {
        // Built directly, without going through the entry screen first.
        T_MainActivity home = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        home.findViewById(R.id.ll_ussd_code).performClick();
        Activity operators = start(home);
        RecyclerView logos = operators.findViewById(R.id.rv_sim_logo);
        // Position 3 is taken as Jio's logo. findViewByPosition gives null for an item that is not
        // laid out, so at least four logos must be laid out after setup.
        View jio = logos.getLayoutManager().findViewByPosition(3);
        // The centre of the item in the RecyclerView's own coordinates: left plus half the width,
        // top plus half the height.
        float x = jio.getLeft() + jio.getWidth() / 2f, y = jio.getTop() + jio.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the down time t, and the UP comes 50 ms later, so the pair reads as a
        // short tap.
        logos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        logos.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return start(operators);
    }

    private static View row(Activity codes, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen after setup can be read.
        return ((RecyclerView) codes.findViewById(R.id.recyclerview1)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingJioListsItsTitlesAndCodes() throws Exception {
        Activity codes = openJio();
        assertEquals("Jio", codes.getTitle().toString());
        String[] titles = codes.getResources().getStringArray(R.array.ussd_jio_titles);
        String[] numbers = codes.getResources().getStringArray(R.array.ussd_jio_codes);
        RecyclerView list = codes.findViewById(R.id.recyclerview1);
        // One row per title. Entry i of the titles and codes arrays gives row i's two texts, and
        // the loop reads every row, so the whole list must be laid out for row() not to fail.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(codes, i), R.id.txt_1));
            assertEquals(numbers[i], text(row(codes, i), R.id.txt_2));
        }
    }

    @Test
    public void codeRowDialsOnlyWithCallPhone() throws Exception {
        Activity codes = openJio();
        shadowOf(codes.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(codes, 0).performClick();
        // 400 ms of looper time passes, so work the row posts with a delay up to that long has run
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent dial = shadowOf(codes).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected data string is tel: plus the row's code with each # written as %23.
        assertEquals("tel:" + text(row(codes, 0), R.id.txt_2).replace("#", "%23"), dial.getDataString());

        shadowOf(codes.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        row(codes, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The permission request is the only screen started: nothing is dialled.
        for (Intent next; (next = shadowOf(codes).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_DIAL, next.getAction());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(codes).getLastRequestedPermission();
        // The request must use code 1 and ask for CALL_PHONE alone.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
    }
}
