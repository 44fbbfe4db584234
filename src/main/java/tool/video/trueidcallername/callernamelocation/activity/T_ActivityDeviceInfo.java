/*
 * Shows device details in two pages that take turns in one fragment container, with the first page
 * placed during setup. Two tappable tab images swap in the other page and flip the visibility of
 * all four tab images. The device1/device2 images are shown together for page one and the
 * undevice1/undevice2 images for page two. Only undevice1 and device2 carry listeners. Leaving the
 * screen goes through an interstitial ad, which is loaded again on every resume.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;

public class T_ActivityDeviceInfo extends BaseDeviceInfoActivity {

    /**
     * Tab images in two pairs; after either tap exactly one pair is visible, and that pair decides
     * which listener can be reached next.
     */
    ImageView device1Image;
    ImageView device2Image;
    ImageView undevice1Image;
    ImageView undevice2Image;
    ImageView backButton;

    @Override
    public int getLayoutResId() {
        return R.layout.t_activity_device_info;
    }

    @Override
    public void setupViews() {

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);


        device1Image = findViewById(R.id.device1);
        device2Image = findViewById(R.id.device2);
        undevice1Image = findViewById(R.id.undevice1);
        undevice2Image = findViewById(R.id.undevice2);
        backButton = findViewById(R.id.id_back);


        // The back arrow goes through onBackPressed, so it also passes through the interstitial.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Put the first page into the fragment container
        getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new DeviceOneFragment()).commit();
        // Back to page one: shows the device pair, hides the undevice pair and puts a new
        // DeviceOneFragment in place of whatever the container holds.
        undevice1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                device1Image.setVisibility(View.VISIBLE);
                undevice1Image.setVisibility(View.GONE);
                undevice2Image.setVisibility(View.GONE);
                device2Image.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new DeviceOneFragment()).commit();

            }
        });
        // To page two, the reverse of the undevice1 handler: hides the device pair, shows the
        // undevice pair and loads a new DeviceTwoFragment.
        device2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                device2Image.setVisibility(View.GONE);
                device1Image.setVisibility(View.GONE);
                undevice1Image.setVisibility(View.VISIBLE);
                undevice2Image.setVisibility(View.VISIBLE);

                getSupportFragmentManager().beginTransaction().replace(R.id.framcontainer, new DeviceTwoFragment()).commit();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs only from onComplete, so the activity stays open until the ad flow reports
        // that it is done.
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
        // Loads the interstitial that onBackPressed shows, again on each return to this screen.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
