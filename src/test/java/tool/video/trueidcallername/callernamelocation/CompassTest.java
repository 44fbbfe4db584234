/*
 * Drives the compass screens through Robolectric as a user would and checks the texts, images and
 * camera state that result. Each test first binds the screen's flash service, then either opens
 * the screen from the category tiles or builds it directly. It then feeds fake orientation and
 * magnetic events to the registered listeners. The fields hold the application, its sensor manager
 * and the two fake sensors that device sets up before every test. The three screens keep their
 * camera in static fields that tests read through the class. Lifecycle tests keep a controller so
 * pause, resume and destroy run in a chosen order.
 */
package tool.video.trueidcallername.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.camera.StandardCameraPreview;
import tool.video.trueidcallername.callernamelocation.compass.T_CameraModeActivity;
import tool.video.trueidcallername.callernamelocation.compass.T_NightModeActivity;
import tool.video.trueidcallername.callernamelocation.compass.T_StanderedActivity;
import tool.video.trueidcallername.callernamelocation.compass.TYPECOMPASS.T_CategoryActivity;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorola;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorolaCameraMode;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorolaNightMode;
import tool.video.trueidcallername.callernamelocation.compass.services.T_FlashServiceForMotorolaStanderd;

/** The test plays the device: an orientation and a magnetic sensor, a camera, granted permissions. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private Application app;
    private SensorManager sensors;
    /**
     * Registered with the shadow sensor manager in device, so listeners the screens register for
     * these types receive the events that sense sends.
     */
    private Sensor orientation;
    private Sensor magnetic;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so screens that check camera and location permission go straight on;
        // tests that need a refusal deny camera again afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Adding the sensors to the shadow manager is what makes them available to the screens
        // during setup, so this must happen before any screen is built.
        shadowOf(sensors).addSensor(orientation);
        shadowOf(sensors).addSensor(magnetic);
        // The screens keep the camera in static fields, which outlive an earlier test's app.
        T_StanderedActivity.camera = null;
        T_CameraModeActivity.camera = null;
        T_NightModeActivity.camera = null;
    }

    /** Binds the screen's service and opens the screen from its tile, as the app does. */
    private <T extends Activity> T open(int tile, Class<? extends Service> service) throws Exception {
        // The real service is created and its binder handed to the shadow application, so the
        // screen's bindService call gets this binder; this has to happen before the screen is
        // built.
        Service running = Robolectric.setupService(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), running.onBind(null));
        // The category screen only starts an intent; the class it names is built with that same
        // intent, so any extras the tile adds reach the screen.
        T_CategoryActivity category = Robolectric.buildActivity(T_CategoryActivity.class).setup().get();
        category.findViewById(tile).performClick();
        Intent intent = shadowOf(category).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work the screen posted to the main looper during setup, such as the service
        // connection callback, before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void sense(Sensor sensor, float... values) {
        // Builds one event for the given sensor and values and delivers it to the listeners
        // synchronously, so the views are updated when this returns.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity activity, int id) {
        // Returns the resource id the ImageView's current drawable was created from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void standardCompassShowsHeadingFieldAndCameraInStandardMode() throws Exception {
        T_StanderedActivity compass = open(R.id.standeredmode, T_FlashServiceForMotorolaStanderd.class);
        // Heading 100 is expected to read as SE, shown as '100.0' plus a degree sign.
        sense(orientation, 100, 0, 0);
        // The field vector 30, 40, 0 has magnitude sqrt(900 + 1600 + 0) = 50, which the screen
        // shows as '50 ut'.
        sense(magnetic, 30, 40, 0);
        assertEquals("100.0\u00B0", text(compass, R.id.txtDegree));
        assertEquals("SE", text(compass, R.id.txt_direction));
        assertEquals("50 ut", text(compass, R.id.txt_magnetic_field));
        assertEquals(View.VISIBLE, compass.findViewById(R.id.txtDegree).getVisibility());

        // Choosing standard mode must attach exactly one StandardCameraPreview to the surface
        // container and keep the standard compass face.
        compass.findViewById(R.id.standard_mode_layout).performClick();
        ViewGroup preview = compass.findViewById(R.id.mySurfaceView);
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof StandardCameraPreview);
        assertEquals(R.drawable.standard_compass, drawable(compass, R.id.imgCompass));
        // The mode switch records when it was shown.
        assertTrue(app.getSharedPreferences("PreviousTime", Context.MODE_PRIVATE).contains("PREV_TIME"));
    }

    @Test
    public void cameraModeCompassSwitchesToSatelliteWithoutAMap() throws Exception {
        T_CameraModeActivity compass = open(R.id.cameraMode, T_FlashServiceForMotorolaCameraMode.class);
        // A heading of 270 is expected to read as W.
        sense(orientation, 270, 0, 0);
        assertEquals("W", text(compass, R.id.txt_direction));

        // Satellite mode must show the map container and the location button and swap both the
        // dial and the top-line images, even though no map is loaded.
        compass.findViewById(R.id.satellite_mode_layout).performClick();
        assertEquals("satellite_mode", compass.currentMode);
        assertEquals(View.VISIBLE, compass.findViewById(R.id.mapContainer).getVisibility());
        assertEquals(View.VISIBLE, compass.findViewById(R.id.comp_mode_loc_btn).getVisibility());
        assertEquals(R.drawable.map_compass, drawable(compass, R.id.imgCompass));
        assertEquals(R.drawable.map_compass_top_lines, drawable(compass, R.id.coordinate_lines));
    }

    @Test
    public void nightCompassTorchSwitchTurnsTheFlashOnAndOff() throws Exception {
        T_NightModeActivity compass = open(R.id.nightMode, T_FlashServiceForMotorolaNightMode.class);
        // The night title in the window's text confirms the night layout was the one inflated.
        assertTrue(ShadowView.innerText(compass.getWindow().getDecorView()).contains(app.getString(R.string.compass_title_night)));
        sense(orientation, 45, 0, 0);
        assertEquals("NE", text(compass, R.id.txt_direction));

        Switch torch = compass.findViewById(R.id.flashonOff);
        // Toggling the switch must change the flash mode on the static camera right away, in both
        // directions.
        torch.setChecked(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, T_NightModeActivity.camera.getParameters().getFlashMode());
        torch.setChecked(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, T_NightModeActivity.camera.getParameters().getFlashMode());
    }

    @Test
    public void telescopeTileOpensTheTelescopeLayout() throws Exception {
        // The telescope tile starts the same T_NightModeActivity class; only its title text tells
        // the telescope layout apart here.
        T_NightModeActivity telescope = open(R.id.telescope, T_FlashServiceForMotorolaNightMode.class);
        assertTrue(ShadowView.innerText(telescope.getWindow().getDecorView()).contains(app.getString(R.string.compass_title_telescope)));
    }

    @Test
    public void servicesResizeThePreviewToAPreviewSizeAndWithoutACameraDoNothing() {
        // ShadowCamera's camera takes pictures at 800x600, which its preview does not offer.
        SurfaceTexture texture = new SurfaceTexture(0);
        // Each of the four service types is set up fresh and driven through the same sequence; the
        // simple name labels whichever assertion fails.
        for (Class<? extends Service> type : Arrays.asList(T_FlashServiceForMotorola.class, T_FlashServiceForMotorolaStanderd.class,
                T_FlashServiceForMotorolaCameraMode.class, T_FlashServiceForMotorolaNightMode.class)) {
            TextureView.SurfaceTextureListener service = (TextureView.SurfaceTextureListener) Robolectric.setupService(type);
            service.onSurfaceTextureSizeChanged(texture, 600, 800); // no camera yet, as when opening it failed
            service.onSurfaceTextureAvailable(texture, 480, 640);
            // This second size change is the one checked: the preview size the service sets must
            // be one the camera lists as supported.
            service.onSurfaceTextureSizeChanged(texture, 600, 800);
            Camera.Parameters used = Camera.open(0).getParameters();
            assertTrue(type.getSimpleName(), used.getSupportedPreviewSizes().contains(used.getPreviewSize()));
        }
    }

    /** Like open, but starts the screen itself and keeps its controller for the lifecycle. */
    private <T extends Activity> ActivityController<T> control(Class<T> screen, Class<? extends Service> service) {
        Service running = Robolectric.setupService(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), running.onBind(null));
        // The intent carries the extra 'tele' set to 'off'. The controller is returned after setup
        // so tests can pause, resume or destroy the screen later.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("tele", "off")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int previews(Activity activity) {
        // Counts the views attached to the surface container; more than one means camera previews
        // have stacked.
        return ((ViewGroup) activity.findViewById(R.id.mySurfaceView)).getChildCount();
    }

    @Test
    public void compassScreensLetGoOfTickerServiceAndCameraWhenDestroyedWithoutBack() {
        ActivityController<T_StanderedActivity> standard = control(T_StanderedActivity.class, T_FlashServiceForMotorolaStanderd.class);
        // The tap puts the standard screen into camera mode, so it holds a camera like the other
        // two screens.
        standard.get().findViewById(R.id.standard_mode_layout).performClick();
        ActivityController<T_CameraModeActivity> cameraMode = control(T_CameraModeActivity.class, T_FlashServiceForMotorolaCameraMode.class);
        ActivityController<T_NightModeActivity> night = control(T_NightModeActivity.class, T_FlashServiceForMotorolaNightMode.class);
        // Captured before destroy, so the release check still has the camera objects even if the
        // screens clear their static fields.
        List<Camera> cameras = Arrays.asList(T_StanderedActivity.camera, T_CameraModeActivity.camera, T_NightModeActivity.camera);
        // One connection per screen confirms that each screen bound its service.
        assertEquals(3, shadowOf(app).getBoundServiceConnections().size());

        for (ActivityController<?> screen : Arrays.asList(standard, cameraMode, night))
            screen.pause().stop().destroy();
        for (Camera camera : cameras)
            assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After ten seconds of looper time, a zero next-task time means nothing is left scheduled
        // on the main looper, so no repeating ticker outlives destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void cameraPreviewsDoNotStackWhenTheModeReturnsToTheCamera() throws Exception {
        T_CameraModeActivity cameraMode = open(R.id.cameraMode, T_FlashServiceForMotorolaCameraMode.class);
        // Leaving the camera for map mode and coming back through night mode must leave one
        // preview, not one per visit.
        cameraMode.findViewById(R.id.map_mode_layout).performClick();
        cameraMode.findViewById(R.id.night_mode_layout).performClick();
        assertEquals(1, previews(cameraMode));

        T_StanderedActivity standard = open(R.id.standeredmode, T_FlashServiceForMotorolaStanderd.class);
        // Standard, then default, then standard again: returning to standard mode must reuse a
        // single preview.
        for (int mode : new int[]{R.id.standard_mode_layout, R.id.default_mode_layout, R.id.standard_mode_layout})
            standard.findViewById(mode).performClick();
        assertEquals(1, previews(standard));
    }

    @Test
    public void cameraAndNightCompassesOpenTheCameraOnceItIsGranted() {
        // Camera permission is denied before the screens are built, so their setup runs without
        // it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<T_CameraModeActivity> cameraMode = control(T_CameraModeActivity.class, T_FlashServiceForMotorolaCameraMode.class);
        ActivityController<T_NightModeActivity> night = control(T_NightModeActivity.class, T_FlashServiceForMotorolaNightMode.class);
        // Before the grant a device refuses to open the camera.
        T_CameraModeActivity.camera = null;
        T_NightModeActivity.camera = null;
        ((Switch) night.get().findViewById(R.id.flashonOff)).setChecked(true);

        // The shadow is granted first and then the result callback is delivered, which matches the
        // two halves of a real grant.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String[] camera = {Manifest.permission.CAMERA};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        cameraMode.get().onRequestPermissionsResult(999, camera, granted);
        // The camera screen opens its camera inside the result callback itself and attaches one
        // preview.
        assertNotNull(T_CameraModeActivity.camera);
        assertEquals(1, previews(cameraMode.get()));
        // The permission dialog pauses the screen and resumes it after the answer.
        night.get().onRequestPermissionsResult(999, camera, granted);
        night.pause().resume();
        // The torch was switched on while there was no camera; it must take effect on the camera
        // opened after the grant.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, T_NightModeActivity.camera.getParameters().getFlashMode());
        assertEquals(1, previews(night.get()));

        // Leaving the screen lets other apps have the camera.
        Camera held = T_NightModeActivity.camera;
        // Pausing alone, without stop or destroy, must release the camera.
        night.pause();
        assertTrue(shadowOf(held).isReleased());
    }

    @Test
    public void compassScreensDoNotAskAgainForACameraPermissionThatWasRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        for (ActivityController<? extends Activity> screen : Arrays.asList(
                control(T_StanderedActivity.class, T_FlashServiceForMotorolaStanderd.class),
                control(T_CameraModeActivity.class, T_FlashServiceForMotorolaCameraMode.class),
                control(T_NightModeActivity.class, T_FlashServiceForMotorolaNightMode.class))) {
            // Each screen receives a denial, and its last permission request is recorded before a
            // pause and resume cycle.
            screen.get().onRequestPermissionsResult(999, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
            Object asked = shadowOf(screen.get()).getLastRequestedPermission();
            screen.pause().resume();
            // assertSame passes only if resume made no new request, because a new request would
            // replace the recorded object.
            assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
        }
    }
}
