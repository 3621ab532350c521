// Plain stand-in for the Google Mobile Ads SDK's interstitial ad, which no registry here serves.
// It never serves an ad: there is no ad service here, so it is never loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad service to name the unit to.
    }

    public void setAdListener(AdListener adListener) {
        // Never loaded, so the listener is never told anything.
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
