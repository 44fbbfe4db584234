/*
 * Groups a context, a camera with its parameters, and a preferences store with its editor into one
 * object that is passed around as a unit.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

/**
 * Holds the camera, its parameters and the preferences a compass service hands over.
 */
public class CameraController {
    Context context;
    Camera camera;
    Camera.Parameters parameters;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Stores each argument as given; nothing is opened, copied or released here.
     */
    public CameraController(Context context, Camera camera, Camera.Parameters parameters,
                            SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.context = context;
        this.camera = camera;
        this.parameters = parameters;
        this.preferences = preferences;
        this.editor = editor;
    }
}
