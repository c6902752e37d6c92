package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's interstitial listener: the callbacks that InterstitialAd calls.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
