/*
 * Answers a yes-or-no hardware check through the system sensor service.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Tells the compass screens whether the device has the orientation sensor their services
 * register.
 */
public class SensorHelper {
    Context context;

    public SensorHelper(Context context) {
        this.context = context;
    }

    /**
     * Queries SensorManager on every call and caches nothing; the result is true only when a
     * default TYPE_ORIENTATION sensor exists.
     */
    public boolean isSensorAvailable() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
    }
}
