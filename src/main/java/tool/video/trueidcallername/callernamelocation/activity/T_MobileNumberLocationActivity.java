/*
 * Builds a search result from the typed number and the static dial-code choice held by the list
 * screen, and records each search in the history. The code label is written once in onCreate; the
 * list screen then opens on top while this instance keeps running underneath. Leaving passes
 * through an interstitial first.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.DATABASE.HistoryDbHelper;
import tool.video.trueidcallername.callernamelocation.DATABASE.HistoryItem;
import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.Trueidcaller.T_ISD_Codes_ListSecnd;
import transition.al_system;

/**
 * Number search: pick a dial code (T_ISD_Codes_ListSecnd), enter a number, search. The search is
 * shown with the code and country and saved to the search history.
 */
public class T_MobileNumberLocationActivity extends AppCompatActivity {
    /**
     * Static so that CountryCodeAdapter can write the chosen label into them.
     */
    public static TextView countryCodeText;
    public static TextView countryNameText;
    public static boolean isIndiaSelected;

    ImageView backButton;
    EditText numberEditText;
    Button searchButton;
    TextView resultText;

    /**
     * Back does not finish right away: finish and the slide animation wait for the interstitial's
     * onComplete.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
                al_system.DownToUp(T_MobileNumberLocationActivity.this);
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_mobile_number_location);

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);

        backButton = findViewById(R.id.id_back);
        // Assigning the static fields here points them at this instance's views and replaces any
        // left from an earlier instance.
        countryCodeText = findViewById(R.id.countryCode);
        countryNameText = findViewById(R.id.countryName);
        numberEditText = findViewById(R.id.number);
        searchButton = findViewById(R.id.search);
        resultText = findViewById(R.id.result);

        // The choice in force: India +91 until another country is picked.
        countryCodeText.setText("(" + T_ISD_Codes_ListSecnd.countryName + ")+" + T_ISD_Codes_ListSecnd.countryCode);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        countryCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so after a pick the user returns to this same
                // instance.
                startActivity(new Intent(T_MobileNumberLocationActivity.this, T_ISD_Codes_ListSecnd.class));
                al_system.DownToUp(T_MobileNumberLocationActivity.this);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed first, so a box holding only spaces counts as
                // empty.
                String number = numberEditText.getText().toString().trim();
                // An empty number shows a toast and returns before anything is displayed or
                // stored.
                if (number.isEmpty()) {
                    Toast.makeText(T_MobileNumberLocationActivity.this, "Enter a mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With the default choice and the number 12345, the result reads '+91 12345' above
                // 'India'. The code and country are read from the static fields at the moment of
                // the tap.
                resultText.setText("+" + T_ISD_Codes_ListSecnd.countryCode + " " + number + "\n" + T_ISD_Codes_ListSecnd.countryName);
                // The history row gets the bare number without its dial code, plus the country
                // name. A new helper is created for every search.
                new HistoryDbHelper(T_MobileNumberLocationActivity.this).insert(new HistoryItem(number, T_ISD_Codes_ListSecnd.countryName));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an interstitial on every return to the front, including coming back from the
        // code list.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
