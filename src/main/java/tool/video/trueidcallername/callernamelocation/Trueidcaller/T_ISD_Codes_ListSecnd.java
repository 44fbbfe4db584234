/*
 * Lists the dial-code labels from a string array resource and filters them as the user types. The
 * full array stays in countryLabels while the adapter shows a filtered copy, so every keystroke
 * filters from the complete list and not from the previous result. The chosen code and country
 * live in static fields that the number search screen reads. Leaving goes through an interstitial,
 * and the screen closes only when the ad reports completion.
 */
package tool.video.trueidcallername.callernamelocation.Trueidcaller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.activity.CountryCodeAdapter;
import transition.al_system;

/**
 * Searchable list of "(Country)+code" labels. A tapped row (handled by CountryCodeAdapter) sets
 * countryCode and countryName and closes the screen.
 */
public class T_ISD_Codes_ListSecnd extends AppCompatActivity {
    /**
     * These are static, so a pick outlives this screen for the rest of the process; the number
     * search screen reads both fields.
     */
    public static String countryCode = "91";
    public static String countryName = "India";

    ImageView backButton;
    ListView countryListView;
    EditText searchEditText;
    ArrayList<String> countryLabels;
    CountryCodeAdapter adapter;

    /**
     * Closing waits for the interstitial's completion callback. finish and the slide animation
     * both run there, and the transition call has to follow finish to take effect.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
                al_system.DownToUp(T_ISD_Codes_ListSecnd.this);
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this step comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_isd_codes_list);

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);

        backButton = findViewById(R.id.id_back);
        countryListView = findViewById(R.id.countryList);
        searchEditText = findViewById(R.id.searchCountry);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // This holds the unfiltered labels that every search starts from; nothing here changes the
        // list after it is loaded.
        countryLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.number_country_codes)));
        // The adapter empties and refills its list in replaceItems, so it gets a copy, not countryLabels.
        adapter = new CountryCodeAdapter(this, new ArrayList<>(countryLabels));
        countryListView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Matching ignores case using Locale.ROOT and tests for a substring. So 'ind' and
                // '+91' both match '(India)+91', and an empty box matches every label, which
                // restores the full list.
                String text = editable.toString().toLowerCase(Locale.ROOT);
                ArrayList<String> matches = new ArrayList<>();
                for (String label : countryLabels) {
                    if (label.toLowerCase(Locale.ROOT).contains(text)) {
                        matches.add(label);
                    }
                }
                adapter.replaceItems(matches);
            }

            // Only afterTextChanged does any work; the other two callbacks are required by
            // TextWatcher and left empty.
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an interstitial each time the screen comes to the front, starting right after
        // onCreate.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
