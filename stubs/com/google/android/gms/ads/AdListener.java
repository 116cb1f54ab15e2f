// Stand-in for the Google Mobile Ads SDK's AdListener: override the events to hear of.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's other events, such as onAdOpened.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
