// Stand-in for the ad SDK's AdListener: callbacks of a load request.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, String errorMessage);
}
