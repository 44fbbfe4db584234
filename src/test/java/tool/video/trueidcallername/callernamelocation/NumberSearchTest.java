/*
 * Walks the phone number search from the home screen: picking a country from a filtered list,
 * searching a number and finding it in history, plus the refusal of an empty number. The chosen
 * country lives in static fields of T_ISD_Codes_ListSecnd, so each test first resets them to
 * India, +91. Screens are opened by tapping a view and building the activity named in the started
 * intent, with that intent.
 */
package tool.video.trueidcallername.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import tool.video.trueidcallername.callernamelocation.DATABASE.HistoryDbHelper;
import tool.video.trueidcallername.callernamelocation.DATABASE.T_SearchHistoryActivity;
import tool.video.trueidcallername.callernamelocation.Trueidcaller.T_ISD_Codes_ListSecnd;
import tool.video.trueidcallername.callernamelocation.activity.CountryCodeAdapter;
import tool.video.trueidcallername.callernamelocation.activity.T_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NumberSearchTest {

    @Before
    public void resetChoice() {
        // Static fields outlive a test, so a country picked in one test would otherwise change the
        // label and result of the next.
        T_ISD_Codes_ListSecnd.countryCode = "91";
        T_ISD_Codes_ListSecnd.countryName = "India";
    }

    /** Taps a view and builds the screen it starts, as the app starts it. */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static Activity openNumberScreen() throws Exception {
        Activity home = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        // Two taps: the home tile opens an intermediate screen, and its searchNumber view opens
        // the number screen.
        return open(open(home, R.id.ll_search_number), R.id.searchNumber);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickCountryFromSearchedListThenSearchIsShownAndKeptInHistory() throws Exception {
        Activity number = openNumberScreen();
        assertEquals("(India)+91", text(number, R.id.countryCode));

        Activity codes = open(number, R.id.countryCode);
        EditText search = codes.findViewById(R.id.searchCountry);
        search.setText("x");
        search.setText("ita"); // each search filters the full list, not the previous result
        ListView list = codes.findViewById(R.id.countryList);
        CountryCodeAdapter adapter = (CountryCodeAdapter) list.getAdapter();
        // 'ita' matches Italy at its start despite the capital and Mauritania in its middle, so
        // the filter is a case-insensitive substring match.
        assertEquals(Arrays.asList("(Italy)+39", "(Mauritania)+222"), adapter.items);
        // Tapping the lin view of a freshly built row finishes the picker, and the number screen's
        // label shows the pick at once.
        adapter.getView(0, null, list).findViewById(R.id.lin).performClick();
        assertTrue(codes.isFinishing());
        assertEquals("(Italy)+39", text(number, R.id.countryCode));

        ((EditText) number.findViewById(R.id.number)).setText("3331234567");
        number.findViewById(R.id.search).performClick();
        // The result is '+', the code, a space and the number, then the country name on a new
        // line.
        assertEquals("+39 3331234567\nItaly", text(number, R.id.result));

        // Building the history screen fills its static historyItems; the saved entry holds the
        // number as title and the country as website.
        Robolectric.buildActivity(T_SearchHistoryActivity.class).setup();
        assertEquals(1, T_SearchHistoryActivity.historyItems.size());
        assertEquals("3331234567", T_SearchHistoryActivity.historyItems.get(0).getTitle());
        assertEquals("Italy", T_SearchHistoryActivity.historyItems.get(0).getWebsite());
    }

    @Test
    public void emptyNumberIsRefusedWithToastAndNotSaved() throws Exception {
        Activity number = openNumberScreen();
        // An empty number must show a toast, leave the result empty and write nothing to the
        // history database.
        number.findViewById(R.id.search).performClick();
        assertEquals("Enter a mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(number, R.id.result));
        assertTrue(new HistoryDbHelper(number).getAll().isEmpty());
    }
}
