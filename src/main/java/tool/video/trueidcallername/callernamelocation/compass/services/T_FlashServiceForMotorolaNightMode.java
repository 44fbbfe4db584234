/*
 * Runs the hardware behind the night-mode screen: a camera preview on a TextureView, compass and
 * magnetic-field readings, and location fixes that fill text panels and move a map marker. Binding
 * returns NightModeServiceBinder, whose getService hands back this instance so the caller can
 * invoke the public register, start and stop methods. The TextureView drives the camera through
 * the surface callbacks. onStartCommand should run before the surface is ready, because the
 * preferences and editor it creates are passed to CameraController. Results are pushed into static
 * views of other classes, and onDestroy clears the same service_started flag that onStartCommand
 * sets.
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

import tool.video.trueidcallername.callernamelocation.compass.T_NightModeActivity;

import helpers.CameraController;
import helpers.CoordinateConverter;
import panels.LocationDetails;
import panels.SensorPanel;

/**
 * Bound service that runs a camera preview on a TextureView, plus the compass, the magnetic-field
 * readout and location updates. It writes straight into static views of T_NightModeActivity,
 * LocationDetails and SensorPanel, so those views must exist while callbacks arrive.
 */
public class T_FlashServiceForMotorolaNightMode extends Service implements TextureView.SurfaceTextureListener, SensorEventListener, com.google.android.gms.location.LocationListener, LocationListener {

    /**
     * Opened in onSurfaceTextureAvailable and set back to null after release in
     * onSurfaceTextureDestroyed, so null means no camera is held.
     */
    Camera camera;
    /**
     * Read from the open camera; the resize callback edits and reapplies this same object.
     */
    Camera.Parameters parameters;
    private SensorManager sensorManager;
    /**
     * Rotation last applied to the compass image, which is the negated rounded heading; each new
     * animation starts from it.
     */
    private float currentDegree = 0f;
    /**
     * Static, so every instance of this class shares it; onStartCommand and startLocationUpdates
     * both assign it, and stopLocationUpdates reads it.
     */
    public static LocationManager locationManager;
    IBinder binder = new NightModeServiceBinder();
    public com.google.android.gms.location.LocationListener selfListener = this;
    /**
     * Replaced each time the surface becomes available, wrapping the camera, parameters,
     * preferences and editor current at that moment.
     */
    public CameraController cameraController;
    /**
     * Both are set in onStartCommand and stay null for a service that has only been bound.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    // Prefers the size whose aspect ratio matches the view and whose height is closest to the view
    // width (the preview is rotated); falls back to the closest height if no ratio matches.
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> sizeList, int width, int height) {
        // Example: a 1080x1920 view gives a target of 1.778. Both 1920x1080 (ratio 1.778, height
        // gap 0) and 1280x720 (ratio 1.778, gap 360) match, and the first wins.
        double targetRatio = (double) height / width;
        // A null list returns null, and an empty list also ends with null because neither loop
        // picks anything.
        if (sizeList == null) return null;
        Camera.Size optimalSize = null;
        double minHeightDiff = Double.MAX_VALUE;
        double minHeight = Double.MAX_VALUE;
        for (Camera.Size size : sizeList) {
            double ratio = (double) size.width / size.height;
            // The 0.1 tolerance lets near ratios count, such as 1.75 against 1.778.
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
        // Every bind gets the same binder object, created along with the service.
        return binder;
    }

    public class NightModeServiceBinder extends Binder {
        /**
         * Hands the caller this service instance so it can call the public methods directly.
         */
        public T_FlashServiceForMotorolaNightMode getService() {
            return T_FlashServiceForMotorolaNightMode.this;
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
        // If the service was only bound, editor is null and the write throws NullPointerException.
        // The catch leaves the flag unchanged, and super.onDestroy has already run by then.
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
        // Opens the private MyNewFlash preferences, which CameraController later receives together
        // with this editor.
        preferences = getSharedPreferences("MyNewFlash", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean( "service_started", true );
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Reuses a camera that is already held. A failed open is only logged and leaves camera
        // null, so the block below throws and is caught.
        if (camera == null) {
            try {
                camera = Camera.open(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            camera.setPreviewTexture(surfaceTexture);
            // Turns the preview by 90 degrees for the portrait view.
            camera.setDisplayOrientation(90);
            parameters = camera.getParameters();
            cameraController = new CameraController(this, camera, parameters, preferences, editor);
            Camera.Size size = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
            parameters.setPreviewSize(size.width, size.height);
            parameters.setJpegQuality(100);
            camera.setParameters(parameters);
            // Any failure in this block, such as no camera or no chosen size, is logged and leaves
            // the preview not started.
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Relies on camera and parameters having been set in onSurfaceTextureAvailable, and does
        // nothing when opening the camera failed there.
        if (camera == null || parameters == null) return;
        Camera.Size size = chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            // Preview is stopped before release. Clearing the field lets the next available
            // surface open the camera again, and a null camera here is only logged.
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor s = sensorEvent.sensor;
        float[] values = sensorEvent.values;

        if (s.getType() == Sensor.TYPE_ORIENTATION) {
            // values[0] of the orientation sensor is the azimuth in degrees. Rounding gives whole
            // degrees stored as a float, so 44.6 becomes 45.0 and shows as "45.0°".
            float degree = Math.round(sensorEvent.values[0]);
            T_NightModeActivity.degreeText.setText(degree + "°");
            // create a rotation animation (reverse turn degree degrees)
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
            T_NightModeActivity.compassImage.startAnimation(ra);

            // Saved so that the next animation starts where this one ends; headings 45 and then 50
            // animate from -45 to -50.
            currentDegree = -degree;
            // Exact whole-degree cardinals get one letter, and everything in between gets a
            // quadrant. Rounding 359.6 gives 360, which shows "N" as 0 does.
            if (degree == 0 || degree == 360) {
                T_NightModeActivity.directionText.setText("N");
            } else if (degree == 90) {
                T_NightModeActivity.directionText.setText("E");
            } else if (degree == 180) {
                T_NightModeActivity.directionText.setText("S");
            } else if (degree == 270) {
                T_NightModeActivity.directionText.setText("W");
            } else if ((degree > 0) && (degree < 90)) {
                T_NightModeActivity.directionText.setText("NE");
            } else if ((degree > 90) && (degree < 180)) {
                T_NightModeActivity.directionText.setText("SE");
            } else if ((degree > 180) && (degree < 270)) {
                T_NightModeActivity.directionText.setText("SW");
            } else if ((degree > 270) && (degree < 360)) {
                T_NightModeActivity.directionText.setText("NW");
            }
        }


        if (s.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // sensorManager is set only in registerSensors, which must have run before magnetic
            // events arrive.
            if ((sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)) {
                // Magnitude is the length of the three-axis vector in microtesla, truncated to an
                // int; 30, 40 and 0 give 50, shown as "50 ut".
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
        // unregisterListener(this) drops both sensor registrations at once; before any
        // registerSensors call it does nothing.
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @SuppressLint("WrongConstant")
    public void registerSensors() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Both sensors report to onSensorChanged, which tells them apart by sensor type.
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
            // Zero counts as north and as east: only a negative latitude gives S and only a
            // negative longitude gives W.
            if (_geoLatitude < 0) {
                LocationDetails.latitudeDirectionText.setText("S :");
            } else LocationDetails.latitudeDirectionText.setText("N :");

            if (_geoLongitude < 0) {
                LocationDetails.longitudeDirectionText.setText("W :");
            } else LocationDetails.longitudeDirectionText.setText("E :");


        }

        // Eight fixed decimals with an optional integer digit, so 12.3456 gives 12.34560000, -33.5
        // gives -33.50000000 and 0.5 gives .50000000.
        DecimalFormat df = new DecimalFormat("#.00000000");
        if (LocationDetails.latitudeText != null && LocationDetails.longitudeText != null) {

            LocationDetails.latitudeText.setText("Lat: " + df.format(_geoLatitude));
            LocationDetails.longitudeText.setText("Long: " + df.format(_geoLongitude));
        }
        // Conversion runs even when the converted-text views are missing. Only the first two
        // entries are shown, in latitude then longitude order.
        String[] coordinates = new CoordinateConverter(T_FlashServiceForMotorolaNightMode.this).convert(_geoLatitude, _geoLongitude);
        if (LocationDetails.convertedLatitudeText != null && LocationDetails.convertedLongitudeText != null) {
            LocationDetails.convertedLatitudeText.setText(coordinates[0]);
            LocationDetails.convertedLongitudeText.setText(coordinates[1]);
        }
        try {
            Geocoder geoCoder = new Geocoder(this, Locale.ENGLISH);
            // Geocoder may do network I/O on the calling thread. An IOException skips only the
            // address; the map update below still runs.
            List<Address> addresses = geoCoder.getFromLocation(_geoLatitude, _geoLongitude, 1);
            // Only one address is requested and used; an empty result leaves the region text
            // unchanged.
            if (addresses != null && addresses.size() > 0) {
                if (SensorPanel.regionText != null)
                    SensorPanel.regionText.setText(addresses.get(0).getSubAdminArea() + " " + addresses.get(0).getCountryName());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Unlike the panel views, googleMap is used without a null check, so the activity must
        // have set it before the first fix arrives.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        T_NightModeActivity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        // The green marker is created on the first fix and only moved on later fixes.
        if (T_NightModeActivity.marker == null) {
            T_NightModeActivity.marker = T_NightModeActivity.googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        } else {
            T_NightModeActivity.marker.setPosition(latLng);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes from both platform providers requested below arrive here.
        handleLocation(location);
    }

    @SuppressLint("WrongConstant")
    public void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Either fine or coarse permission is enough. Without both, no updates are requested and
        // nothing reaches the panels.
        if (PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                || PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                    && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Uses a 30000 ms minimum time and a 2 metre minimum distance. GPS and network
                // both feed this listener, so fixes can arrive from each.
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
            // Removes this listener from every provider. A null locationManager, when neither
            // onStartCommand nor startLocationUpdates has run, is ignored.
            locationManager.removeUpdates(this);
        } catch (NullPointerException ne) {

        }
    }
}
