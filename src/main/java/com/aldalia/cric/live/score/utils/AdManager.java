package com.aldalia.cric.live.score.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Loads the banner, native and interstitial ads. A container is shown only while it holds a
 * loaded ad, and hidden when no ad can be loaded.
 */
public class AdManager {

    private static final String BANNER_PLACEMENT_ID = "banner_placement";
    private static final String INTERSTITIAL_PLACEMENT_ID = "interstitial_placement";
    private static final String NATIVE_PLACEMENT_ID = "native_placement";
    private static final String NATIVE_BANNER_PLACEMENT_ID = "native_banner_placement";

    private static InterstitialAd interstitialAd;

    public AdManager() {
    }

    /** Puts a banner into the container at the bottom of a screen. */
    public void facebookadBanner(Activity activity, LinearLayout adContainer) {
        AdView adView = new AdView(activity, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdListener(new ContainerListener(adContainer));
        adView.loadAd();
    }

    /** Loads the interstitial that showAds() shows later. */
    public static void fbInterstial(Activity activity) {
        interstitialAd = new InterstitialAd(activity.getApplicationContext(), INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.loadAd();
    }

    /** Shows the interstitial if one is loaded, then loads the next one. */
    public static void showAds() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd();
        }
    }

    /** Native ad inside a list row. */
    public void NativeAdCustom(Activity activity, NativeAdLayout adLayout) {
        loadNativeAd(activity, adLayout, NATIVE_PLACEMENT_ID);
    }

    /** Native banner at the bottom of the match screen. */
    public void facebookBannerNative(Activity activity, NativeAdLayout adLayout) {
        loadNativeAd(activity, adLayout, NATIVE_BANNER_PLACEMENT_ID);
    }

    private void loadNativeAd(Activity activity, NativeAdLayout adLayout, String placementId) {
        NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new ContainerListener(adLayout));
        nativeAd.loadAd();
    }

    private static class ContainerListener implements AdListener {
        private final ViewGroup container;

        ContainerListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Ad ad, String errorMessage) {
            container.setVisibility(View.GONE);
            ad.destroy();
        }
    }
}
