// Stand-in for the ads SDK's AppOpenAd, no network: a load answers on the next turn of the main looper, with an ad when
// the device has an active network, else with a "No fill" error; showing it reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import d.d.b.a.a.k;
import d.d.b.a.a.l;

public class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(l error) {
        }
    }

    k callback;

    public static void load(Context context, String unitId, AppOpenAdLoadCallback loadCallback) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loadCallback.onAdLoaded(new AppOpenAd());
            } else {
                loadCallback.onAdFailedToLoad(new l("No fill: no network"));
            }
        });
    }

    public void setFullScreenContentCallback(k callback) {
        this.callback = callback;
    }

    // The callback is read when the post runs, so one set just after show() still hears of it.
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            k shown = callback;
            if (shown != null) {
                shown.c();
                shown.a();
            }
        });
    }
}
