/*
 * Shows a full-screen camera preview with compass and location readouts, in one of two layouts
 * chosen by the "tele" intent extra, and drives a bound flash service that owns the sensor and
 * fused location listeners. onCreate builds the views, hands its text views to static fields of
 * LocationDetails and SensorPanel, detects an orientation or magnetic sensor and opens the camera.
 * onResume asks for camera and location permissions, starts and binds the service, and reapplies
 * the torch state. The service connection, the Google API client's onConnected and the permission
 * results each start location updates once both the client and the service are ready. onPause
 * releases the camera and listeners, and a back press closes the screen only after an interstitial
 * completes.
 */
package tool.video.trueidcallername.callernamelocation.compass;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.camera.NightModeCameraPreview;
import panels.SensorPanel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.util.List;

import tool.video.trueidcallername.callernamelocation.R;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorolaNightMode;
import sensor.SensorHelper;
import util.RunningServiceChecker;
import panels.LocationDetails;

@SuppressLint("WrongConstant")
public class T_NightModeActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * These views are static so other classes can write compass readings into them; each onCreate
     * replaces them with the views of the layout it just inflated.
     */
    public static TextView degreeText;
    public static TextView directionText;
    /**
     * Read only in onCreate: when true the camera is not opened there, and onResume opens it later
     * if it is still null.
     */
    public static boolean cameraInUse;
    public static GoogleMap googleMap;
    public static com.google.android.gms.maps.model.Marker marker;
    public static ImageView compassImage;

    /**
     * Shared across instances and classes; null means no camera is open. initCamera opens it only
     * when null, and onPause and the back path release it and set it back to null.
     */
    public static Camera camera;
    Switch flashSwitch;
    NightModeCameraPreview cameraPreview;
    FrameLayout previewContainer;
    ImageView backButton;
    Intent serviceIntent;
    /**
     * Set in onServiceConnected; it guards the uses of flashService outside the connection
     * callback, since binding completes asynchronously after bindService returns.
     */
    boolean serviceBound;
    Handler handler;
    T_FlashServiceForMotorolaNightMode flashService;
    public SensorHelper sensorHelper;
    /**
     * Built in onConnected with a one-hour interval, and reused by every later
     * requestLocationUpdates call.
     */
    LocationRequest locationRequest;
    GoogleApiClient apiClient;
    /**
     * The four request codes tell apart the results arriving in onRequestPermissionsResult and
     * onActivityResult; gpsRequestCode is only compared in onActivityResult.
     */
    int cameraPermissionCode = 999;
    int gpsRequestCode = 888;
    int locationPermissionCode = 777;
    int storagePermissionCode = 666;
    LocationManager locationManager;

    /**
     * Reposts itself every 10,000 ms until onBackPressed or onDestroy removes it. tickCount cycles
     * through 0 to 6: after it reaches 7 it is reset to 0.
     */
    Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
            tickCount++;
            if (tickCount > 6) {
                tickCount = 0;
            }
            handler.postDelayed(this, 10000);
        }
    };
    boolean ready = false;
    /**
     * Set to "default_mode" when the back path completes.
     */
    public String currentMode = "standard_mode";
    boolean hasOrientationSensor = false;
    boolean hasMagneticSensor = false;
    /**
     * Advanced only by cycleTask.
     */
    int tickCount = 0;
    boolean sensorActive = false;
    /**
     * Set when the user refuses the camera or the location permission, so that onResume does not
     * ask again: after a permanent refusal each request returns at once and resumes this screen.
     */
    boolean cameraRefused, locationRefused;

    /**
     * Binds to the flash service started in onResume or onRequestPermissionsResult; once connected
     * it registers sensors and, if possible, location updates on the service's listener.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBound = true;
            // The cast holds only if the service returns its NightModeServiceBinder from onBind;
            // any other binder throws ClassCastException here.
            T_FlashServiceForMotorolaNightMode.NightModeServiceBinder binder = (T_FlashServiceForMotorolaNightMode.NightModeServiceBinder) iBinder;
            flashService = binder.getService();
            // Sensors are registered when hasOrientationSensor or its magnetic field fallback
            // hasMagneticSensor is set. sensorActive records this so that onPause
            // unregisters only what was registered.
            if (hasOrientationSensor || hasMagneticSensor) {
                flashService.registerSensors();
                sensorActive = true;
            } else {
                sensorActive = false;

                Toast.makeText(T_NightModeActivity.this, "Your Device Not Supported Sensor", Toast.LENGTH_SHORT).show();
            }
            // Updates start here only when fine location is granted and the client is already
            // connected; otherwise onConnected makes the same request later, because by then
            // serviceBound is true.
            if (ContextCompat.checkSelfPermission(T_NightModeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (apiClient != null && apiClient.isConnected()) {
                    FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
                    locationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Toast.makeText(T_NightModeActivity.this, "break", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Shows the degree and direction texts only when sensorHelper reports a usable sensor.
     * onResume calls it, and sensorHelper is created in onCreate, so the null check only matters
     * if it runs earlier.
     */
    private void updateVisibility() {

        if (sensorHelper == null) {
            return;
        }
        if (sensorHelper.isSensorAvailable()) {
            degreeText.setVisibility(View.VISIBLE);
            directionText.setVisibility(View.VISIBLE);
        } else {
            degreeText.setVisibility(View.INVISIBLE);
            directionText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public boolean torchOn = false;

    /**
     * Opens camera 0 only when the shared static camera is null. If opening fails, as before the
     * camera permission is granted, camera stays null and no preview is built; onResume tries
     * again. The preview is sized from the container's current width and height, which are 0 if
     * the container has not been laid out yet.
     */
    public void initCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(0);
            } catch (Exception e) {
                return;
            }
            try {
                // The container is cleared first so only one preview surface is ever attached.
                previewContainer.removeAllViews();
                cameraPreview = new NightModeCameraPreview(this, camera, previewContainer.getWidth(), previewContainer.getHeight());
                previewContainer.setVisibility(View.VISIBLE);
                previewContainer.addView(cameraPreview);
            } catch (Exception e) {
            }

        } else {
            // Reuses a camera that is already open in the shared static field, for example one not
            // released by another instance; unlike the first branch this path is not inside a try.
            cameraPreview = new NightModeCameraPreview(this, camera, previewContainer.getWidth(), previewContainer.getHeight());
            previewContainer.setVisibility(View.VISIBLE);
            previewContainer.addView(cameraPreview);

        }

    }



    /**
     * Builds a new client on each call with this activity as its connection and failure listener.
     * connect returns at once, and onConnected runs when the connection succeeds.
     */
    public synchronized void connectApiClient() {
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).
                addApi(LocationServices.API).build();
        apiClient.connect();
    }


    /**
     * Asks only when the permission is missing; the answer arrives in onRequestPermissionsResult
     * under storagePermissionCode.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionCode);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Both branches build the same request: 60 * 60 * 1000 = 3,600,000 ms, so at most one
        // update an hour, at balanced power accuracy. Only with GPS enabled and fine location
        // granted are updates requested.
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
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
                locationApi.getLastLocation(apiClient);
                // If the service has not bound yet, onServiceConnected makes this request instead,
                // using the locationRequest built above.
                if (serviceBound) {
                    locationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                    flashService.startLocationUpdates();
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        map.setBuildingsEnabled(true);
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        }
        // Below API 23 permissions are granted at install, so the client connects without a check;
        // on newer versions it connects only once fine location is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            connectApiClient();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            connectApiClient();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the GPS request code is handled here. After the user returns with GPS enabled and
        // either location permission granted, updates restart on the bound service; every other
        // code goes to super.
        if (requestCode == gpsRequestCode) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                if (serviceBound) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only from onComplete, after the
        // interstitial has run.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                if (!currentMode.equals("default_mode")) {
                    currentMode = "default_mode";
                }

                if (serviceBound) {
                    try {
                        // flashService may still be null here even when bound, so it is checked.
                        // Any exception from unbinding or releasing is swallowed so that finish
                        // below is still reached.
                        if (null != flashService)
                            flashService.stopLocationUpdates();
                        unbindService(serviceConnection);
                        previewContainer.removeAllViews();
                        if (camera != null) {
                            camera.release();
                            camera = null;
                        }

                    } catch (Exception e) {
                    }
                }

                finish();
                // Removing the callback after finish is fine, because finish only schedules
                // destruction. onDestroy removes it again.
                handler.removeCallbacks(cycleTask);

            }
        }, "", AdConfig.backPressPlacement);

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The "tele" extra must be present; "on" selects the telescope layout and any other value
        // selects the night mode layout. Both layouts must hold every view id looked up below.
        if (getIntent().getStringExtra("tele").equals("on")) {
            setContentView(R.layout.t_telescope_act);
            AdConfig.getInstance(this).showHeaderAnimation(T_NightModeActivity.this
                    , (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        } else {
            setContentView(R.layout.t_nightmode_act);
            AdConfig.getInstance(this).showHeaderAnimation(T_NightModeActivity.this
                    , (RelativeLayout) findViewById(R.id.rl_anim_header), 8);
        }

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container),
                "020C2F", "2",AdConfig.nativeIds[2],"");
        // Created before onResume runs, so updateVisibility finds it set.
        sensorHelper = new SensorHelper(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        handler = new Handler();
        // post runs cycleTask on the next main loop pass, and the task then reposts itself every
        // 10 s.
        handler.post(cycleTask);

        flashSwitch = findViewById(R.id.flashonOff);
        degreeText = findViewById(R.id.txtDegree);
        // Placeholder reading shown until the first sensor update arrives.
        degreeText.setText("180\u00B0");
        compassImage = findViewById(R.id.imgCompass);
        directionText = findViewById(R.id.txt_direction);
        // These static fields of LocationDetails and SensorPanel point at this layout's views so
        // those classes can write latitude, longitude, region and field readings into them.
        LocationDetails.latitudeDirectionText = findViewById(R.id.txt_lat_direction);
        LocationDetails.longitudeDirectionText = findViewById(R.id.txt_long_direction);
        LocationDetails.latitudeText = findViewById(R.id.txt_latitude);
        LocationDetails.longitudeText = findViewById(R.id.txt_longitude);
        LocationDetails.convertedLatitudeText = findViewById(R.id.txt_converted_latitude);
        LocationDetails.convertedLongitudeText = findViewById(R.id.txt_converted_longitude);
        SensorPanel.regionText = findViewById(R.id.txt_region);
        SensorPanel.magneticFieldText = findViewById(R.id.txt_magnetic_field);
        // The preferences are set before recordShownTime runs at the end of onCreate.
        PreviousTimeStore.getInstance().prefs = getSharedPreferences("PreviousTime", MODE_PRIVATE);
        previewContainer = findViewById(R.id.mySurfaceView);
        backButton = findViewById(R.id.myback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Storage is requested at creation, before onResume asks for camera and location.
        requestStoragePermission();

        flashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                Camera.Parameters p;
                // torchOn is recorded before the camera is touched so onResume can reapply the
                // same flash mode. Without an open camera only torchOn is recorded.
                torchOn = checked;
                if (camera == null)
                    return;
                if (checked) {
                    p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(p);
            }
        });

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // The orientation sensor takes precedence; the magnetic field sensor is the fallback
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // getDefaultSensor does not depend on i, so each pass repeats the same two checks: the
        // loop ends on its first pass when either sensor exists, and with an empty list no pass
        // runs and both flags stay false.
        for (int i = 0; i < sensorList.size(); i++) {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {

                hasOrientationSensor = true;
                break;
            }

            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                hasMagneticSensor = true;
                break;
            }
        }

        if (cameraInUse) {
            if (null != flashService)
                flashService.stopLocationUpdates();
        } else {
            if (null != flashService)
                flashService.stopLocationUpdates();
            // Opening here can fail before the camera permission is granted; initCamera then
            // leaves camera null, and onResume tries again.
            initCamera();
        }


        // Night mode always starts on the standard compass image.
        compassImage.setImageResource(R.drawable.standard_compass);

        try {
            // A failure to record the shown time is printed and ignored, so it never stops the
            // screen from opening.
            PreviousTimeStore.getInstance().recordShownTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy that skips the back path, such as a rotation, stops the cycle, disconnects the
        // location client and unbinds here; onPause has released the camera. After the back
        // path, which has unbound already, unbindService throws IllegalArgumentException.
        handler.removeCallbacks(cycleTask);
        if (apiClient != null)
            apiClient.disconnect();
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sensors are unregistered only if they were registered. Location updates are removed only
        // while the client reports connected. The camera is released for other apps; onResume
        // opens it again.
        if (camera != null) {
            previewContainer.removeAllViews();
            camera.release();
            camera = null;
        }
        if (serviceBound) {
            if (sensorActive) {

                flashService.unregisterSensors();
            }
            if (null != flashService)
                flashService.stopLocationUpdates();

            if (apiClient != null && apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, flashService.selfListener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for a single permission, so only grantResults[0] is read. A denial
        // sets the refusal flag that stops onResume from asking again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (requestCode == cameraPermissionCode)
                cameraRefused = true;
            if (requestCode == locationPermissionCode)
                locationRefused = true;
        }
        // After location is granted, updates are requested only when both the client and the
        // service exist; if either is missing, onConnected or onServiceConnected makes the request
        // later.
        if (requestCode == locationPermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(T_NightModeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (apiClient != null && serviceBound) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                }
            }
        }
        // The early return is reachable only for the storage code, so the camera handling below is
        // unaffected by it.
        if (requestCode == storagePermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            } else {
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }
        // After the camera is granted the service is started if it is not running and then bound,
        // just as onResume would have done had permission been present. serviceIntent is already
        // set because the request was made from onResume.
        if (requestCode == cameraPermissionCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (!new RunningServiceChecker(this).isServiceRunning(T_FlashServiceForMotorolaNightMode.class)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    startService(serviceIntent);
                } else {

                    startService(serviceIntent);
                }
            }
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on each resume so that onBackPressed has an interstitial to show.
        AdManager.getInstance(this).loadInterstitial(this,AdConfig.interstitialIds[2],"");

        // Rebuilt on each resume; onRequestPermissionsResult also starts and binds with it.
        serviceIntent = new Intent(this, T_FlashServiceForMotorolaNightMode.class);

        // Below API 23 there is no runtime camera permission, so the service is started and bound
        // at once.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            if (!new RunningServiceChecker(this).isServiceRunning(T_FlashServiceForMotorolaNightMode.class)) {
                startService(serviceIntent);
            }
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        } else if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Without the camera permission nothing is bound here; binding waits for a grant in
            // onRequestPermissionsResult.
            if (!cameraRefused)
                requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraPermissionCode);

        } else {

            if (!new RunningServiceChecker(this).isServiceRunning(T_FlashServiceForMotorolaNightMode.class))
                startService(serviceIntent);

            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        }
        updateVisibility();
        // The request is made when neither fine nor coarse location is granted, and it is skipped
        // after a refusal.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(T_NightModeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (!locationRefused)
                ActivityCompat.requestPermissions(T_NightModeActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCode);

        } else {

            // On the first resume this is false, because the bind above completes later;
            // onServiceConnected then registers sensors instead. On later resumes the old binding
            // stays set, so the sensors that onPause unregistered are registered again here.
            if (serviceBound) {
                if (hasOrientationSensor || hasMagneticSensor) {
                    flashService.registerSensors();
                    sensorActive = true;
                } else {
                    sensorActive = false;
                }
                if (apiClient != null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (apiClient.isConnected()) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, flashService.selfListener);
                    }
                }
            }
        }

        // onPause released the camera, and before the camera permission was granted it could not
        // be opened, so it is opened here before the torch state is reapplied.
        if (camera == null)
            initCamera();
        // If the camera could not be opened it is still null, and getParameters throws
        // NullPointerException; the catch swallows it, so no flash mode is applied until a later
        // resume opens the camera.
        try {
            if (torchOn) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
            } else {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        } catch (Exception e) {
        }

    }


}
