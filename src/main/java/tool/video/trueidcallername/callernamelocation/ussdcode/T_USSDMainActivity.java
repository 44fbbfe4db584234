/*
 * Builds a two-column grid of operator logos and opens the code list screen when one is tapped.
 * Each grid entry holds only a name, and the adapter gets the logo array alongside, so index j in
 * names and logos has to describe the same operator. The tapped position and all sixteen title and
 * code arrays travel as intent extras. The next screen therefore receives every operator's data
 * and picks one by position. Both leaving and opening pass through an interstitial, and the action
 * runs only from its completion callback.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

import tool.video.trueidcallername.callernamelocation.R;

/**
 * Shows the operators' logos. A tap opens T_AllSimInfoActivity for that operator with every
 * operator's titles and codes.
 */
public class T_USSDMainActivity extends AppCompatActivity {

    ImageView back;
    RecyclerView recyclerView;
    SimLogoAdapter adapter;
    List<SimInfoEntry> simInfoEntries;

    // The order is the one T_AllSimInfoActivity reads the "position" extra in.
    String[] names = {"Airtel", "Aircel", "BSNL", "Jio", "Reliance", "Tata Docomo", "Telenor", "Vodafone"};
    /**
     * Kept index for index with names: the entries come from names, while the logos reach the
     * adapter as a separate array.
     */
    Integer[] logos = {R.drawable.ussd_logo_airtel, R.drawable.ussd_logo_aircel, R.drawable.ussd_logo_bsnl,
            R.drawable.ussd_logo_jio, R.drawable.ussd_logo_reliance, R.drawable.ussd_logo_docomo,
            R.drawable.ussd_logo_telenor, R.drawable.ussd_logo_vodafone};

    @Override
    public void onBackPressed() {
        // finish and the slide run only once the ad completes, so back leaves the screen up until
        // then.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
                transition.al_system.DownToUp(T_USSDMainActivity.this);
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_ussd_main);

        // This screen asks for native ad index 2, where the other screens here pass index 1.
        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "2", AdConfig.nativeIds[2], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        back = findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One entry is made per name, with only the name set; eight names give eight cells, which
        // is four rows of two columns.
        simInfoEntries = new ArrayList<SimInfoEntry>();
        for (int j = 0; j < names.length; j++) {
            SimInfoEntry entry = new SimInfoEntry();
            entry.setName(names[j]);
            simInfoEntries.add(entry);
        }

        recyclerView = findViewById(R.id.rv_sim_logo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SimLogoAdapter(this, simInfoEntries, logos);
        recyclerView.setAdapter(adapter);

        // ItemTapDetector reports the adapter position of the tapped cell. That position is the
        // only link between the tap and the operator, and it is declared final so the ad callback
        // can read it.
        recyclerView.addOnItemTouchListener(new ItemTapDetector(this, new ItemTapDetector.OnItemTapListener() {
            @Override
            public void onItemClick(View view, final int position) {
                AdConfig.getInstance(T_USSDMainActivity.this).showInterstitial(R.mipmap.ic_launcher, T_USSDMainActivity.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        // The resources are read here, after the ad, on every tap. Each operator's
                        // titles go under its key ending in 1 and its codes under the key ending
                        // in 2. All sixteen arrays are sent whichever logo was tapped.
                        Intent intent = new Intent(T_USSDMainActivity.this, T_AllSimInfoActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("airtel1", getResources().getStringArray(R.array.ussd_airtel_titles));
                        intent.putExtra("airtel2", getResources().getStringArray(R.array.ussd_airtel_codes));
                        intent.putExtra("aircel1", getResources().getStringArray(R.array.ussd_aircel_titles));
                        intent.putExtra("aircel2", getResources().getStringArray(R.array.ussd_aircel_codes));
                        intent.putExtra("bsnl1", getResources().getStringArray(R.array.ussd_bsnl_titles));
                        intent.putExtra("bsnl2", getResources().getStringArray(R.array.ussd_bsnl_codes));
                        intent.putExtra("jio1", getResources().getStringArray(R.array.ussd_jio_titles));
                        intent.putExtra("jio2", getResources().getStringArray(R.array.ussd_jio_codes));
                        intent.putExtra("reliance1", getResources().getStringArray(R.array.ussd_reliance_titles));
                        intent.putExtra("reliance2", getResources().getStringArray(R.array.ussd_reliance_codes));
                        intent.putExtra("docomo1", getResources().getStringArray(R.array.ussd_docomo_titles));
                        intent.putExtra("docomo2", getResources().getStringArray(R.array.ussd_docomo_codes));
                        intent.putExtra("telenor1", getResources().getStringArray(R.array.ussd_telenor_titles));
                        intent.putExtra("telenor2", getResources().getStringArray(R.array.ussd_telenor_codes));
                        intent.putExtra("vodafone1", getResources().getStringArray(R.array.ussd_vodafone_titles));
                        intent.putExtra("vodafone2", getResources().getStringArray(R.array.ussd_vodafone_codes));
                        // This screen stays on the back stack beneath the code list.
                        startActivity(intent);
                        transition.al_system.DownToUp(T_USSDMainActivity.this);
                    }
                }, "", AdConfig.openScreenPlacement);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests one interstitial through each of the two objects whose showInterstitial this
        // screen calls, every time the screen returns to the front.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[1], "");
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
