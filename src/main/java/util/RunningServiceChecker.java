/*
 * Answers whether a given service class is currently running.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Looks a service class up among the services the ActivityManager reports as running.
 */
public class RunningServiceChecker {
    Context context;

    public RunningServiceChecker(Context context) {
        this.context = context;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the cap on how many entries come back. Names are compared in
        // full, package included, and the scan stops at the first match; an empty list gives
        // false.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
