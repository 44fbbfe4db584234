/*
 * Shows system details in two pages that share one fragment container, starting with the battery
 * page. Tapping unsystem1 shows the system pair, hides the unsystem pair and loads the battery
 * page. Tapping system2 does the reverse and loads the NotSystemFragment page. Tapping unsystem2
 * only reloads that second page and leaves the tab images as they are. Leaving the screen passes
 * through an interstitial ad, which is loaded again on every resume.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;

public class T_ActivitySystemInfo extends BaseDeviceInfoActivity {



    ImageView backButton;

    @Override
    public int getLayoutResId() {
        return R.layout.t_activity_system_;
    }


    @Override
    public void setupViews() {
        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);

        // These are locals rather than fields, and the anonymous listeners below capture them, so
        // they must not be reassigned after this point.
        ImageView system1Image = findViewById(R.id.system1);
        ImageView unsystem1Image = findViewById(R.id.unsystem1);
        ImageView system2Image =  findViewById(R.id.system2);
        ImageView unsystem2Image = findViewById(R.id.unsystem2);
        backButton = findViewById(R.id.id_back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Put the first page into the fragment container
        getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new BatteryInfoFragment()).commit();
        // Each tap builds a new fragment and replaces whatever the container holds, even when the
        // same page is already shown.
        unsystem1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                system1Image.setVisibility(View.VISIBLE);
                unsystem1Image.setVisibility(View.GONE);
                unsystem2Image.setVisibility(View.GONE);
                system2Image.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new BatteryInfoFragment()).commit();

            }
        });
        // Moves to the second page: the unsystem pair becomes the visible one and the system pair
        // is hidden.
        system2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                system1Image.setVisibility(View.GONE);
                unsystem1Image.setVisibility(View.VISIBLE);
                unsystem2Image.setVisibility(View.VISIBLE);
                system2Image.setVisibility(View.GONE);

                getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new NotSystemFragment()).commit();

            }
        });

        // The only handler that leaves visibility unchanged, so the visible pair after a tap here
        // is still the unsystem pair.
        unsystem2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new NotSystemFragment()).commit();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only from onComplete, after the ad flow ends.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the interstitial that onBackPressed shows, on every resume.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
