package app.ads;

import com.bradetra.inframesphotoeditor.utils.AppOpenManager;

import d.d.b.a.a.k;

/**
 * Clears the ad after dismissal and requests a fresh one.
 */
public class AppOpenCallback extends k {

    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.appOpenAd = null;
        // Reset before fetchAd so the next ad may show.
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void b(d.d.b.a.a.a adError) {
    }

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
