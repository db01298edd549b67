// Stand-in for the ads SDK's AppOpenAd, no network: it loads and shows as the interstitial stand-in does (an ad on the
// next turn of the main looper while the device has an active network, else a "No fill" error; showing it reports
// shown, then dismissed).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import d.d.b.a.a.k;
import d.d.b.a.a.l;
import d.d.b.a.a.z.b_2;

public class AppOpenAd extends d.d.b.a.a.z.a {
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(l error) {
        }
    }

    public static void load(Context context, String unitId, AppOpenAdLoadCallback loadCallback) {
        a(context, unitId, new b_2() {
            @Override
            public void a(l error) {
                loadCallback.onAdFailedToLoad(error);
            }

            @Override
            public void b(Object ad) {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setFullScreenContentCallback(k callback) {
        b(callback);
    }

    public void show(Activity activity) {
        d(activity);
    }
}
