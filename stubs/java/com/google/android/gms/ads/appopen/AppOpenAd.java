// Stand-in for the ads SDK's AppOpenAd, no network: it loads and shows as the interstitial stand-in does (an ad on the
// next turn of the main looper while the device has an active network, else a "No fill" error; showing it reports
// shown, then dismissed).
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Extends InterstitialAd here; the SDK's AppOpenAd is a separate class.
 */
public class AppOpenAd extends InterstitialAd {
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, String unitId, AppOpenAdLoadCallback loadCallback) {
        load(context, unitId, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadCallback.onAdFailedToLoad(error);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }
}
