/*
 * Shows a single tile that leads to the number search screen, with a native ad and an animated
 * header above it. Both ways out pass through an interstitial first. Back closes this screen once
 * the ad completes. The tile starts the search screen on completion and keeps this menu beneath it
 * on the back stack.
 */
package tool.video.trueidcallername.callernamelocation.Trueidcaller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.activity.T_MobileNumberLocationActivity;
import transition.al_system;

/**
 * Number search menu: its tile opens T_MobileNumberLocationActivity after an interstitial.
 */
public class T_truecaller_Menu_Activity extends AppCompatActivity {
    ImageView backButton;
    ImageView searchNumberButton;

    /**
     * finish and the transition run inside onComplete, so the screen stays open until the ad
     * callback fires.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
                al_system.DownToUp(T_truecaller_Menu_Activity.this);
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_truecaller_menu);

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);

        backButton = findViewById(R.id.id_back);
        searchNumberButton = findViewById(R.id.searchNumber);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The search screen opens only from the ad's onComplete, and this interstitial goes
        // through AdConfig rather than AdManager. This activity is not finished, so pressing back
        // in the search returns here.
        searchNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.getInstance(T_truecaller_Menu_Activity.this).showInterstitial(R.mipmap.ic_launcher, T_truecaller_Menu_Activity.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(T_truecaller_Menu_Activity.this, T_MobileNumberLocationActivity.class));
                        al_system.DownToUp(T_truecaller_Menu_Activity.this);
                    }
                }, "", AdConfig.openScreenPlacement);
            }
        });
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
