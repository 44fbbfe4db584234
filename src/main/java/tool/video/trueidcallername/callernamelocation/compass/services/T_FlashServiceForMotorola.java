/*
 * Links a TextureView camera preview, compass sensors and location updates to UI elements held in
 * static fields of other classes. onStartCommand sets "service_started" to true in the
 * "MyNewFlash" preferences and fetches the LocationManager, and onDestroy sets the flag back to
 * false. When the surface appears, the back camera is opened, turned 90 degrees, sized by
 * selectPreviewSize and handed, with the preferences, to a CameraController. onStartCommand has to
 * run before the surface appears for that controller to receive them. Location events go through
 * updateLocation to the coordinate labels, the region text and the map marker, while orientation
 * and magnetic events drive the compass dial and the field readout.
 */
package tool.video.trueidcallername.callernamelocation.compass.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import tool.video.trueidcallername.callernamelocation.compass.T_StanderedActivity;

import helpers.CameraController;
import helpers.CoordinateConverter;
import panels.LocationDetails;
import panels.SensorPanel;

/**
 * Service that drives the camera preview on a TextureView and handles orientation, magnetic and
 * location callbacks. Results are written straight into static views of T_StanderedActivity,
 * LocationDetails and SensorPanel.
 */
public class T_FlashServiceForMotorola extends Service implements
		TextureView.SurfaceTextureListener, SensorEventListener, com.google.android.gms.location.LocationListener, LocationListener {

	/**
	 * Being static, it is shared by all instances, and onStartCommand assigns it again on each
	 * start.
	 */
	public static LocationManager locationManager;
	public CameraController cameraHelper;
	Camera camera;
	Camera.Parameters cameraParameters;
	/**
	 * Refers to this service, typed as the Play services location listener interface that the
	 * class implements.
	 */
	public com.google.android.gms.location.LocationListener listener = this;
	IBinder binder;
	private SensorManager sensorManager;
	/**
	 * Start angle of the next dial animation. It holds the negated previous azimuth and starts at
	 * 0, so the first animation begins from the unrotated image.
	 */
	private float lastRotation = 0.0f;
	SharedPreferences preferences;
	SharedPreferences.Editor prefsEditor;

	public T_FlashServiceForMotorola() {
		// LocalBinder declares no members, so a bound client receives a Binder but no accessor for
		// this service.
		binder = new LocalBinder();
	}

	/**
	 * The view ratio r is height/width, but each camera size is compared as width/height. The
	 * preview is shown rotated 90 degrees, and camera sizes are landscape. Example: view 1080x1920
	 * gives r = 1.778, and size 1920x1080 gives 1.778, within the 0.1 tolerance. For the same
	 * reason a size's height is matched against the view's width. A null or empty list returns
	 * null. On equal height differences the first size wins, because the test uses strict <.
	 */
	private Camera.Size selectPreviewSize(List<Camera.Size> sizes, int width,
			int height) {
		// A width of 0 makes this Infinity, or NaN when height is also 0. Then no size passes the
		// ratio test, and the fallback loop picks the size.
		double r = (double) height / width;

		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minHeightDiff = Double.MAX_VALUE;

		for (Camera.Size sz : sizes) {
			// A size that fails for r = 1.778 is 1280x960: its ratio is 1.333, which is 0.445
			// away.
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

	/**
	 * Each group of labels is written only when its views are non-null, so the map still updates
	 * when the LocationDetails views are absent.
	 */
	public void updateLocation(Location location) {
		double mLongitude = location.getLongitude();
		double mLatitude = location.getLatitude();
		if (LocationDetails.latitudeDirectionText != null
				&& LocationDetails.longitudeDirectionText != null) {
			// Zero latitude or longitude counts as north or east, and only strictly negative
			// values show S or W.
			if (mLatitude < 0)
				LocationDetails.latitudeDirectionText.setText("S :");
			else
				LocationDetails.latitudeDirectionText.setText("N :");
			if (mLongitude < 0)
				LocationDetails.longitudeDirectionText.setText("W :");
			else
				LocationDetails.longitudeDirectionText.setText("E :");
		}
		// The pattern always prints eight fraction digits and forces no integer digit, so 12.5
		// becomes "12.50000000" and 0.5 becomes ".50000000".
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
			// The English locale keeps the region and country names in English whatever the device
			// language, and getFromLocation asks for one result at most.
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

		// The map is recentred even when no address was found or geocoding threw IOException.
		LatLng newPosition = new LatLng(location.getLatitude(),
				location.getLongitude());
		T_StanderedActivity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				newPosition, 16));
		// The marker is kept in a static field of T_StanderedActivity, so it is created once in
		// green and only moved on later fixes.
		if (T_StanderedActivity.marker == null)
			T_StanderedActivity.marker = T_StanderedActivity.googleMap
					.addMarker(new MarkerOptions().position(newPosition).icon(
							BitmapDescriptorFactory
									.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
		else
			T_StanderedActivity.marker.setPosition(newPosition);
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
			super.onDestroy();
			// If the service was only bound, onStartCommand never ran and prefsEditor is null.
			// super.onDestroy has already run by then, and the catch absorbs the failure, so the
			// flag keeps its old value.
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
			// Rounding to whole degrees lets the exact 0/90/180/270 checks match. For example,
			// 89.6 becomes 90 and shows "E". 359.6 rounds to 360, which shows "N" as 0 does.
			float azimuth = Math.round(event.values[0]);
			T_StanderedActivity.degreeText.setText(azimuth + "°");
			// The dial turns by the negated heading. Going from 30 to 45, it animates from -30 to
			// -45 degrees about its centre over 10 ms, and fillAfter holds the end angle until the
			// next event.
			float currentDegree = -azimuth;
			RotateAnimation ra = new RotateAnimation(lastRotation,
					currentDegree, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			ra.setDuration(10);
			ra.setFillAfter(true);
			T_StanderedActivity.compassImage.startAnimation(ra);
			lastRotation = -azimuth;
			if (azimuth == 0 || azimuth == 360) {
				T_StanderedActivity.directionText.setText("N");
			} else if (azimuth == 90) {
				T_StanderedActivity.directionText.setText("E");
			} else if (azimuth == 180) {
				T_StanderedActivity.directionText.setText("S");
			} else if (azimuth == 270) {
				T_StanderedActivity.directionText.setText("W");
			} else if (azimuth > 0 && azimuth < 90) {
				T_StanderedActivity.directionText.setText("NE");
			} else if (azimuth > 90 && azimuth < 180) {
				T_StanderedActivity.directionText.setText("SE");
			} else if (azimuth > 180 && azimuth < 270) {
				T_StanderedActivity.directionText.setText("SW");
			} else if (azimuth > 270 && azimuth < 360) {
				T_StanderedActivity.directionText.setText("NW");
			}
		}
		if (mySensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
				// Field strength is the length of the three-axis vector, cut to an int, so
				// readings 30, 40 and 0 give "50 ut".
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
		// Because the service is not sticky, the system does not recreate it after killing it
		// until another start request arrives.
		return Service.START_NOT_STICKY;
	}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		// A camera that is already open is reused, so a surface that appears again before release
		// does not open the camera a second time.
		if (camera == null) {
			try {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			camera.setPreviewTexture(surfaceTexture);
			// This portrait rotation is why selectPreviewSize compares the camera's width/height
			// against the view's height/width.
			camera.setDisplayOrientation(90);
			cameraParameters = camera.getParameters();
			cameraHelper = new CameraController(this,
					camera, cameraParameters, preferences, prefsEditor);

			Camera.Size size = selectPreviewSize(
					cameraParameters.getSupportedPreviewSizes(), width, height);
			cameraParameters.setPreviewSize(size.width, size.height);
			// 100 is the highest value the JPEG quality parameter takes.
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

		// Returning true tells the TextureView it may release the SurfaceTexture, since the camera
		// no longer draws into it.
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
		// The new size applies only once setParameters has run, and the preview is restarted with
		// it.
		camera.startPreview();
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public class LocalBinder extends Binder {}

}
