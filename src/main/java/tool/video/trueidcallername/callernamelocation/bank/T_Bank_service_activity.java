/*
 * Hosts the bank list in a full-screen activity framed by native and header ads. onCreate sets up
 * the window, the ads and the back button, then puts a new BankListFragment into the container;
 * the activity implements the listener interface that the fragment requires on attach. Both back
 * paths run through onBackPressed, which shows an interstitial and finishes only once the ad
 * callback completes. onResume reloads interstitials so one is ready for the next exit.
 */
package tool.video.trueidcallername.callernamelocation.bank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;

public class T_Bank_service_activity extends AppCompatActivity implements BankListFragment.BankFragmentListener {
    ImageView backButton;

    @Override
    public void onBackPressed() {

        // Finishing waits for onComplete, so the activity stays open until the interstitial flow
        // reports back.
        AdManager.getInstance(T_Bank_service_activity.this).showInterstitial(R.mipmap.ic_launcher, T_Bank_service_activity.this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();

                transition.al_system.DownToUp(T_Bank_service_activity.this);


            }
        }, "", AdConfig.backPressPlacement);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_bank_service_activity);

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "2", AdConfig.nativeIds[2], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);


        backButton = findViewById(R.id.id_back);

        // Sends the on-screen back button through the same ad-then-finish path as the system back
        // key.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, such as one restored after
        // recreation, and adds a fresh one.
        fragmentTransaction.replace(R.id.fragment_container_bank, BankListFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the interstitials are loaded again each time the screen
        // returns.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[1], "");
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");

    }

}
