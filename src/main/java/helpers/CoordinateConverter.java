/*
 * Formats a latitude and longitude pair as degree-minute-second strings, counting in whole tenths
 * of an arc-second.
 */
package helpers;

import android.content.Context;

/**
 * Writes latitude and longitude as degrees, minutes and seconds, e.g. 12°30'15.5". The sign is
 * left out: the screens show N/S and E/W beside the value.
 */
public class CoordinateConverter {
    Context context;

    public CoordinateConverter(Context context) {
        this.context = context;
    }

    /**
     * The latitude string comes first in the array and the longitude string second.
     */
    public String[] convert(double latitude, double longitude) {
        return new String[]{toDegreesMinutesSeconds(latitude), toDegreesMinutesSeconds(longitude)};
    }

    // Rounded to tenths of a second first, so 59.96" carries over instead of showing 60.0".
    private String toDegreesMinutesSeconds(double value) {
        // There are 36000 tenths per degree and 600 per minute, so 12.5042 gives 450151 tenths,
        // which splits into 12°, 30' and 151 tenths and prints as 12°30'15.1".
        long tenths = Math.round(Math.abs(value) * 36000);
        long degrees = tenths / 36000;
        long minutes = tenths % 36000 / 600;
        long seconds = tenths % 600;
        return degrees + "°" + minutes + "'" + seconds / 10 + "." + seconds % 10 + "\"";
    }
}
