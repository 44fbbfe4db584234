/*
 * Drives a full-screen compass whose location subscription needs three things that can arrive in
 * any order: the bound service, the connected location client and the location permission.
 * onResume obtains the camera permission and then starts and binds the service. onMapReady or a
 * location grant builds and connects the client. onServiceConnected, onConnected, onResume and the
 * permission result each hand the service's listener to the fused provider once the pieces they
 * check for are present. onClick switches between default and standard mode by swapping the
 * compass image, the camera preview and the map. Back waits for an interstitial ad before it tears
 * down and finishes.
 */
package tool.video.trueidcallername.callernamelocation.compass;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.util.List;

import app.camera.StandardCameraPreview;
import panels.SensorPanel;
import sensor.SensorHelper;
import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorolaStanderd;
import util.RunningServiceChecker;
import panels.LocationDetails;

/**
 * Compass screen with a default and a standard mode. It hosts a map fragment and a camera preview,
 * and binds to T_FlashServiceForMotorolaStanderd for sensor registration and location updates.
 * Views, the map and the camera sit in static fields, so they outlive an instance; onCreate
 * reassigns the views each time, and onDestroy releases the camera.
 */
@SuppressLint("WrongConstant")
public class T_StanderedActivity extends AppCompatActivity implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {


    /**
     * Each code routes one result branch: gpsRequestCode is matched in onActivityResult, the other
     * three in onRequestPermissionsResult. Each branch tests for equality, so the four values must
     * stay distinct.
     */
    int gpsRequestCode = 888;
    int locationRequestCode = 777;
    int cameraRequestCode = 999;
    int storageRequestCode = 666;


    /**
     * Stays null until connectApiClient builds it. onMapReady and onRequestPermissionsResult treat
     * null as not yet built, which keeps a second client from being created.
     */
    private GoogleApiClient apiClient;
    private LocationManager locationManager;

    FrameLayout telescopeLayout;
    public static SupportMapFragment mapFragment;
    public static com.google.android.gms.maps.model.Marker marker;
    /**
     * Reposts itself every 10,000 ms until onBackPressed or onDestroy removes it. rotationIndex
     * wraps after 6, so it takes 7 values, one full cycle every 70 seconds.
     */
    private final Runnable rotationTicker = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            rotationIndex++;
            if (rotationIndex > 6) {
                rotationIndex = 0;
            }
            handler.postDelayed(this, 10000);
        }
    };
    /**
     * Created in onCreate without a looper argument, so it uses the main thread and the ticker
     * runs there. The removeCallbacks calls in onBackPressed and onDestroy rely on onCreate having
     * set it.
     */
    private Handler handler;
    /**
     * updateDirectionVisibility reads isSensorAvailable() from this to show or hide the degree and
     * direction texts.
     */
    public SensorHelper orientationHelper;
    boolean legacyFlag = false;
    public static GoogleMap googleMap;
    /**
     * onConnected and the location button rebuild this with the same settings: 60 * 60 * 1000 =
     * 3,600,000 ms, one hour, for both the interval and the fastest interval, at balanced power
     * accuracy.
     */
    LocationRequest locationRequest;
    public static ImageView locationModeButton;
    public static ImageView compassModeButton;
    public static ImageView coordinateLinesView;

    LinearLayout compassModesLayout, standardModeLayout;
    LinearLayout defaultModeLayout;

    public static TextView degreeText;
    TextView defaultModeText, standardModeText, nightModeText, satelliteModeText;
    public static TextView directionText;
    public static ImageView compassImage;
    FrameLayout dummyOverlay;
    FrameLayout cameraContainer;
    FrameLayout mapContainer;
    ImageView backBtn;
    /**
     * Only "default_mode" and "standard_mode" are ever assigned. onClick compares ignoring case,
     * and onResume redraws the default compass while this holds "default_mode".
     */
    public String currentMode = "default_mode";

    /**
     * Decides in onServiceConnected and onResume whether the service registers sensors. The scan
     * in onCreate sets at most one of this flag and hasMagneticSensor.
     */
    boolean hasOrientationSensor = false;

    boolean hasMagneticSensor = false;
    int rotationIndex = 0;

    /**
     * Read by onClick. When false, entering standard mode opens the camera preview; when true, it
     * only hides the map and stops location updates. Entering default mode clears the camera
     * container only when this is true.
     */
    public static boolean cameraActive;


    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }


    /**
     * Assigned from the binder in onServiceConnected. Its selfListener is what each location
     * subscription here passes to the fused provider, so updates go to the service and not to this
     * activity.
     */
    T_FlashServiceForMotorolaStanderd flashService;
    /**
     * Once set, serviceBound stays true for this instance. flashActive records whether
     * registerSensors was called, so onPause unregisters only in that case.
     */
    boolean serviceBound, flashActive = false;
    /**
     * Set when the user refuses the camera or the location permission, so that onResume does not
     * ask again: after a permanent refusal each request returns at once and resumes this screen.
     */
    boolean cameraRefused, locationRefused;
    /**
     * Recreated on every onResume. The camera grant path in onRequestPermissionsResult reuses it,
     * which works because the camera permission is only requested from onResume, after this has
     * been assigned.
     */
    Intent serviceIntent;
    /**
     * Static, so it outlives the activity instance. The back path and onDestroy release it and set
     * it to null, and startCameraPreview opens camera 0 only while it is null.
     */
    public static Camera camera;
    StandardCameraPreview cameraPreview;

    /**
     * Reuses an open camera or opens the first one, id 0, and then replaces the container's
     * content with a new preview sized to the container's current width and height. Before the
     * container has been laid out, both of those sizes are 0.
     */
    public void startCameraPreview() {
        if (camera != null) {
            // Clearing the container first keeps at most one preview in it across repeated mode
            // switches.
            cameraContainer.removeAllViews();
            cameraPreview = new StandardCameraPreview(this, camera, cameraContainer.getWidth(), cameraContainer.getHeight());
            cameraContainer.setVisibility(View.VISIBLE);
            cameraContainer.addView(cameraPreview);
        } else {
            try {
                camera = Camera.open(0);
            } catch (Exception e) {
            }
            // Kept apart from the open, so a failed open still reaches this block. Any exception
            // here is dropped, and the screen shows no preview instead of crashing.
            try {
                cameraContainer.removeAllViews();
                cameraPreview = new StandardCameraPreview(this, camera, cameraContainer.getWidth(), cameraContainer.getHeight());
                cameraContainer.setVisibility(View.VISIBLE);
                cameraContainer.addView(cameraPreview);
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Both callbacks do nothing. A failed or suspended client stays non-null, so the null checks
     * elsewhere still count it as built, and only the isConnected() guards notice its state.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int index) {
    }

    /**
     * Builds the same hourly request on both branches. It subscribes only when the GPS provider is
     * on, fine location is granted and the service is bound. With GPS off the request is only
     * stored, and the gpsRequestCode branch of onActivityResult or a later onResume subscribes
     * with it.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(60 * 60 * 1000);
            locationRequest.setFastestInterval(60 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        } else {

            locationRequest = new LocationRequest();
            locationRequest.setInterval(60 * 60 * 1000);
            locationRequest.setFastestInterval(60 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.getLastLocation(apiClient);
                if (serviceBound) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                    // The service-side start follows the fused subscription. onPause, the back
                    // path and standard mode each undo it with stopLocationUpdates.
                    flashService.startLocationUpdates();
                }
            }
        }


    }


    @Override
    public void onMapReady(GoogleMap googleMapNew) {
        // Stored statically. onRequestPermissionsResult takes a non-null map as a sign that
        // onMapReady has already passed without building the client. Because the field is static,
        // a map from an earlier instance also passes that check.
        googleMap = googleMapNew;
        googleMapNew.setBuildingsEnabled(true);
        if (googleMap != null)
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Below API 23 permissions are granted at install, so the client connects without a
        // runtime check. A client that the location grant has connected already is kept.
        if (apiClient == null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            connectApiClient();
    }


    /**
     * For gpsRequestCode, resultCode is ignored and only the current provider state decides. If
     * GPS is on and either location permission is held, a bound screen subscribes again. All other
     * request codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == gpsRequestCode) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (serviceBound)
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Nothing is torn down until the ad's onComplete runs. Until then the screen stays live
        // and keeps receiving sensor and location updates.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                if (!currentMode.equals("default_mode")) {
                    currentMode = "default_mode";
                }
                // Teardown happens only when the service is bound. An unbound screen just
                // finishes, and onDestroy then releases the camera and disconnects the client.
                if (serviceBound) {
                    try {
                        if (flashService != null) {
                            flashService.stopLocationUpdates();
                        }
                        // Because the unbind sits inside the try, an exception from
                        // stopLocationUpdates skips both the unbind and the camera release.
                        // onDestroy then repeats those steps, since serviceBound is still true.
                        unbindService(serviceConnection);
                        cameraContainer.removeAllViews();
                        if (camera != null) {
                            camera.release();
                            camera = null;
                        }
                    } catch (Exception e) {
                    }
                }

                finish();
                // This removal is still in time because finish only schedules destruction;
                // onDestroy removes the callbacks again anyway.
                handler.removeCallbacks(rotationTicker);
            }
        }, "", AdConfig.backPressPlacement);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_standerd_act);
        // Both ad calls look up containers in the inflated layout, so they have to follow
        // setContentView.
        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "2", AdConfig.nativeIds[2], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        orientationHelper = new SensorHelper(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered asynchronously to onMapReady on the main thread, and that callback
        // may build the location client.
        mapFragment.getMapAsync(this);
        handler = new Handler();
        // Posting without a delay runs the first tick at once. After that the ticker reposts
        // itself every 10 s.
        handler.post(rotationTicker);


        degreeText = findViewById(R.id.txtDegree);
        degreeText.setText("180°");

        compassImage = findViewById(R.id.imgCompass);
        compassModeButton = findViewById(R.id.comp_mode_btn);
        locationModeButton = findViewById(R.id.comp_mode_loc_btn);
        coordinateLinesView = findViewById(R.id.coordinate_lines);
        directionText = findViewById(R.id.txt_direction);
        // These static fields in LocationDetails and SensorPanel are pointed at this layout so
        // those classes can write into it. They keep referencing these views after this activity
        // is gone, until the next onCreate replaces them.
        LocationDetails.latitudeDirectionText = findViewById(R.id.txt_lat_direction);
        LocationDetails.longitudeDirectionText = findViewById(R.id.txt_long_direction);
        LocationDetails.latitudeText = findViewById(R.id.txt_latitude);
        LocationDetails.longitudeText = findViewById(R.id.txt_longitude);
        LocationDetails.convertedLatitudeText = findViewById(R.id.txt_converted_latitude);
        LocationDetails.convertedLongitudeText = findViewById(R.id.txt_converted_longitude);
        SensorPanel.regionText = findViewById(R.id.txt_region);
        SensorPanel.magneticFieldText = findViewById(R.id.txt_magnetic_field);
        // Assigned here, before any standard-mode click can reach recordShownTime, which reads
        // these prefs.
        PreviousTimeStore.getInstance().prefs = getSharedPreferences("PreviousTime", MODE_PRIVATE);

        defaultModeText = findViewById(R.id.default_mode);
        standardModeText = findViewById(R.id.standard_mode);
        nightModeText = findViewById(R.id.night_mode);
        satelliteModeText = findViewById(R.id.satellite_mode);
        cameraContainer = findViewById(R.id.mySurfaceView);
        telescopeLayout = findViewById(R.id.telescope);
        mapContainer = findViewById(R.id.mapContainer);
        dummyOverlay = findViewById(R.id.dummyListener);
        compassModesLayout = findViewById(R.id.ll_compassModes);
        defaultModeLayout = findViewById(R.id.default_mode_layout);
        standardModeLayout = findViewById(R.id.standard_mode_layout);


        backBtn = findViewById(R.id.myback);

        // The back button takes the same ad-gated path as the system back key.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // All mode controls share onClick, which dispatches on the view id.
        defaultModeLayout.setOnClickListener(this);
        standardModeLayout.setOnClickListener(this);

        dummyOverlay.setOnClickListener(this);
        compassModeButton.setOnClickListener(this);
        locationModeButton.setOnClickListener(this);


        // Asks again on every create while storage is not granted. A denial is handled under
        // storageRequestCode in onRequestPermissionsResult.
        requestStoragePermission();

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // Each pass asks the same default-sensor questions and breaks on the first hit, so the
        // outcome equals a single check in which orientation wins over magnetic field. Example:
        // with both sensors present only hasOrientationSensor is set, and with an empty sensor
        // list neither flag is set.
        for (int i = 0; i < sensors.size(); i++) {

            if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
                hasOrientationSensor = true;
                break;
            } else if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                hasMagneticSensor = true;
                break;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sensors are unregistered only if registered. Location updates are removed only while
        // apiClient.isConnected() holds.
        if (serviceBound) {
            if (flashActive)
                flashService.unregisterSensors();
            if (flashService != null)
                flashService.stopLocationUpdates();
            if (apiClient != null && apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, flashService.selfListener);
            }
        }
    }

    /**
     * Asks only when storage is missing. The answer arrives in onRequestPermissionsResult under
     * storageRequestCode.
     */
    public void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy that skips the back path, such as a rotation, stops the ticker, releases the
        // camera and the location client and unbinds here. After the back path, which has
        // unbound already, unbindService throws IllegalArgumentException.
        handler.removeCallbacks(rotationTicker);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (apiClient != null)
            apiClient.disconnect();
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * On connect, sensors are registered only with an orientation sensor; otherwise the user sees
     * a toast. Location subscribes here only with fine permission and a client for which isConnected()
     * holds; otherwise onConnected does it later.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Set before the binder cast. The cast to the service's own binder class works only
            // when the service runs in this process.
            serviceBound = true;
            T_FlashServiceForMotorolaStanderd.StanderdServiceBinder serviceBinder = (T_FlashServiceForMotorolaStanderd.StanderdServiceBinder) iBinder;
            flashService = serviceBinder.getService();

            if (hasOrientationSensor) {
                flashService.registerSensors();
                flashActive = true;
            } else {
                Toast.makeText(T_StanderedActivity.this, "Your Device Not Supported Sensor", Toast.LENGTH_SHORT).show();
                flashActive = false;
            }
            if (ActivityCompat.checkSelfPermission(T_StanderedActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            } else {
                if (apiClient != null && apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                }

            }


        }

        // Shows only a toast. serviceBound and flashService keep their values, so later calls
        // still go to the old service object.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Toast.makeText(T_StanderedActivity.this, "break", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called when entering default mode and on each resume while in default mode.
     */
    public void showDefaultCompass() {
        compassImage.setImageResource(R.drawable.compass);
    }

    private void updateDirectionVisibility() {
        if (orientationHelper == null) return;
        // INVISIBLE rather than GONE keeps the texts' space in the layout, so hiding them does not
        // shift neighbouring views.
        int visibility = View.INVISIBLE;
        if (orientationHelper.isSensorAvailable()) {
            visibility = View.VISIBLE;
        }
        degreeText.setVisibility(visibility);
        directionText.setVisibility(visibility);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Closes the mode picker each time the options menu is prepared. The overlay's visibility
        // is left unchanged.
        compassModesLayout.setVisibility(View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comp_mode_btn:
                // Opening the picker also shows the overlay, and a click on that overlay
                // (dummyListener) closes both.
                compassModesLayout.setVisibility(View.VISIBLE);
                dummyOverlay.setVisibility(View.VISIBLE);
                break;
            case R.id.dummyListener:
                compassModesLayout.setVisibility(View.GONE);
                dummyOverlay.setVisibility(View.GONE);
                break;
            case R.id.standard_mode_layout:
                compassModesLayout.setVisibility(View.GONE);
                // A repeat click in standard mode skips the switch, but the location button is
                // still hidden and the time is still recorded on every click.
                if (!currentMode.equalsIgnoreCase("standard_mode")) {
                    currentMode = "standard_mode";
                    if (cameraActive) {
                        if (flashService != null)
                            flashService.stopLocationUpdates();
                        mapContainer.setVisibility(View.GONE);

                    } else {
                        // The map is hidden and location updates are stopped before the camera
                        // preview starts.
                        mapContainer.setVisibility(View.GONE);
                        if (flashService != null)
                            flashService.stopLocationUpdates();
                        startCameraPreview();

                    }
                    compassImage.setImageResource(R.drawable.standard_compass);
                    telescopeLayout.setVisibility(View.GONE);
                    coordinateLinesView.setVisibility(View.GONE);

                }
                locationModeButton.setVisibility(View.INVISIBLE);
                // The try catches errors from recordShownTime, which needs prefs to be set. An
                // exception is printed and the click still completes.
                try {
                    PreviousTimeStore.getInstance().recordShownTime();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.comp_mode_loc_btn:
                // Builds the hourly request and subscribes when fine permission and a bound
                // service allow it. On success the case falls through into default mode. Any
                // exception returns early, so the mode change does not happen.
                try {
                    locationRequest = new LocationRequest();
                    locationRequest.setInterval(60 * 60 * 1000);
                    locationRequest.setFastestInterval(60 * 60 * 1000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.getLastLocation(apiClient);
                        if (serviceBound) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                            flashService.startLocationUpdates();
                        }
                    }

                } catch (Exception e) {
                    return;
                }
                // after a successful request the default compass mode is applied as well
            case R.id.default_mode_layout:
                compassModesLayout.setVisibility(View.GONE);
                // A repeat click in default mode changes nothing except hiding the location
                // button.
                if (!currentMode.equalsIgnoreCase("default_mode")) {
                    currentMode = "default_mode";
                    if (cameraActive) {
                        // Only the preview views are removed. The camera stays open until the back
                        // path or onDestroy releases it.
                        cameraContainer.removeAllViews();
                    }
                    telescopeLayout.setVisibility(View.GONE);
                    showDefaultCompass();
                    coordinateLinesView.setVisibility(View.GONE);
                    mapContainer.setVisibility(View.GONE);
                }
                locationModeButton.setVisibility(View.INVISIBLE);
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch matches on the request code and reads only the first grant result. An empty
        // result array, as after a cancelled request, matches no branch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (requestCode == cameraRequestCode)
                cameraRefused = true;
            if (requestCode == locationRequestCode)
                locationRefused = true;
        }
        if (requestCode == locationRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Subscribes at once when the client exists and the service is bound. A client that is
            // not yet connected subscribes later in onConnected.
            if (apiClient != null && serviceBound)
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
            // A map that became ready before the grant left the client unbuilt; onConnected
            // subscribes once it connects.
            if (apiClient == null && googleMap != null)
                connectApiClient();
        }
        if (requestCode == storageRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }
        // Starts the service if no instance of it is running, then binds. This is the same
        // sequence onResume uses, so the first camera grant binds without waiting for another
        // resume.
        if (requestCode == cameraRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RunningServiceChecker serviceChecker = new RunningServiceChecker(this);
            if (!serviceChecker.isServiceRunning(T_FlashServiceForMotorolaStanderd.class)) {
                startService(this.serviceIntent);
            }
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Loads the interstitial that onBackPressed shows later.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
        serviceIntent = new Intent(this, T_FlashServiceForMotorolaStanderd.class);
        // Below API 23 the camera permission is granted at install, so the service is started and
        // bound without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RunningServiceChecker serviceChecker = new RunningServiceChecker(this);
            if (!serviceChecker.isServiceRunning(T_FlashServiceForMotorolaStanderd.class)) {
                startService(this.serviceIntent);
            }
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        } else if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // While the camera permission is missing nothing is bound here. If the request is
            // granted, onRequestPermissionsResult binds instead.
            if (!cameraRefused)
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, cameraRequestCode);
        } else {
            RunningServiceChecker serviceChecker = new RunningServiceChecker(this);
            if (!serviceChecker.isServiceRunning(T_FlashServiceForMotorolaStanderd.class)) {
                startService(this.serviceIntent);
            }
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
        updateDirectionVisibility();

        if (currentMode
                .equalsIgnoreCase("default_mode"))
            showDefaultCompass();


        // Either location permission counts as held here, but the subscription below additionally
        // requires fine permission.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!locationRefused)
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, this.locationRequestCode);
        } else {
            // Re-registers the sensors that onPause unregistered. On the first resume the bind has
            // not connected yet, so onServiceConnected does this instead.
            if (serviceBound) {
                if (hasOrientationSensor) {
                    flashService.registerSensors();
                    flashActive = true;

                } else
                    flashActive = false;
                if (apiClient != null) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        if (apiClient.isConnected()) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                        }
                }
            }
        }


    }


    /**
     * Builds a client with this activity as both the connection and the failure listener, then
     * starts an asynchronous connect that ends in onConnected or onConnectionFailed. synchronized
     * serialises concurrent calls on this instance.
     */
    public synchronized void connectApiClient() {
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        apiClient.connect();
    }


}
