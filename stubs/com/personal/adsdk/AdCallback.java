package com.personal.adsdk;

/**
 * Stand-in for the ad SDK's callback (the SDK is not served by any registry): runs when an ad flow
 * has ended.
 */
public interface AdCallback {
    void onComplete();
}
