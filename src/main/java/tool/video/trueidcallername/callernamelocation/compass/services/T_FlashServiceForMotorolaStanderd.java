/*
 * Backs the standard screen with a camera preview shown on a TextureView, compass heading,
 * magnetic-field strength and location updates that fill panels and move a map marker. A client
 * binds, receives StanderdServiceBinder, and calls the public register, start and stop methods on
 * the instance that getService returns. Surface callbacks open, size and release the camera.
 * onStartCommand should precede the surface callbacks, since it creates the preferences and editor
 * handed to CameraController. All output goes into static views owned by other classes, and the
 * service_started flag is set on start and cleared on destroy.
 */
package tool.video.trueidcallername.callernamelocation.compass.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.view.TextureView;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import tool.video.trueidcallername.callernamelocation.compass.T_StanderedActivity;

import helpers.CameraController;
import helpers.CoordinateConverter;
import panels.LocationDetails;
import panels.SensorPanel;

/**
 * Bound service holding the camera preview, compass, field-strength readout and location updates
 * for T_StanderedActivity. It writes into static views of that activity, LocationDetails and
 * SensorPanel, which must exist while callbacks arrive.
 */
public class T_FlashServiceForMotorolaStanderd extends Service implements TextureView.SurfaceTextureListener, SensorEventListener, com.google.android.gms.location.LocationListener, LocationListener {
    /**
     * Held between the surface becoming available and being destroyed; null means no camera is
     * open.
     */
    Camera camera;
    /**
     * Read from the open camera in onSurfaceTextureAvailable and modified again when the view is
     * resized.
     */
    Camera.Parameters parameters;

    private SensorManager sensorManager;

    /**
     * Static and shared across instances of this class; onStartCommand and startLocationUpdates
     * both assign it, and stopLocationUpdates reads it.
     */
    public static LocationManager locationManager;
    IBinder binder = new StanderdServiceBinder();
    public com.google.android.gms.location.LocationListener selfListener = this;
    /**
     * A new controller is created on each surface availability, holding the camera and preferences
     * of that moment.
     */
    public CameraController cameraController;
    SharedPreferences preferences;
    /**
     * Created in onStartCommand; a service that is bound but never started keeps both null.
     */
    SharedPreferences.Editor editor;

    // Prefers the size whose aspect ratio matches the view and whose height is closest to the view
    // width (the preview is rotated); falls back to the closest height if no ratio matches.
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> sizeList, int width, int height) {
        // Example: for a 720x1280 view the target is 1.778. 1280x720 matches with a height gap of
        // 0, so it beats 1920x1080, which matches with a gap of 360.
        double targetRatio = (double) height / width;
        // A null list yields null, and an empty list also ends in null because neither loop
        // selects anything.
        if (sizeList == null) return null;
        Camera.Size optimalSize = null;
        double minHeightDiff = Double.MAX_VALUE;
        double minHeight = Double.MAX_VALUE;
        for (Camera.Size size : sizeList) {
            double ratio = (double) size.width / size.height;
            // The 0.1 tolerance accepts close ratios, so 1.75 counts as a match for 1.778.
            if (Math.abs(ratio - targetRatio) <= 0.1) {
                if (Math.abs(size.height - width) < minHeightDiff) {
                    optimalSize = size;
                    minHeightDiff = Math.abs(size.height - width);
                }
            }
        }
        if (optimalSize == null) {
            for (Camera.Size size : sizeList) {
                if (Math.abs(size.height - width) < minHeight) {
                    optimalSize = size;
                    minHeight = Math.abs(size.height - width);
                }
            }
        }
        return optimalSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder, created with the service, is returned for every bind.
        return binder;
    }

    public class StanderdServiceBinder extends Binder {
        public T_FlashServiceForMotorolaStanderd getService() {
            // Gives the bound caller this service object so it can call the public methods
            // directly.
            return T_FlashServiceForMotorolaStanderd.this;
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // When the service was only bound, editor is null and the write throws
        // NullPointerException. That is caught, so the flag stays as stored, after super.onDestroy
        // has already run.
        try {
            super.onDestroy();
            editor.putBoolean( "service_started", false );
            editor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Private MyNewFlash preferences; the same preferences and editor are later passed to
        // CameraController.
        preferences = getSharedPreferences("MyNewFlash", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean( "service_started", true );
        // commit is synchronous, so the flag is saved before the method returns.
        editor.commit();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // START_NOT_STICKY means the system does not restart the service on its own after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // An already-held camera is reused. If opening camera id 0 fails, the error is logged,
        // camera stays null, and the next block throws and is caught.
        if (camera == null) {
            try {
                camera = Camera.open(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            camera.setPreviewTexture(surfaceTexture);
            // Portrait display: the preview is turned by 90 degrees.
            camera.setDisplayOrientation(90);
            parameters = camera.getParameters();
            cameraController = new CameraController(this, camera, parameters, preferences, editor);
            Camera.Size size = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
            parameters.setPreviewSize(size.width, size.height);
            parameters.setJpegQuality(100);
            camera.setParameters(parameters);
            // Any exception in this setup, for example no camera or no chosen size, is logged and
            // the preview is not started.
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Needs camera and parameters from onSurfaceTextureAvailable; without them, when opening
        // the camera failed there, there is nothing to resize.
        if (camera == null || parameters == null) return;
        Camera.Size size = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
       
        // Restarts the preview so that it runs with the new size.
        camera.startPreview();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            // Stop comes before release. Nulling the field makes the next surface open a fresh
            // camera, and a null camera here only logs the exception.
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }




    /**
     * Last rotation given to the compass image, the negated rounded heading, used as the start of
     * the next animation.
     */
    private float currentDegree = 0f;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor s = sensorEvent.sensor;
        float[] values = sensorEvent.values;

        if (s.getType() == Sensor.TYPE_ORIENTATION) {
            // The azimuth in values[0] is rounded to whole degrees but kept as a float, so 120.4
            // becomes 120.0 and is shown as "120.0°".
            float degree = Math.round(sensorEvent.values[0]);
            T_StanderedActivity.degreeText.setText(degree + "°");
            // 360度角のアニメーション（反転させる角度）を作成
            RotateAnimation ra = new RotateAnimation(
                    currentDegree,
                    -degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            // how long the animation will take place
            ra.setDuration(10);

            // keep the rotated state after the animation ends
            ra.setFillAfter(true);

            // Start the animation
            T_StanderedActivity.compassImage.startAnimation(ra);

            // Remembered so the next rotation starts here; headings 120 and then 125 animate from
            // -120 to -125.
            currentDegree = -degree;
            // Exact 0, 90, 180 and 270 give single letters, and the ranges between give quadrants.
            // A rounded 360 (from 359.5 or more) is north, as 0 is.
            if (degree == 0 || degree == 360) {
                T_StanderedActivity.directionText.setText("N");
            } else if (degree == 90) {
                T_StanderedActivity.directionText.setText("E");
            } else if (degree == 180) {
                T_StanderedActivity.directionText.setText("S");
            } else if (degree == 270) {
                T_StanderedActivity.directionText.setText("W");
            } else if ((degree > 0) && (degree < 90)) {
                T_StanderedActivity.directionText.setText("NE");
            } else if ((degree > 90) && (degree < 180)) {
                T_StanderedActivity.directionText.setText("SE");
            } else if ((degree > 180) && (degree < 270)) {
                T_StanderedActivity.directionText.setText("SW");
            } else if ((degree > 270) && (degree < 360)) {
                T_StanderedActivity.directionText.setText("NW");
            }
        }


        if (s.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // sensorManager comes from registerSensors only, so that call must precede magnetic
            // events.
            if ((sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)) {
                // The three axes in microtesla are combined into a vector length and truncated;
                // 30, 40 and 0 give 50, displayed as "50 ut".
                int rawStrength = (int) Math.sqrt(
                        (values[0] * values[0]) + (values[1] * values[1]) + (values[2] * values[2]));

                if (SensorPanel.magneticFieldText != null)
                    SensorPanel.magneticFieldText.setText(rawStrength + " ut");

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void unregisterSensors() {
        // Removes this listener for both sensors at once; does nothing if registerSensors was
        // never called.
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @SuppressLint("WrongConstant")
    public void registerSensors() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Both registrations deliver to onSensorChanged, which separates them by sensor type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void handleLocation(Location location) {
        double _geoLongitude = location.getLongitude();
        double _geoLatitude = location.getLatitude();
        if (LocationDetails.latitudeDirectionText != null && LocationDetails.longitudeDirectionText != null) {
            // A latitude of 0 shows N and a longitude of 0 shows E; only negative values switch to
            // S and W.
            if (_geoLatitude < 0) {
                LocationDetails.latitudeDirectionText.setText("S :");
            } else LocationDetails.latitudeDirectionText.setText("N :");

            if (_geoLongitude < 0) {
                LocationDetails.longitudeDirectionText.setText("W :");
            } else LocationDetails.longitudeDirectionText.setText("E :");


        }

        // Always eight decimals with no forced integer digit: 51.5 gives 51.50000000, -0.25 gives
        // -.25000000, and 0.5 gives .50000000.
        DecimalFormat df = new DecimalFormat("#.00000000");
        if (LocationDetails.latitudeText != null && LocationDetails.longitudeText != null) {
            LocationDetails.latitudeText.setText("Lat: " + df.format(_geoLatitude));
            LocationDetails.longitudeText.setText("Long: " + df.format(_geoLongitude));
        }
        // Runs even if the converted-text views are absent; the first entry is shown as latitude
        // and the second as longitude.
        String[] coordinates = new CoordinateConverter(T_FlashServiceForMotorolaStanderd.this).convert(_geoLatitude, _geoLongitude);
        if (LocationDetails.convertedLatitudeText != null && LocationDetails.convertedLongitudeText != null) {
            LocationDetails.convertedLatitudeText.setText(coordinates[0]);
            LocationDetails.convertedLongitudeText.setText(coordinates[1]);
        }
        try {
            Geocoder geoCoder = new Geocoder(this, Locale.ENGLISH);
            // May block on network I/O. An IOException skips only the address; the map and marker
            // update below still runs.
            List<Address> addresses = geoCoder.getFromLocation(_geoLatitude, _geoLongitude, 1);
            // One address at most is requested; an empty result leaves the region text as it was.
            if (addresses != null && addresses.size() > 0) {
                if (SensorPanel.regionText != null)
                    SensorPanel.regionText.setText(addresses.get(0).getSubAdminArea() + " " + addresses.get(0).getCountryName());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // googleMap has no null check, unlike the panel views, so the activity must set it before
        // the first fix.
        T_StanderedActivity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        // The first fix adds a green marker; later fixes only move it.
        if (T_StanderedActivity.marker == null) {
            T_StanderedActivity.marker = T_StanderedActivity.googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        } else {
            T_StanderedActivity.marker.setPosition(latLng);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Receives fixes from both platform providers registered in startLocationUpdates.
        handleLocation(location);
    }

    @SuppressLint("WrongConstant")
    public void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Fine or coarse permission alone is enough. With neither granted, no updates are
        // requested.
        if (PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                || PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                    && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Requests updates with a 30000 ms minimum time and a 2 metre minimum distance.
                // GPS and network share this listener, so each can deliver fixes.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 2.0f, this);
            }
            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                    && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 2.0f, this);
            }
        }
    }

    public void stopLocationUpdates() {
        try {
            // Unregisters this listener from all providers. A null locationManager, when the
            // service was neither started nor asked for updates, is ignored.
            locationManager.removeUpdates(this);
        } catch (NullPointerException ne) {

        }
    }

}
