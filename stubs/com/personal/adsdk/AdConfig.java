package com.personal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's configuration and screen ads (the SDK is not served by any registry).
 * It shows no ad: a show call runs its callback at once, so the screen goes on as it would after
 * an ad; the load, native, header and animation calls do nothing.
 */
public class AdConfig {
    public static String[] nativeIds = {"", "", ""};
    public static String[] interstitialIds = {"", "", ""};
    public static String openScreenPlacement = "open";
    public static String backPressPlacement = "back";

    private static AdConfig instance;

    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public void showNative(ViewGroup container, String backgroundColor, String style, String adId, String tag) {
    }

    public void showHeaderAnimation(Activity activity, View header, int style) {
    }

    public void showAnimations(Activity activity, View first, View second, View third) {
    }

    public void showInterstitial(int icon, Activity activity, AdCallback callback, String tag, String placement) {
        callback.onComplete();
    }

    public void loadInterstitial(Activity activity, String adId, String tag) {
    }
}
