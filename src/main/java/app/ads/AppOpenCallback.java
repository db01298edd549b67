/*
 * Handles full-screen events for an app-open ad owned by an AppOpenManager. Showing sets the
 * shared static isShowingAd flag. Dismissal clears the manager's ad and that flag, then calls
 * fetchAd on the manager; a failure to show changes nothing.
 */
package app.ads;

import com.bradetra.inframesphotoeditor.utils.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
