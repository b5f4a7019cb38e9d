// Stand-in for the ad SDK's Ad: the common calls of every ad object; nothing is ever loaded.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    boolean isAdLoaded();

    void destroy();
}
