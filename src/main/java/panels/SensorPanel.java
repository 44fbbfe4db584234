/*
 * Static slots for two text views, which stay null until the compass activity assigns them.
 */
package panels;

import android.widget.TextView;

/**
 * The region and magnetic field texts of the compass screen in front, set by its activity.
 */
public class SensorPanel {
    public static TextView regionText;
    public static TextView magneticFieldText;
}
