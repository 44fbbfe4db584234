/*
 * Shows the device's current coordinates and the place they resolve to. onCreate asks for fine
 * location and then checks connectivity. Without a network it swaps the content for a no-network
 * layout and requests nothing. With a network and GPS on, it waits 500 ms, shows a progress dialog
 * and registers one listener on each of the network and gps providers. With GPS off it first
 * offers the location settings. Each fix updates the coordinate texts and geocodes the point into
 * the address, city, state and country views, then dismisses the dialog. A late permission answer
 * is handled in onRequestPermissionsResult, and onDestroy removes both listeners.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tool.video.trueidcallername.callernamelocation.R;
import transition.al_system;

@SuppressLint("WrongConstant")
public class T_LocationInfoActivity extends AppCompatActivity {
    /**
     * Address fields from the last successful lookup; they stay null until a lookup first returns
     * a result.
     */
    String address;
    TextView addressText;
    String adminArea;
    String city;
    String countryName;


    private TextView cityText;
    private TextView countryText;
    private TextView stateText;
    String featureName;
    String postalCode;

    /**
     * Assigned at the end of onCreate, which is before any listener can be registered, because
     * registration only happens in posted runnables or later callbacks on the main thread.
     */
    Geocoder geocoder;
    /**
     * Boxed coordinates of the latest fix, rewritten by every onLocationChanged call.
     */
    Double latitude;
    private TextView latitudeText;
    LocationManager locationManager;
    Double longitude;
    private TextView longitudeText;
    List<Address> addresses;
    ProgressDialog progressDialog;
    ImageView backButton;
    NestedScrollView scrollView;
    LinearLayout noNetLayout;

    ImageView refreshButton;
    /**
     * One listener per provider, so that registering again replaces a registration and onDestroy
     * can remove both.
     */
    LocationUpdater networkUpdater = new LocationUpdater();
    LocationUpdater gpsUpdater = new LocationUpdater();
    /** Set once the location permission request from onCreate has been answered. */
    boolean permissionAnswered;

    /**
     * Offers to open the location settings when the GPS provider is off.
     */
    private void showGpsDisabledDialog() {

        // Message, not cancelable, "Yes" opens the location settings, "No" closes the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the location settings; 500 ms after Yes the block below shows the dialog
                // and registers updates, whether or not the user actually turned GPS on.
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        progressDialog.setMessage("Please Wait While Fetching Location....!!!!");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Either the fine or the coarse permission is enough.
                        int fine = T_LocationInfoActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                        int coarse = T_LocationInfoActivity.this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

                        if (fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED) {
                            // Updates at most every 1000 ms and only after 10 m of movement; the
                            // same listener per provider means a repeat call replaces the earlier
                            // registration.
                            locationManager.requestLocationUpdates("network", 1000, 10,networkUpdater);

                            locationManager.requestLocationUpdates("gps", 1000, 10,gpsUpdater);

                        } else if (permissionAnswered) {
                            // Refused: no fix will come to dismiss the dialog.
                            progressDialog.dismiss();
                        }


                    }
                }, 500);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // No registers nothing and shows no progress dialog, so the coordinate and place
                // views keep their layout contents.
                dialog.cancel();
            }
        });
        builder.create().show();

    }

    private void bindTextViews() {
        latitudeText = findViewById(R.id.txt_latitude);
        longitudeText = findViewById(R.id.txt_longitude);
        cityText = findViewById(R.id.txt_city);
        stateText = findViewById(R.id.txt_state);
        countryText = findViewById(R.id.txt_country);
    }

    /**
     * False when there is no active network or the active one reports it is not connected; only
     * then does onCreate show the no-network layout.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Only the GPS provider's enabled state picks the path; the network provider's state is not
     * checked before both providers are registered.
     */
    private void requestLocationIfGpsEnabled() {

        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The try below covers only the provider check and the posting; this runnable runs
                // later, outside it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        progressDialog.setMessage("Please Wait While Fetching Location....!!!!");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        int fine = T_LocationInfoActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                        int coarse = T_LocationInfoActivity.this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

                        // If the permission request from onCreate is still unanswered, neither
                        // check passes and onRequestPermissionsResult registers the updates.
                        if (fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED) {
                            locationManager.requestLocationUpdates("network", 1000, 10,networkUpdater);

                            locationManager.requestLocationUpdates("gps", 1000, 10,gpsUpdater);

                        } else if (permissionAnswered) {
                            // Refused: no fix will come to dismiss the dialog.
                            progressDialog.dismiss();
                        }


                    }
                }, 500);
            } else {
                showGpsDisabledDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // The progress dialog is dismissed together with the activity, after finish, once the ad
        // flow completes.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
                progressDialog.dismiss();
                al_system.DownToUp(T_LocationInfoActivity.this);
            }
        }, "", AdConfig.backPressPlacement);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen window flag, applied before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_location_info);


        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        // The last argument differs from the other screens, which pass 4.
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 8);


        bindTextViews();


        addressText = findViewById(R.id.addresscurrent);
        backButton = findViewById(R.id.id_back);
        scrollView = findViewById(R.id.nesScroll);
        refreshButton = findViewById(R.id.refreshhh);
        noNetLayout = findViewById(R.id.noNet);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Created before the permission request and the delayed blocks, because the permission
        // callback and the blocks both read progressDialog.
        progressDialog = new ProgressDialog(this);


        // requestPermissions returns immediately and the answer arrives later, so the check in the
        // delayed block may see no grant yet; onRequestPermissionsResult then takes over.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        // Needed by every registration path and by onDestroy, so it is set before any of them can
        // run.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (isNetworkConnected()) {
            requestLocationIfGpsEnabled();

        } else {
            // On this path no updates are registered, and the permission callback does nothing
            // because the progress dialog never shows.
            scrollView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);

        }
        geocoder = new Geocoder(this, Locale.getDefault());

        // Restart this activity without transition animations
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts this activity again with its own intent and then finishes the current
                // one, so onCreate repeats the whole connectivity and location check.
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }

    /**
     * A delayed block that ran before this answer left the progress dialog up with no updates:
     * they are registered now, or the dialog is dismissed when the location is refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionAnswered = true;
        // A showing dialog means a delayed block ran without registering; if the block has not run
        // yet, it will see the grant on its own.
        if (progressDialog.isShowing()) {
            // Only index 0 is read because one permission was requested; an empty result counts as
            // a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates("network", 1000, 10, networkUpdater);
                locationManager.requestLocationUpdates("gps", 1000, 10, gpsUpdater);
            } else {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed here, whether or not they were registered.
        super.onDestroy();
        locationManager.removeUpdates(networkUpdater);
        locationManager.removeUpdates(gpsUpdater);
    }

    /**
     * Listener shared in shape by both providers; it writes straight into the activity's fields
     * and views.
     */
    private class LocationUpdater implements LocationListener {
        private LocationUpdater() {
        }


        public void onLocationChanged(Location location) {

            // Each fix overwrites both coordinates, and concatenating with an empty string shows
            // the default Double text, such as 12.5.
            latitude = Double.valueOf(location.getLatitude());
            longitude = Double.valueOf(location.getLongitude());
            latitudeText.setText("" + latitude);
            longitudeText.setText("" + longitude);

            try {
                // At most one result is requested. When the lookup fails or finds nothing, the
                // address fields keep their previous values, which are null before the first
                // success.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) throw new IOException("No address found");
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                adminArea = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
                featureName = addresses.get(0).getFeatureName();

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Shows the address of this fix, or of the last successful lookup if this one failed.
            addressText.setText(address);

            // A second, independent lookup fills city, state and country from its own result, so
            // these views can update even when the first lookup failed, and the reverse.
            try {
                Geocoder geocoder = new Geocoder(T_LocationInfoActivity.this, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) throw new IOException("No address found");

                String country = addresses.get(0).getCountryName();

                String state = addresses.get(0).getAdminArea();


                cityText.setText(addresses.get(0).getLocality());
                stateText.setText(state);

                countryText.setText(country);

                // Dismissed after every fix, so the dialog closes on the first one that arrives.
                progressDialog.dismiss();

            } catch (IOException e) {
                e.printStackTrace();
                // The fix is shown without its place; later fixes try the lookup again.
                progressDialog.dismiss();

            }
        }


        /**
         * Provider enable and disable events are ignored, so turning GPS off here neither shows a
         * message nor stops the dialog.
         */
        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        /**
         * Status changes are ignored as well.
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
