package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import tool.video.trueidcallername.callernamelocation.compass.T_StanderedActivity;

/**
 * Portrait preview that draws from the camera held in T_StanderedActivity.camera. The camera
 * passed to the constructor is not kept.
 */
public class StandardCameraPreview
        extends SurfaceView
        implements SurfaceHolder.Callback {
    int previewHeight;
    int previewWidth;
    android.hardware.Camera.Parameters parameters;

    Boolean previewing = false;
    private SurfaceHolder holder;

    public StandardCameraPreview(Context context, android.hardware.Camera camera, int previewWidth, int previewHeight) {

        super(context);

        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        // Push buffers are required for camera preview on older platforms; newer ones ignore this
        // setting.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


    }

    /**
     * Prefers a supported size whose aspect ratio is within 0.1 of the target, closest in height
     * to desiredWidth, since the preview is rotated. If none qualifies, it takes the closest height
     * at any ratio. A null or empty list returns null, and on a tie the earlier entry wins.
     */
    private android.hardware.Camera.Size chooseOptimalSize(List<android.hardware.Camera.Size> supportedPreviewSizes,
                                                           int desiredWidth, int desiredHeight) {
        final double ASPECT_TOLERANCE = 0.1;
        // Height over width is matched against each size's width over height, pairing landscape
        // sizes with the portrait view. For example, a 1080x1920 view gives 1.78, which matches
        // 1920x1080. A zero desiredWidth gives Infinity or NaN, so no size matches and the
        // fallback loop decides.
        double targetRatio = (double) desiredHeight / desiredWidth;
        if (supportedPreviewSizes == null) return null;

        android.hardware.Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (android.hardware.Camera.Size size : supportedPreviewSizes) {
            double ratio = (double) size.width / size.height;
            if (!(Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE)) continue;
            if (Math.abs(size.height - desiredWidth) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - desiredWidth);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (android.hardware.Camera.Size size : supportedPreviewSizes) {
                if (Math.abs(size.height - desiredWidth) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - desiredWidth);
                }
            }
        }
        return optimalSize;
    }
    /**
     * stopPreview runs outside the try, so a failure there reaches the caller.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (this.holder.getSurface() == null || T_StanderedActivity.camera == null) {
            // preview surface or camera does not exist
            return;
        }

        // stop preview before making changes
        T_StanderedActivity.camera.stopPreview();

        // start preview with new settings
        try {
            T_StanderedActivity.camera.setPreviewDisplay(holder);
            T_StanderedActivity.camera.startPreview();
        } catch (Exception e) {
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            // The display must be attached before startPreview.
            T_StanderedActivity.camera.setPreviewDisplay(holder);
            T_StanderedActivity.camera.setDisplayOrientation(90);
            parameters = T_StanderedActivity.camera.getParameters();
            List<android.hardware.Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            android.hardware.Camera.Size optimalSize = chooseOptimalSize(sizes, previewWidth, previewHeight);
            // A null size from chooseOptimalSize throws here, and the catch leaves cameraActive
            // false with no preview running.
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            T_StanderedActivity.camera.setParameters(parameters);
            previewing = true;
            T_StanderedActivity.camera.startPreview();

            // Set only once startPreview has returned.
            T_StanderedActivity.cameraActive = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before stopping, so the flag is false even if stopPreview throws or the camera
        // is null.
        T_StanderedActivity.cameraActive = false;
        try {
            if (T_StanderedActivity.camera != null) {
                T_StanderedActivity.camera.stopPreview();
            }
        } catch (Exception exception) {

        }

    }
}
