/*
 * Shows a menu of compass modes and sends every choice through an interstitial ad before opening
 * the chosen screen. The standard and camera buttons open their own activities. Night mode and
 * telescope both open T_NightModeActivity and differ only in the "tele" extra. The back button and
 * the system back key share onBackPressed, which shows a second interstitial from AdManager and
 * finishes once it completes. onResume requests an interstitial from each of the two ad objects,
 * so the load repeats every time the screen comes back to the front.
 */
package tool.video.trueidcallername.callernamelocation.compass.TYPECOMPASS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.compass.T_CameraModeActivity;
import tool.video.trueidcallername.callernamelocation.compass.T_NightModeActivity;
import tool.video.trueidcallername.callernamelocation.compass.T_StanderedActivity;

import transition.al_system;

public class T_CategoryActivity extends AppCompatActivity {
	/**
	 * Each of these handles is bound in onCreate and only gets a click listener there.
	 */
	ImageView backButton;
	ImageView standeredModeButton;
	ImageView cameraModeButton;
	ImageView nightModeButton;
	ImageView telescopeButton;

	/**
	 * Navigation waits for the interstitial: the target activity starts only from onComplete. If
	 * that callback never fires, no screen opens.
	 */
	private void openWithAd(final Intent intent) {
		AdConfig.getInstance(this).showInterstitial(R.mipmap.ic_launcher, T_CategoryActivity.this,
				new AdCallback() {
					@Override
					public void onComplete() {
						startActivity(intent);
					}
				}, "", AdConfig.openScreenPlacement);

	}

	/**
	 * The activity finishes only after the exit ad is closed. finish() runs before
	 * al_system.DownToUp, so the transition follows an already finishing activity.
	 */
	public void onBackPressed() {
		AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, T_CategoryActivity.this, new AdCallback() {
			@Override
			public void onComplete() {
				finish();
				al_system.DownToUp(T_CategoryActivity.this);
			}
		}, "", AdConfig.backPressPlacement);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Together with the title removed above, hiding the status bar lets the layout fill the
		// whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.t_activity_category);
		// Fills native_container with a native ad for nativeIds[1], and the next call places the
		// header animation into rl_anim_header.
		AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1",
				AdConfig.nativeIds[1], "");
		AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header),4);
		standeredModeButton = this.findViewById(R.id.standeredmode);
		cameraModeButton = this.findViewById(R.id.cameraMode);
		nightModeButton = this.findViewById(R.id.nightMode);
		telescopeButton = this.findViewById(R.id.telescope);
		backButton = this.findViewById(R.id.back);
		// Going through onBackPressed gives the on-screen back button the same exit ad and
		// transition as the system back key.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		standeredModeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(T_CategoryActivity.this, T_StanderedActivity.class);
				openWithAd(intent);
			}
		});
		cameraModeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(T_CategoryActivity.this, T_CameraModeActivity.class);
				openWithAd(intent);
			}
		});
		nightModeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// "off" here and "on" in the telescope listener are the only difference between
				// these two ways into T_NightModeActivity.
				Intent intent = new Intent(T_CategoryActivity.this, T_NightModeActivity.class).putExtra("tele", "off");
				openWithAd(intent);
			}
		});
		telescopeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(T_CategoryActivity.this, T_NightModeActivity.class).putExtra("tele", "on");
				openWithAd(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Id 1 goes to AdConfig and id 2 to AdManager, the same two objects whose showInterstitial
		// calls are made in openWithAd and onBackPressed.
		AdConfig.getInstance(this).loadInterstitial(this,AdConfig.interstitialIds[1],"");
		AdManager.getInstance(this).loadInterstitial(this,AdConfig.interstitialIds[2],"");

	}
}
