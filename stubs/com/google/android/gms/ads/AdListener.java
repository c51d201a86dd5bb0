// Stand-in for the ad SDK's AdListener (ads are a service that is not rebuilt here): the five
// callbacks that ToastAdListener overrides, all doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
