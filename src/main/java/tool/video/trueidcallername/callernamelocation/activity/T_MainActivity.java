/*
 * Hub screen that opens the app's feature screens. Seven image views share one click handler,
 * which maps the tapped view's id to a target activity and hands it to launchWithAd. launchWithAd
 * shows an interstitial and starts the target only when the ad flow completes. Back also passes
 * through an interstitial. Every resume preloads two interstitials, one through AdConfig and one
 * through AdManager.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.DATABASE.T_SearchHistoryActivity;
import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.Trueidcaller.T_truecaller_Menu_Activity;
import tool.video.trueidcallername.callernamelocation.bank.T_Bank_service_activity;
import tool.video.trueidcallername.callernamelocation.compass.TYPECOMPASS.T_CategoryActivity;
import tool.video.trueidcallername.callernamelocation.mobiletools.T_SettingActivity;
import tool.video.trueidcallername.callernamelocation.ussdcode.T_USSDMainActivity;
import transition.al_system;

/**
 * Acts as its own click listener, so adding a button means both registering it in onCreate and
 * adding its id to the switch.
 */
public class T_MainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView searchNumberButton;
    ImageView compassButton;


    ImageView ussdCodeButton;
    ImageView locationInfoButton;
    ImageView settingsButton, searchHistoryButton;
    ImageView bankInfoButton;
    ImageView blinkImage;

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onClick(View v) {
        // Starts null, but the default case returns early, so launchWithAd only ever receives a
        // built intent.
        Intent intent = null;
        switch (v.getId()) {
            // Each case pairs a view id with its target screen; an id with no case is silently
            // ignored.
            case R.id.compass :
                 intent = new Intent(this, T_CategoryActivity.class);
                break;

            case R.id.ll_bank_info:
                intent = new Intent(this, T_Bank_service_activity.class);
                break;
            case R.id.ll_location_info:
                intent = new Intent(this, T_LocationInfoActivity.class);
                break;
            case R.id.ll_settings:
                intent = new Intent(this, T_SettingActivity.class);
                break;
            case R.id.ll_ussd_code:
                intent = new Intent(this, T_USSDMainActivity.class);
                break;
            case R.id.ll_search_number:
                intent = new Intent(this, T_truecaller_Menu_Activity.class);
                break;
            case R.id.serachHistory :
                intent = new Intent(this, T_SearchHistoryActivity.class);
                break;
            default:
                return;
        }
        launchWithAd(intent);
    }

    /**
     * The target screen opens only from onComplete, so a tap does nothing visible until the ad
     * flow ends; the intent is captured for the callback.
     */
    private void launchWithAd(Intent intent) {
        // Uses the openScreen placement, unlike back, which uses the backPress placement through
        // AdManager.
        AdConfig.getInstance(this).showInterstitial( R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                startActivity(intent);
                // Called right after startActivity, on this activity.
                al_system.DownToUp(T_MainActivity.this);
            }
        }, "", AdConfig.openScreenPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_main);

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Sets the name view to the selected state.
        findViewById(R.id.name).setSelected(true);
        this.searchNumberButton =  findViewById(R.id.ll_search_number);
        this.bankInfoButton =  findViewById(R.id.ll_bank_info);
        this.settingsButton =  findViewById(R.id.ll_settings);
        this.ussdCodeButton =  findViewById(R.id.ll_ussd_code);
        this.locationInfoButton =  findViewById(R.id.ll_location_info);
        this.blinkImage =  findViewById(R.id.imageblink);

        // The blink animation is attached to the view rather than started through startAnimation.
        this.blinkImage.setAnimation(AnimationUtils.loadAnimation(this, R.anim.name_left_to_right));
        this.compassButton = findViewById(R.id.compass);
        this.searchHistoryButton = findViewById(R.id.serachHistory);

        // repeat(0) plays the 700 ms fade-in once.
        YoYo.with(Techniques.FadeInDown).duration(700).repeat(0).playOn(findViewById(R.id.qs));

        // All seven views go to onClick; none has its own listener.
        this.searchHistoryButton.setOnClickListener(this);
        this.compassButton.setOnClickListener(this);
        this.searchNumberButton.setOnClickListener(this);
        this.bankInfoButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.ussdCodeButton.setOnClickListener(this);
        this.locationInfoButton.setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
        // Preloads both interstitials on each resume: slot 1 through AdConfig, for menu launches,
        // and slot 2 through AdManager, for back.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[1], "");
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
