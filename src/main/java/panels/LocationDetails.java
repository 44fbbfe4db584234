/*
 * Static holders for the compass screen's location text views.
 */
package panels;

import android.widget.TextView;

/**
 * The location texts of the compass screen in front; its activity sets them in onCreate and the
 * services write into them.
 */
public class LocationDetails {
    /**
     * Static fields start null, so no service should write to them before the activity's onCreate
     * has assigned them.
     */
    public static TextView latitudeDirectionText;
    public static TextView longitudeDirectionText;
    public static TextView latitudeText;
    public static TextView longitudeText;
    public static TextView convertedLatitudeText;
    public static TextView convertedLongitudeText;
}
