package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import tool.video.trueidcallername.callernamelocation.compass.T_CameraModeActivity;

/**
 * Portrait preview that draws from the camera held in T_CameraModeActivity.camera. The camera
 * passed to the constructor is not kept.
 */
public class CameraModePreview extends SurfaceView implements SurfaceHolder.Callback {

    int previewHeight;
    int previewWidth;
    Boolean previewing = false;
    Camera.Parameters parameters;
    private SurfaceHolder holder;

    public CameraModePreview(Context context, Camera camera, int desiredWidth, int desiredHeight) {

        super(context);
        previewWidth = desiredWidth;
        previewHeight = desiredHeight;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // Push buffers are required for camera preview on older platforms; newer ones ignore this
        // setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Prefers a supported size whose aspect ratio is within 0.1 of the target, closest in height
     * to desiredWidth, since the preview is rotated. If none qualifies, it takes the closest height
     * at any ratio. A null or empty list returns null, and on a tie the earlier entry wins.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> supportedPreviewSizes,
                                   int desiredWidth, int desiredHeight) {
        final double ASPECT_TOLERANCE = 0.1;
        // Height over width is matched against each size's width over height, pairing landscape
        // sizes with the portrait view. For example, 1080x1920 gives 1.78, which matches
        // 1920x1080. A zero desiredWidth means nothing matches.
        double targetRatio = (double) desiredHeight / desiredWidth;
        if (supportedPreviewSizes == null) return null;

        Camera.Size optimalSize = null;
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
            for (Camera.Size size : supportedPreviewSizes) {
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
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (this.holder.getSurface() == null || T_CameraModeActivity.camera == null) {
            // preview surface or camera does not exist
            return;
        }

        // stop preview before making changes
        T_CameraModeActivity.camera.stopPreview();


        // start preview with new settings
        try {
            T_CameraModeActivity.camera.setPreviewDisplay(holder);
            T_CameraModeActivity.camera.startPreview();
        } catch (Exception e) {
        }

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            // The display must be attached before startPreview.
            T_CameraModeActivity.camera.setPreviewDisplay(holder);
            T_CameraModeActivity.camera.setDisplayOrientation(90);
            parameters = T_CameraModeActivity.camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = chooseOptimalSize(sizes, previewWidth, previewHeight);
            // A null size throws here, and the catch leaves cameraModeOn false with no preview
            // running.
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            T_CameraModeActivity.camera.setParameters(parameters);
            previewing = true;
            T_CameraModeActivity.camera.startPreview();
            // Set only once startPreview has returned.
            T_CameraModeActivity.cameraModeOn = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before stopping, so the flag is false even if stopPreview throws or the camera
        // is null.
        T_CameraModeActivity.cameraModeOn = false;
        try {
            if (T_CameraModeActivity.camera != null) {
                T_CameraModeActivity.camera.stopPreview();
            }
        } catch (Exception exception) {

        }

    }

}
