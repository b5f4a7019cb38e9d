// Stand-in for the ad SDK's InterstitialAd: loadAd makes no request and reports no fill; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private AdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdView.NO_FILL);
        }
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
        adListener = null;
    }
}
