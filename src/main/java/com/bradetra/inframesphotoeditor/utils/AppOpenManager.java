package com.bradetra.inframesphotoeditor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Keeps an app-open ad loaded and shows it when the app comes to the front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = "app-open";
    /**
     * Checked before each show, so one ad is not shown over another; this class never sets it.
     */
    public static boolean isShowingAd = false;

    public final Application application;
    public AppOpenAd appOpenAd;
    public int startedActivities;
    public boolean changingConfigurations;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registered first, so the count sees every activity started from now on.
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // At most one loaded ad is held; a fetch while one is held does nothing.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, AD_UNIT_ID, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The app comes to the front when an activity starts while none was started, unless it was only recreated
        // for a configuration change; with no ad loaded, it asks for one to show the next time.
        if (startedActivities++ == 0 && !changingConfigurations) {
            if (appOpenAd == null) {
                fetchAd();
            } else if (!isShowingAd) {
                // A fresh callback for each show.
                appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
                appOpenAd.show(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Recorded on stop, so the start that follows a rotation is not taken as a return to the
        // front.
        changingConfigurations = activity.isChangingConfigurations();
        // The count is started minus stopped activities; 0 means the app is in the background.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
