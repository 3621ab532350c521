// Plain stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves.
// It never serves an ad: there is no ad service here, so it stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad service to ask: nothing is loaded.
    }
}
