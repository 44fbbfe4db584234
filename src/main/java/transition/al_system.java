/*
 * One static helper for a slide animation.
 */
package transition;

import android.app.Activity;

import tool.video.trueidcallername.callernamelocation.R;

/**
 * Screen transitions applied right after startActivity or finish().
 */
public class al_system {

    /**
     * The new screen slides in from the bottom while the old one slides out at the top.
     */
    public static void DownToUp(Activity activity) {
        // The first resource animates the entering screen and the second the leaving one, in
        // overridePendingTransition's argument order.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
