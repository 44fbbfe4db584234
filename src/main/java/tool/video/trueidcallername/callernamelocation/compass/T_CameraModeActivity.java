/*
 * Shows a full-screen compass that layers a back-camera preview, a Google map and compass artwork,
 * and switches among them when the user taps a mode row, recording the choice in currentMode.
 * onCreate binds the views, some of them into static fields of LocationDetails and SensorPanel,
 * starts a repeating handler task and tries to open the camera. onResume binds
 * T_FlashServiceForMotorolaCameraMode, and its connection callback registers sensors and hands the
 * service's listener to fused location updates. A GoogleApiClient is built once the map is ready
 * and location permission is held. onConnected, onActivityResult, the location button and
 * permission results each subscribe that listener when the service is bound, onPause unsubscribes,
 * and onBackPressed and onDestroy unbind.
 */
package tool.video.trueidcallername.callernamelocation.compass;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import app.camera.CameraModePreview;
import panels.SensorPanel;
import sensor.SensorHelper;
import util.RunningServiceChecker;
import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorolaCameraMode;
import panels.LocationDetails;

/**
 * Compass screen with standard, night, map, satellite and default modes, tracked by the
 * currentMode string. camera, map and several views are static, so every instance shares them and
 * they outlive the activity; onDestroy releases the camera.
 */
@SuppressLint("WrongConstant")
public class T_CameraModeActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    /**
     * Request codes 999, 888, 777 and 666 keep the camera, GPS-settings, location and storage
     * results apart in onRequestPermissionsResult and onActivityResult.
     */
    int cameraPermissionCode = 999;
    LinearLayout compassModesLayout;
    FrameLayout dummyLayout;
    /**
     * Null until connectApiClient builds it, which happens only from onMapReady or a location
     * grant after the map is ready.
     */
    GoogleApiClient apiClient;
    /**
     * Set by onConnected or the location button, each time to a one-hour balanced request;
     * onResume and the service connection pass whatever was set last.
     */
    LocationRequest locationRequest;
    Handler handler;
    public SensorHelper sensorHelper;
    /**
     * Public static, so they are reachable from any class without a reference to this activity;
     * each onCreate points them at the newest layout's views.
     */
    public static TextView directionText, degreeText;
    public static ImageView compassImage;
    public static ImageView compassModeButton;
    public static ImageView locationButton;
    public static ImageView coordinateLines;
    FrameLayout telescopeLayout;
    FrameLayout cameraContainer;
    FrameLayout mapContainer;
    RelativeLayout toggleLayout;
    LinearLayout defaultModeLayout;
    LinearLayout standardModeLayout;
    LinearLayout nightModeLayout;
    LinearLayout mapModeLayout;
    LinearLayout satelliteModeLayout;
    TextView defaultModeText;
    TextView standardModeText;
    TextView nightModeText;
    TextView mapModeText;
    TextView satelliteModeText;
    Intent serviceIntent;
    /**
     * Assigned in onMapReady and null before then, so the mode switches and the location grant
     * check it before use.
     */
    public static GoogleMap map;
    public static SupportMapFragment mapFragment;
    public static com.google.android.gms.maps.model.Marker mapOverlay;
    int gpsRequestCode = 888;
    LocationManager locationManager;
    int locationPermissionCode = 777;
    int storagePermissionCode = 666;
    public static Camera camera;
    /**
     * Set true in onServiceConnected in the same step that assigns flashService, so code guarded
     * by serviceBound alone may call flashService.
     */
    boolean serviceBound;
    /**
     * Taken from the binder in onServiceConnected and null before then; sensor registration and
     * the location listener both go through it.
     */
    T_FlashServiceForMotorolaCameraMode flashService;
    /**
     * Replaced on each openCamera call that holds a camera, after the container's earlier children
     * are removed.
     */
    CameraModePreview cameraPreview;
    View bottomSheet;
    /**
     * Once posted in onCreate, this re-posts itself every 10000 ms until onBackPressed or onDestroy
     * removes it. cycleCount goes 1, 2 … 6, then the step that reaches 7 resets it to 0.
     */
    Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // Posts an empty block to the UI thread; run already executes there, because the
            // handler was created on the main thread in onCreate.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            if (++cycleCount > 6) cycleCount = 0;
            // Re-posting from inside run keeps one pending copy at a time, so a single
            // removeCallbacks(cycleTask) ends the loop.
            handler.postDelayed(this, 10000);
        }
    };
    boolean pendingUpdate = false;
    /**
     * Starts as standard_mode to match the standard setup that onCreate performs, so a first tap
     * on the standard row skips its setup block.
     */
    public String currentMode = "standard_mode";
    /**
     * Both flags are filled once in onCreate; sensorAvailable decides whether the service
     * registers sensors on connect and on resume.
     */
    boolean sensorAvailable = false;
    boolean magneticSensorAvailable = false;
    /**
     * Set when the user refuses the camera or the location permission, so that onResume does not
     * ask again: after a permanent refusal each request returns at once and resumes this screen.
     */
    boolean cameraRefused, locationRefused;

    /**
     * Static and only read in this class, so it keeps its default false unless other code sets it;
     * when true, standard and night skip openCamera and map and satellite clear the camera
     * container.
     */
    public static boolean cameraModeOn;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView or Android throws; together with the
        // fullscreen flag it hides the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_camera_act);
        // Both ad calls look up their containers by id, so they must follow setContentView.
        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container),
                "020C2F","2",AdConfig.nativeIds[2], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header),4);

            // Created before the sensor check so that updateTextVisibility in onResume has it even
            // when onCreate returns early.
            sensorHelper = new SensorHelper(this);

        locationManager = (LocationManager) this.
                getSystemService(LOCATION_SERVICE);
        // getMapAsync later calls onMapReady on the main thread, and the location client is built
        // there; map stays null until then.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        toggleLayout = findViewById(R.id.toggle_layout);
        bottomSheet = findViewById(R.id.bottom_sheet);
        // Created on the main thread, so the handler posts to the main looper; posting cycleTask
        // starts its 10-second cycle on the next loop pass.
        handler = new Handler();
        handler.post(cycleTask);
        degreeText = findViewById(R.id.txtDegree);
        // Sets a starting text of 180 followed by the degree sign.
        degreeText.setText("180" + "\u00B0");
        compassImage = findViewById(R.id.imgCompass);
        compassModeButton = findViewById(R.id.comp_mode_btn);
        locationButton = findViewById(R.id.comp_mode_loc_btn);
        coordinateLines = findViewById(R.id.coordinate_lines);
        directionText = findViewById(R.id.txt_direction);
        // Points the static text fields of LocationDetails and SensorPanel at this layout's views,
        // so any code that writes through them updates this screen.
        LocationDetails.latitudeDirectionText = findViewById(R.id.txt_lat_direction);
        LocationDetails.longitudeDirectionText = findViewById(R.id.txt_long_direction);
        LocationDetails.latitudeText = findViewById(R.id.txt_latitude);
        LocationDetails.longitudeText = findViewById(R.id.txt_longitude);
        LocationDetails.convertedLatitudeText = findViewById(R.id.txt_converted_latitude);
        LocationDetails.convertedLongitudeText = findViewById(R.id.txt_converted_longitude);
        SensorPanel.regionText = findViewById(R.id.txt_region);
        SensorPanel.magneticFieldText = findViewById(R.id.txt_magnetic_field);
        // Gives the PreviousTimeStore singleton its preferences before any recordShownTime call
        // below or in onClick.
        PreviousTimeStore.getInstance().prefs = getSharedPreferences("PreviousTime", MODE_PRIVATE);
        defaultModeText = findViewById(R.id.default_mode);
        standardModeText = findViewById(R.id.standard_mode);
        nightModeText = findViewById(R.id.night_mode);
        mapModeText = findViewById(R.id.map_mode);
        satelliteModeText = findViewById(R.id.satellite_mode);
        cameraContainer = findViewById(R.id.mySurfaceView);
        telescopeLayout = findViewById(R.id.telescope);
        mapContainer = findViewById(R.id.mapContainer);
        dummyLayout = findViewById(R.id.dummyListener);
        compassModesLayout = findViewById(R.id.ll_compassModes);
        defaultModeLayout = findViewById(R.id.default_mode_layout);
        standardModeLayout = findViewById(R.id.standard_mode_layout);
        nightModeLayout = findViewById(R.id.night_mode_layout);
        mapModeLayout = findViewById(R.id.map_mode_layout);
        satelliteModeLayout = findViewById(R.id.satellite_mode_layout);
        backButton = findViewById(R.id.myback);

        // The back button goes through onBackPressed, so the ad and the cleanup there run as they
        // do for the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The activity handles every mode row, the dismiss overlay and both buttons itself,
        // dispatching on view id in onClick.
        defaultModeLayout.setOnClickListener(this);
        standardModeLayout.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        mapModeLayout.setOnClickListener(this);
        satelliteModeLayout.setOnClickListener(this);
        dummyLayout.setOnClickListener(this);

        compassModeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);

        // Asks on each create while storage is not granted; a denial is handled in
        // onRequestPermissionsResult.
        requestStoragePermission();

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

        // The loop body runs only if the device lists at least one sensor, and each pass checks
        // the same two default sensors. With both present, the first pass sets sensorAvailable and
        // breaks; with only a magnetometer it sets magneticSensorAvailable. At most one flag ends
        // up true.
        for (int i = 0; i < sensors.size(); i++) {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
                sensorAvailable = true;
                break;
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                magneticSensorAvailable = true;
                break;
            }
        }
        // Without an orientation or magnetic sensor the standard mode is not set up
        if (!sensorAvailable && !magneticSensorAvailable) {
            return;
        }
        // cameraModeOn is false on a fresh start, so the else branch opens the camera.
        // flashService is still null at this point because binding happens in onResume, so neither
        // stopLocationUpdates call runs.
        if (cameraModeOn) {
            if (flashService != null) {
                flashService.stopLocationUpdates();
            }
            mapContainer.setVisibility(View.GONE);
        } else {
            mapContainer.setVisibility(View.GONE);
            if (flashService != null) {
                flashService.stopLocationUpdates();
            }
            openCamera();

        }

        // Applies the standard-mode look that matches currentMode's starting value.
        compassImage.setImageResource(R.drawable.standard_compass);
        telescopeLayout.setVisibility(View.GONE);
        coordinateLines.setVisibility(View.GONE);
        locationButton.setVisibility(View.INVISIBLE);
        // recordShownTime is wrapped so that a failure there does not end onCreate.
        try {

            PreviousTimeStore.getInstance().recordShownTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the back camera into the static field if none is held, then puts a new preview into
     * cameraContainer in place of any earlier one. If the camera cannot be opened, as before the
     * camera permission is granted, no preview is built; the grant calls this again.
     */
    public void openCamera() {
        if (camera == null) {
            try {
                // Camera.open throws when the camera is in use or the permission is missing; the
                // method then returns with camera still null.
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } catch (Exception e) {
                return;
            }

            try {
                cameraContainer.removeAllViews();
                // The preview is sized from the container's current width and height, and both are
                // 0 when this runs from onCreate before the first layout pass.
                cameraPreview = new CameraModePreview(this, camera,
                        cameraContainer.getWidth(), cameraContainer.getHeight());
                cameraContainer.setVisibility(View.VISIBLE);
                cameraContainer.addView(cameraPreview);
            } catch (Exception e) {

            }
        } else {
            // When a camera is already held, which the static field allows across instances, the
            // container is cleared first, as a mode switch can leave the earlier preview in it. No
            // exception is caught.
            cameraContainer.removeAllViews();
            cameraPreview = new CameraModePreview(this, camera,
                    cameraContainer.getWidth(), cameraContainer.getHeight());
            cameraContainer.setVisibility(View.VISIBLE);
            cameraContainer.addView(cameraPreview);
        }
    }

    /**
     * Does nothing; no recovery is attempted and the client is left as it is.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * Builds a new client on each call and connects asynchronously; onConnected or
     * onConnectionFailed reports the outcome. Both callers check that apiClient is null first, so
     * only one client is built.
     */
    public synchronized void connectApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(T_CameraModeActivity.this)
                .addOnConnectionFailedListener(T_CameraModeActivity.this)
                .addApi(LocationServices.API)
                .build();
        apiClient.connect();
    }

    /**
     * Asks only while WRITE_EXTERNAL_STORAGE is not held; the answer returns to
     * onRequestPermissionsResult under code 666.
     */
    public void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(T_CameraModeActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    storagePermissionCode);

        }
    }


    /**
     * Used by default mode to show the plain compass drawable in place of a mode-specific one.
     */
    public void resetCompassImage() {
        compassImage.setImageResource(R.drawable.compass);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Both branches build the same request. The interval and fastest interval are each 60 * 60
        // * 1000 = 3,600,000 ms, one hour, at balanced power. A subscription happens only when GPS
        // is on, fine location is held and the service is already bound. Otherwise
        // onServiceConnected subscribes later, because the client is connected by then.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(60 * 60 * 1000);
            locationRequest.setFastestInterval(1 * 60 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        } else {

            locationRequest = new LocationRequest();
            locationRequest.setInterval(60 * 60 * 1000);
            locationRequest.setFastestInterval(1 * 60 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.getLastLocation(apiClient);
                if (serviceBound) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.listener);
                    flashService.startLocationUpdates();
                }
            }

        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Stored in the static field so later mode switches can change the map type on it.
        map = googleMap;
        map.setBuildingsEnabled(true);
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        // Below API 23 permissions are granted at install, so there is no runtime check. apiClient
        // stays null until the map is ready, and a client that the location grant has connected
        // already is kept.
        if (apiClient == null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED))
            connectApiClient();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 888, the return from GPS settings, is handled here, and all other codes go to
        // the superclass. The listener is subscribed only when GPS is now on, a location
        // permission is held and the service is bound.
        if (requestCode != gpsRequestCode) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)) {
                if (serviceBound)
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.listener);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only inside the ad callback, so it stays open until
        // showInterstitial reports completion.
        AdManager.getInstance(T_CameraModeActivity.this).showInterstitial(R.mipmap.ic_launcher, T_CameraModeActivity.this, new AdCallback() {
            @Override
            public void onComplete() {
                // The mode is reset to default_mode just before finish; no views are changed for
                // it.
                if (!currentMode.equals("default_mode"))
                    currentMode = "default_mode";
                // Camera release sits inside the serviceBound check, so with no bound service the
                // static camera stays open until onDestroy. unbindService, removeAllViews and the
                // release share one try, so an exception from unbindService skips the other two.
                if (serviceBound) {
                    try {
                        if (flashService != null)
                            flashService.stopLocationUpdates();
                        unbindService(serviceConnection);
                        cameraContainer.removeAllViews();
                        if (camera != null) {
                            camera.release();
                            camera = null;
                        }
                    } catch (Exception e) {

                    }
                }
                // finish runs before the cycle is stopped, and removeCallbacks still takes effect
                // at once, before the activity is destroyed.
                finish();
                handler.removeCallbacks(cycleTask);
            }
        }, "", AdConfig.backPressPlacement);
    }

    /**
     * Called on the main thread once bindService from onResume or from a camera grant completes.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            // The cast holds because the service hands back its own CameraModeBinder from onBind
            // in this process.
            T_FlashServiceForMotorolaCameraMode.CameraModeBinder binder = (T_FlashServiceForMotorolaCameraMode.CameraModeBinder) service;
            flashService = binder.getService();
            if (sensorAvailable) {
                flashService.registerSensors();

            } else {
                Toast.makeText(T_CameraModeActivity.this, "Your Device Not Supported Sensor", Toast.LENGTH_SHORT).show();
            }

            // sensorListening records whether sensors were registered, so onPause unregisters only
            // after a registration.
            sensorListening = sensorAvailable;
            // Covers a client that connected before the service was bound, since onConnected could
            // not subscribe then and has already set locationRequest.
            if (ContextCompat.checkSelfPermission(T_CameraModeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                if (apiClient != null && apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.listener);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service's process goes away, not on unbindService; flashService
            // and serviceBound are left unchanged.
            Toast.makeText(T_CameraModeActivity.this, "break", Toast.LENGTH_SHORT).show();
        }
    };
    int cycleCount = 0;
    boolean sensorListening = false;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {

        // Each mode case first hides the mode list and then does its setup only when the mode
        // changes, so tapping the current mode again skips that setup.
        switch (v.getId()) {
            case R.id.standard_mode_layout:
                compassModesLayout.setVisibility(View.GONE);
                if (!currentMode.equalsIgnoreCase("standard_mode")) {
                    currentMode = "standard_mode";

                    // Standard and night differ only in the compass drawable and the coordinate
                    // lines. Both reopen the camera unless cameraModeOn, and openCamera swaps in a
                    // fresh preview.
                    if (cameraModeOn) {
                        if (flashService != null) {
                            flashService.stopLocationUpdates();
                        }
                        mapContainer.setVisibility(View.GONE);
                    } else {
                        mapContainer.setVisibility(View.GONE);
                        if (flashService != null) {
                            flashService.stopLocationUpdates();
                        }
                        openCamera();

                    }

                    compassImage.setImageResource(R.drawable.standard_compass);
                    telescopeLayout.setVisibility(View.GONE);
                    coordinateLines.setVisibility(View.GONE);
                }
                locationButton.setVisibility(View.INVISIBLE);
                try {

                    PreviousTimeStore.getInstance().recordShownTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.night_mode_layout:
                compassModesLayout.setVisibility(View.GONE);
                if (!currentMode.equalsIgnoreCase("night_mode")) {
                    currentMode = "night_mode";
                    if (cameraModeOn) {
                        mapContainer.setVisibility(View.GONE);
                        if (flashService != null) {
                            if (flashService != null) {
                                flashService.stopLocationUpdates();
                            }
                        }

                    } else {
                        mapContainer.setVisibility(View.GONE);
                        if (flashService != null) {
                            flashService.stopLocationUpdates();
                        }
                        openCamera();
                    }


                    compassImage.setImageResource(R.drawable.night_compass);
                    telescopeLayout.setVisibility(View.GONE);
                    coordinateLines.setVisibility(View.VISIBLE);
                    coordinateLines.setImageResource(R.drawable.night_compass_top_lines);
                }
                locationButton.setVisibility(View.INVISIBLE);
                try {

                    PreviousTimeStore.getInstance().recordShownTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.map_mode_layout:
                compassModesLayout.setVisibility(View.GONE);

                // Map and satellite show mapContainer and set the map type. The camera stays open,
                // and its preview is removed only when cameraModeOn is true.
                if (!currentMode.equalsIgnoreCase("map_mode")) {
                    currentMode = "map_mode";
                    if (cameraModeOn) {
                        cameraContainer.removeAllViews();
                        if (map != null) {
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                    } else {
                        if (map != null)
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }


                    mapContainer.setVisibility(View.VISIBLE);
                    telescopeLayout.setVisibility(View.GONE);
                    compassImage.setImageResource(R.drawable.map_compass);
                    coordinateLines.setVisibility(View.VISIBLE);
                    coordinateLines.setImageResource(R.drawable.map_compass_top_lines);
                    locationButton.setVisibility(View.VISIBLE);
                }
                try {

                    PreviousTimeStore.getInstance().recordShownTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.satellite_mode_layout:
                compassModesLayout.setVisibility(View.GONE);
                if (!currentMode.equalsIgnoreCase("satellite_mode"))
                { currentMode = "satellite_mode";
                    if (cameraModeOn) {
                        cameraContainer.removeAllViews();
                        mapContainer.setVisibility(View.VISIBLE);
                        telescopeLayout.setVisibility(View.GONE);
                        compassImage.setImageResource(R.drawable.map_compass);
                        coordinateLines.setVisibility(View.VISIBLE);
                        coordinateLines.setImageResource(R.drawable.map_compass_top_lines);
                        if (map != null) {
                            // Switches the shared map to satellite imagery; a null map, before
                            // onMapReady, skips this and leaves only the views changed.
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }

                    } else {

                        mapContainer.setVisibility(View.VISIBLE);
                        telescopeLayout.setVisibility(View.GONE);
                        compassImage.setImageResource(R.drawable.map_compass);
                        coordinateLines.setVisibility(View.VISIBLE);
                        coordinateLines.setImageResource(R.drawable.map_compass_top_lines);
                        if (map != null) {
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                    }
                    locationButton.setVisibility(View.VISIBLE);
                    try {

                        PreviousTimeStore.getInstance().recordShownTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // The full-screen overlay behind the mode list; tapping it closes both, and the
            // compass mode button opens both.
            case R.id.dummyListener:
                compassModesLayout.setVisibility(View.GONE);
                dummyLayout.setVisibility(View.GONE);
                break;
            case R.id.comp_mode_btn:
                compassModesLayout.setVisibility(View.VISIBLE);
                dummyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.comp_mode_loc_btn:
                try {
                    // Builds the same one-hour balanced request as onConnected. Any exception ends
                    // the case with break, which skips the fall-through into default mode.
                    locationRequest = new LocationRequest();
                    locationRequest.setInterval(60 * 60 * 1000);
                    locationRequest.setFastestInterval(1 * 60 * 60 * 1000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.getLastLocation(apiClient);
                        // Service location updates start only when the service is bound, so a tap
                        // before binding only fetches the last location.
                        if (serviceBound) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.listener);
                            flashService.startLocationUpdates();
                        }
                    }
                } catch (Exception e) {
                    break;
                }
                // falls through to the default mode
            case R.id.default_mode_layout:
                // Default mode removes the camera preview only when cameraModeOn is true, and it
                // hides the map and the lines. Because the location button falls through to this
                // case, that button is hidden again after a tap.
                compassModesLayout.setVisibility(View.GONE);
                if (!currentMode.equalsIgnoreCase("default_mode")) {
                    currentMode = "default_mode";
                    if (cameraModeOn) {
                        cameraContainer.removeAllViews();
                    }
                    telescopeLayout.setVisibility(View.GONE);
                    resetCompassImage();
                    coordinateLines.setVisibility(View.GONE);
                    mapContainer.setVisibility(View.GONE);
                }
                locationButton.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the mode list each time the options menu is prepared.
        compassModesLayout.setVisibility(View.GONE);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops only sensors and location updates, keeping the binding and the camera.
        // removeLocationUpdates passes the same listener object that requestLocationUpdates
        // received, so the two match.
        if (serviceBound) {
            if (sensorListening) {
                flashService.unregisterSensors();
            }
            if (flashService != null) {
                flashService.stopLocationUpdates();
            }
            if (apiClient != null && apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, flashService.listener);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads the interstitial that onBackPressed later shows.
        AdManager.getInstance(T_CameraModeActivity.this).loadInterstitial(T_CameraModeActivity.this, AdConfig.interstitialIds[2], "");
        // Rebuilt on each resume; a camera grant in onRequestPermissionsResult binds with this
        // instance.
        serviceIntent = new Intent(T_CameraModeActivity.this, T_FlashServiceForMotorolaCameraMode.class);
        // Below API 23 the camera permission is granted at install, so the service is started and
        // bound at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!new RunningServiceChecker(T_CameraModeActivity.this)
                    .isServiceRunning(T_FlashServiceForMotorolaCameraMode.class)) {
                // startService keeps the service running apart from the binding, and
                // RunningServiceChecker skips a second start; BIND_AUTO_CREATE creates the service
                // if it is not running.
                startService(serviceIntent);
            }
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        } else
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!cameraRefused)
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        cameraPermissionCode);
        } else {
            if (!new RunningServiceChecker(T_CameraModeActivity.this)
                    .isServiceRunning(T_FlashServiceForMotorolaCameraMode.class))
                startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }

        // Hides the degree and direction texts when SensorHelper reports no sensor.
        updateTextVisibility();

        // Asks for fine location only when neither fine nor coarse location is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {

            if (!locationRefused)
                ActivityCompat.requestPermissions(T_CameraModeActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionCode);

        } else {
            // On a first resume serviceBound is still false, because the binding completes after
            // onResume returns. This block therefore runs only on later resumes, where it redoes
            // what onPause undid.
            if (serviceBound) {
                if (sensorAvailable) {
                    flashService.registerSensors();
                    sensorListening = true;
                } else {
                    sensorListening = false;
                }
                if (apiClient != null && ContextCompat.checkSelfPermission(T_CameraModeActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                    if (apiClient.isConnected())
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.listener);
                }
            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy that skips the back path, such as a rotation, stops the cycle, releases the
        // camera and the location client and unbinds here. After the back path, which has
        // unbound already, unbindService throws IllegalArgumentException.
        handler.removeCallbacks(cycleTask);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // apiClient is built only after the map is ready, hence the null check before
        // disconnecting.
        if (apiClient != null)
            apiClient.disconnect();
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    private void updateTextVisibility() {
        if (sensorHelper == null)
            return;
        // INVISIBLE rather than GONE keeps the texts' space in the layout when no sensor is found.
        int v = View.INVISIBLE;
        if (sensorHelper.isSensorAvailable())
            v = View.VISIBLE;
        degreeText.setVisibility(v);
        directionText.setVisibility(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Records a refusal so onResume stops asking. For example, denying the camera under code
        // 999 sets cameraRefused, and the next onResume skips requestPermissions.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (requestCode == cameraPermissionCode)
                cameraRefused = true;
            if (requestCode == locationPermissionCode)
                locationRefused = true;
        }
        // Only the first result is read, which is enough because each request in this class asks
        // for a single permission.
        if (requestCode == locationPermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                // Subscribes at once when both the client and the bound service exist.
                if (apiClient != null && serviceBound) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.listener);

                }
                // A map that became ready before the grant left the client unbuilt; onConnected
                // subscribes once it connects.
                if (apiClient == null && map != null)
                    connectApiClient();
            }
        }
        // A storage denial, with the permission still missing, ends the method here, so none of
        // the camera handling below runs for it.
        if (requestCode == storagePermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The length check covers the empty result arrays Android delivers when a request is
        // interrupted. serviceIntent was set in onResume before the camera permission was
        // requested. The camera that onCreate could not open without the permission opens now.
        if (requestCode == cameraPermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!new RunningServiceChecker(T_CameraModeActivity.this)
                    .isServiceRunning(T_FlashServiceForMotorolaCameraMode.class))
                startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            openCamera();
        }
    }
}
