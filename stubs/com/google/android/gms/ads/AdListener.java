// Plain stand-in for the Google Mobile Ads SDK's ad listener, which no registry here serves.
// It never serves an ad, so these callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
