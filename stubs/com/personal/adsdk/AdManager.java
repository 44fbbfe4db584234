package com.personal.adsdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial manager (the SDK is not served by any registry). It shows
 * no ad: a show call runs its callback at once; a load call does nothing.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showInterstitial(int icon, Activity activity, AdCallback callback, String tag, String placement) {
        callback.onComplete();
    }

    public void loadInterstitial(Activity activity, String adId, String tag) {
    }
}
