/*
 * Checks the ad flow around the start screen: the banner, the interstitial that sits between a
 * click and the next screen, and the app open ad that the application's lifecycle manager loads
 * and shows when the app comes back to the front. start() boots the harness and waits for the
 * frame listing. turnUntil steps the main looper one task at a time so a test can see the states
 * in between. AdHelper and AppOpenManager keep static fields that outlive a single test, so the
 * app open tests reset isShowingAd before they run.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import com.bradetra.inframesphotoeditor.R;
import com.bradetra.inframesphotoeditor.activities.MyPostActivity;
import com.bradetra.inframesphotoeditor.activities.StartActivity;
import com.bradetra.inframesphotoeditor.utils.AppController;
import com.bradetra.inframesphotoeditor.utils.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    StartActivity start() throws Exception {
        Harness.boot();
        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
        Harness.idleUntil(() -> FrameAssets.framesCount.length() > 0);
        return s;
    }

    /**
     * Runs at most 50 main looper tasks and stops as soon as done holds; if the condition never
     * comes true, it returns without failing.
     */
    static void turnUntil(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void startBannerShowsOnceLoaded() throws Exception {
        View screen = start().getWindow().getDecorView();
        Harness.layout(screen);
        View ad = screen.findViewById(R.id.adView);
        assertTrue(ad.isShown());
        assertEquals(50, ad.getHeight());
    }

    @Test
    public void interstitialShowsBeforeTheScreenAndAFailedLoadOpensItAtOnce() throws Exception {
        StartActivity s = start();
        Intent next = new Intent(s, MyPostActivity.class);
        // The loading dialog appears at once, before any ad has loaded.
        AdHelper.showInterstitial(next, s, "unit");
        assertTrue(AdHelper.loadingDialog.isShowing());
        // Stepping only until the ad is set catches the moment after loading but before showing,
        // so the next screen must not have started yet.
        turnUntil(() -> AdHelper.interstitialAd != null);
        assertNull(shadowOf(s).getNextStartedActivity());
        // Once queued work has run, the next intent has started, the dialog is closed and the ad
        // field is cleared, so a used ad is never shown twice.
        Harness.idle();
        assertEquals(next, shadowOf(s).getNextStartedActivity());
        assertFalse(AdHelper.loadingDialog.isShowing());
        assertNull(AdHelper.interstitialAd);

        // With no active network, the preset ad object is not shown; the dialog closes, the intent
        // still starts, and interstitialAd ends up null.
        shadowOf(s.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdHelper.interstitialAd = new InterstitialAd();
        AdHelper.showInterstitial(next, s, "unit");
        turnUntil(() -> !AdHelper.loadingDialog.isShowing());
        assertEquals(next, shadowOf(s).getNextStartedActivity());
        assertFalse(AdHelper.loadingDialog.isShowing());
        assertNull(AdHelper.interstitialAd);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheFrontNotOnARotation() throws Exception {
        // isShowingAd is static, so it is reset before the test relies on it.
        AppOpenManager.isShowingAd = false;
        AppOpenManager m = AppController.getInstance().appOpenManager;
        Harness.boot();
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class).setup();
        Harness.idle();
        // Booting and the first activity start load one app open ad, and its identity is kept to
        // tell a fresh load from a reused one.
        AppOpenAd ad = m.appOpenAd;
        assertNotNull(ad);
        Configuration landscape = new Configuration(home.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A rotation recreates the activity but the app never leaves the front, so the same ad
        // object must remain.
        home.configurationChange(landscape);
        Harness.idle();
        assertSame(ad, m.appOpenAd);
        // The second activity starts before the first stops, so the app stays in front across the
        // switch and nothing is shown.
        ActivityController<MyPostActivity> posts = Robolectric.buildActivity(MyPostActivity.class).setup();
        home.pause().stop();
        Harness.idle();
        assertSame(ad, m.appOpenAd);
        // While an ad is already showing, a come back must neither show nor replace the ad.
        AppOpenManager.isShowingAd = true;
        posts.pause().stop();
        posts.restart();
        Harness.idle();
        assertSame(ad, m.appOpenAd);
        // With nothing showing, the come back shows the ad and then loads a new one, so the field
        // holds a different object and the showing flag is false again.
        AppOpenManager.isShowingAd = false;
        posts.pause().stop();
        posts.restart();
        Harness.idle();
        assertNotNull(m.appOpenAd);
        assertNotSame(ad, m.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void appOpenAdFailedOfflineLoadsOnTheNextComeBackAndShowsOnTheOneAfter() throws Exception {
        AppOpenManager.isShowingAd = false;
        AppController app = AppController.getInstance();
        Harness.boot();
        // The application's own manager is unregistered so that only the manager built here reacts
        // to lifecycle events.
        app.unregisterActivityLifecycleCallbacks(app.appOpenManager);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Built while offline, the manager's first load fails and leaves appOpenAd null.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppOpenManager m = new AppOpenManager(app);
        Harness.idle();
        assertNull(m.appOpenAd);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the next activity start loads an ad instead of showing one, because none
        // was held.
        ActivityController<MyPostActivity> posts = Robolectric.buildActivity(MyPostActivity.class).setup();
        Harness.idle();
        AppOpenAd ad = m.appOpenAd;
        assertNotNull(ad);
        // The come back after that shows the held ad and loads a replacement.
        posts.pause().stop();
        posts.restart();
        Harness.idle();
        assertNotNull(m.appOpenAd);
        assertNotSame(ad, m.appOpenAd);
    }
}
