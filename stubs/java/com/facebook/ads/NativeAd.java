// Stand-in for the ad SDK's NativeAd: loadAd makes no request and reports no fill, so nothing is ever rendered.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        adListener.onError(this, AdView.NO_FILL);
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
