// Stand-in for the ad SDK's InterstitialAd: loadAd makes no request and loads nothing; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether an ad was shown; never, here. */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
