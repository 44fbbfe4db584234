/*
 * Feeds the camera-mode compass screen with a TextureView camera preview, orientation and magnetic
 * readings, and location fixes. Each result is written into static views of T_CameraModeActivity,
 * LocationDetails and SensorPanel. A bound client gets the service through
 * CameraModeBinder.getService and can start and stop sensors and location updates with the paired
 * register/unregister and start/stop methods. onStartCommand sets the "service_started" flag in
 * the "MyNewFlash" preferences, and onDestroy clears it. The surface callbacks open the back
 * camera, pick a preview size with selectPreviewSize, and release the camera when the surface is
 * destroyed.
 */
package tool.video.trueidcallername.callernamelocation.compass.services;

import android.Manifest;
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

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import tool.video.trueidcallername.callernamelocation.compass.T_CameraModeActivity;

import helpers.CameraController;
import helpers.CoordinateConverter;
import panels.LocationDetails;
import panels.SensorPanel;

/**
 * The class implements both location listener interfaces, and startLocationUpdates registers it
 * with the platform LocationManager.
 */
public class T_FlashServiceForMotorolaCameraMode extends Service implements
		TextureView.SurfaceTextureListener, SensorEventListener, com.google.android.gms.location.LocationListener, LocationListener {

	/**
	 * It is static and is assigned both in onStartCommand and in startLocationUpdates.
	 * stopLocationUpdates removes this listener from whichever manager is stored here.
	 */
	public static LocationManager locationManager;
	public CameraController cameraHelper;
	Camera camera;
	Camera.Parameters cameraParameters;
	public com.google.android.gms.location.LocationListener listener = this;
	IBinder binder;
	/**
	 * It stays null until registerSensors runs, which is why unregisterSensors checks it.
	 */
	private SensorManager sensorManager;
	/**
	 * Start angle for the next dial animation. It holds the negated previous azimuth and begins at
	 * 0.
	 */
	private float lastRotation = 0.0f;
	SharedPreferences preferences;
	SharedPreferences.Editor prefsEditor;

	public T_FlashServiceForMotorolaCameraMode() {
		binder = new CameraModeBinder();
	}

	/**
	 * The view ratio is height/width, while camera sizes are compared as width/height, because the
	 * preview is rotated 90 degrees. Example: view 720x1280 gives r = 1.778, and 1280x720 matches
	 * within 0.1. For the same reason a size's height is matched against the view's width: among
	 * matches the smallest difference wins, and the first one wins ties. With no ratio match, the
	 * size whose height is closest to the view width is used. A null or empty list returns null.
	 */
	private Camera.Size selectPreviewSize(List<Camera.Size> sizes, int width,
			int height) {
		double r = (double) height / width;

		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minHeightDiff = Double.MAX_VALUE;

		for (Camera.Size sz : sizes) {
			if (Math.abs(sz.width / (double) sz.height - r) <= 0.1) {
				if (Math.abs(sz.height - width) < minHeightDiff) {
					optimalSize = sz;
					minHeightDiff = Math.abs(sz.height - width);
				}
			}
		}

		// No size matches the aspect ratio; take the one whose height is closest to the view width.
		if (optimalSize == null) {
			minHeightDiff = Double.MAX_VALUE;
			for (Camera.Size sz : sizes) {
				if (Math.abs(sz.height - width) < minHeightDiff) {
					optimalSize = sz;
					minHeightDiff = Math.abs(sz.height - width);
				}
			}
		}

		return optimalSize;
	}

	public class CameraModeBinder extends Binder {
		/**
		 * Returns the outer service instance so a bound activity can call its public methods
		 * directly.
		 */
		public T_FlashServiceForMotorolaCameraMode getService() {
			return T_FlashServiceForMotorolaCameraMode.this;
		}
	}

	/**
	 * One call removes this listener from every sensor it was registered for, both orientation and
	 * magnetic.
	 */
	public void unregisterSensors() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
	}

	/**
	 * Each label group is written only when its views exist, so missing views skip their labels
	 * while the map still updates.
	 */
	public void updateLocation(Location location) {
		double mLongitude = location.getLongitude();
		double mLatitude = location.getLatitude();
		if (LocationDetails.latitudeDirectionText != null
				&& LocationDetails.longitudeDirectionText != null) {
			// Zero counts as north or east, and only strictly negative values show S or W.
			if (mLatitude < 0)
				LocationDetails.latitudeDirectionText.setText("S :");
			else
				LocationDetails.latitudeDirectionText.setText("N :");
			if (mLongitude < 0)
				LocationDetails.longitudeDirectionText.setText("W :");
			else
				LocationDetails.longitudeDirectionText.setText("E :");
		}
		// Eight fraction digits are always printed and no integer digit is forced, so -33.25
		// becomes "-33.25000000" and 0.5 becomes ".50000000".
		DecimalFormat df = new DecimalFormat("#.00000000");
		if (LocationDetails.latitudeText != null) {
			if (LocationDetails.longitudeText != null) {
				LocationDetails.latitudeText.setText("Lat: " + df.format(mLatitude));
				LocationDetails.longitudeText.setText("Long: " + df.format(mLongitude));
			}
		}

		String[] coordinates = new CoordinateConverter(this)
				.convert(mLatitude, mLongitude);
		if (LocationDetails.convertedLatitudeText != null) {
			if (LocationDetails.convertedLongitudeText != null) {
				// Needs CoordinateConverter.convert to return at least two entries.
				LocationDetails.convertedLatitudeText.setText(coordinates[0]);
				LocationDetails.convertedLongitudeText.setText(coordinates[1]);
			}
		}

		try {
			// The English locale fixes the language of the region and country names, and at most
			// one result is requested.
			Geocoder geocoder = new Geocoder(this, java.util.Locale.ENGLISH);
			List<Address> adr = geocoder.getFromLocation(mLatitude,
					mLongitude, 1);
			if (adr != null && adr.size() > 0) {
				if (SensorPanel.regionText != null)
					SensorPanel.regionText.setText(adr.get(0).getSubAdminArea() + " "
							+ adr.get(0).getCountryName());

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The map recentres at zoom 16 even when no address came back or geocoding threw. The
		// overlay marker is created once in green (hue 120) and only moved afterwards.
		LatLng newPosition = new LatLng(location.getLatitude(),
				location.getLongitude());
		T_CameraModeActivity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(
				newPosition, 16));
		if (T_CameraModeActivity.mapOverlay == null)
			T_CameraModeActivity.mapOverlay = T_CameraModeActivity.map
					.addMarker(new MarkerOptions().position(newPosition).icon(
							BitmapDescriptorFactory
									.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
		else
			T_CameraModeActivity.mapOverlay.setPosition(newPosition);
	}

	@SuppressLint("WrongConstant")
	public void registerSensors() {
		sensorManager = (SensorManager) getSystemService(
				Context.SENSOR_SERVICE);
		// Orientation is registered at the game rate, which delivers events faster than the normal
		// rate used for the magnetic field below.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(
				this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@SuppressLint("WrongConstant")
	public void startLocationUpdates() {
		locationManager = (LocationManager) getSystemService(
				Context.LOCATION_SERVICE);
		// Either fine or coarse permission is enough to go on. Without both, no updates are
		// requested and nothing reports it.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// A provider is requested only if the device has it and it is enabled. With both
			// present, updates come from GPS and network alike, and with neither, none arrive.
			if (locationManager.getAllProviders().contains(
					LocationManager.GPS_PROVIDER)
					&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 30000, 2.0f, this);
			if (locationManager.getAllProviders().contains(
					LocationManager.NETWORK_PROVIDER)
					&& locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 30000, 2.0f, this);
		}
	}

	public void stopLocationUpdates() {
		try {
			// A NullPointerException here means no LocationManager has been stored yet. It is
			// swallowed, so stopping before starting does nothing.
			locationManager.removeUpdates(this);
		} catch (NullPointerException e) {

		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		try {
			// When the service was only bound, onStartCommand never ran and prefsEditor is null,
			// and the catch absorbs this after super.onDestroy has run.
			super.onDestroy();
			prefsEditor.putBoolean("service_started", false);
			prefsEditor.commit();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLocationChanged(Location location) {
		updateLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor mySensor = event.sensor;
		float[] sensorValues = event.values;

		if (mySensor.getType() == Sensor.TYPE_ORIENTATION) {
			// Rounding to whole degrees makes the exact 0/90/180/270 checks reachable. For
			// example, 179.7 becomes 180 and shows "S". 359.6 becomes 360 and shows "N" as 0 does.
			float azimuth = Math.round(event.values[0]);
			T_CameraModeActivity.degreeText.setText(azimuth + "°");
			// The dial follows the negated heading. Going from 200 to 210, it animates from -200
			// to -210 degrees about the image centre in 10 ms, and fillAfter holds the end angle.
			float currentDegree = -azimuth;
			RotateAnimation ra = new RotateAnimation(lastRotation,
					currentDegree, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			ra.setDuration(10);
			ra.setFillAfter(true);
			T_CameraModeActivity.compassImage.startAnimation(ra);
			lastRotation = -azimuth;

			if (azimuth == 0 || azimuth == 360) {
				T_CameraModeActivity.directionText.setText("N");
			} else if (azimuth == 90) {
				T_CameraModeActivity.directionText.setText("E");
			} else if (azimuth == 180) {
				T_CameraModeActivity.directionText.setText("S");
			} else if (azimuth == 270) {
				T_CameraModeActivity.directionText.setText("W");
			} else if (azimuth > 0 && azimuth < 90) {
				T_CameraModeActivity.directionText.setText("NE");
			} else if (azimuth > 90 && azimuth < 180) {
				T_CameraModeActivity.directionText.setText("SE");
			} else if (azimuth > 180 && azimuth < 270) {
				T_CameraModeActivity.directionText.setText("SW");
			} else if (azimuth > 270 && azimuth < 360) {
				T_CameraModeActivity.directionText.setText("NW");
			}
		}

		if (mySensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
				// Field strength is the vector length cut to an int, so readings 3, 4 and 12 give
				// 13, shown as "13 ut".
				int magnitude = (int) Math.sqrt(sensorValues[0]
						* sensorValues[0] + sensorValues[1] * sensorValues[1]
						+ sensorValues[2] * sensorValues[2]);

				if (SensorPanel.magneticFieldText != null)
					SensorPanel.magneticFieldText.setText(magnitude + " ut");
			}
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preferences = getSharedPreferences("MyNewFlash",
				Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
		prefsEditor.putBoolean("service_started", true);
		prefsEditor.commit();
		locationManager = (LocationManager) getSystemService(
				Context.LOCATION_SERVICE);
		// Because the service is not sticky, a killed service is recreated only by a new start
		// request.
		return Service.START_NOT_STICKY;
	}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		// A camera that is already open is reused rather than reopened when the surface becomes
		// available again.
		if (camera == null) {
			try {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			camera.setPreviewTexture(surfaceTexture);
			// This 90-degree portrait rotation is why selectPreviewSize swaps width and height
			// when it compares sizes.
			camera.setDisplayOrientation(90);
			cameraParameters = camera.getParameters();
			// The helper gets the preferences and editor set in onStartCommand, so both are null
			// if the surface appears before the service is started.
			cameraHelper = new CameraController(this,
					camera, cameraParameters, preferences, prefsEditor);

			Camera.Size size = selectPreviewSize(
					cameraParameters.getSupportedPreviewSizes(), width, height);
			cameraParameters.setPreviewSize(size.width, size.height);
			// 100 is the highest JPEG quality value.
			cameraParameters.setJpegQuality(100);
			camera.setParameters(cameraParameters);

			camera.startPreview();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		try {
			camera.stopPreview();
			camera.release();
			camera = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true lets the TextureView release the SurfaceTexture itself, since the camera
		// has stopped using it.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
			int width, int height) {
		// Nothing to resize when the camera failed to open in onSurfaceTextureAvailable.
		if (camera == null || cameraParameters == null)
			return;
		Camera.Size size = selectPreviewSize(
				cameraParameters.getSupportedPreviewSizes(), width, height);
		cameraParameters.setPreviewSize(size.width, size.height);
		camera.setParameters(cameraParameters);
		// Restarting the preview applies the size chosen for the new dimensions.
		camera.startPreview();
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
