// Plain stand-in for the Google Mobile Ads SDK's interstitial ad, which no registry here serves.
// It never serves an ad: there is no ad service here, so it is never loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // No ad service to ask: nothing is loaded.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
