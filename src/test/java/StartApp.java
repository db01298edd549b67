import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import app.ads.FrameAssets;
import com.bradetra.inframesphotoeditor.activities.StartActivity;
import com.bradetra.inframesphotoeditor.utils.AppController;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import server.Backend;
import server.MediaProvider;

// The start command, `mvn -q test -Dtest=StartApp`: launches the app as the launcher does against the
// stand-in backend, prints what the home screen shows and writes target/start.png.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppController.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaProvider.install();
        Backend.start();
        var main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        StartActivity a = Robolectric.buildActivity(StartActivity.class, main).setup().get();
        for (int i = 0; i < 100 && (FrameAssets.framesCount.length() == 0 || a.homeGrid.getAdapter().getCount() <= 3); i++) idle();
        View screen = a.getWindow().getDecorView();
        layout(screen);
        for (int i = 0; i < 10; i++) idle(); // the grid images arrive
        System.out.println("Selected tab: " + (a.homeGrid.isShown() ? "home" : a.frameCategoryGrid.isShown() ? "frames" : "styles"));
        System.out.println("Home grid:");
        int m = FrameAssets.menuIcon.length;
        for (int i = 0; i < a.homeGrid.getAdapter().getCount(); i++) {
            System.out.println("  " + (i < m ? app.getResources().getResourceEntryName(FrameAssets.menuIcon[i]) : "ad app " + a.adApps.get(i - m)));
        }
        System.out.println("Frame categories: " + a.frameCategoryGrid.getAdapter().getCount() + ", styles: " + a.styleGrid.getAdapter().getCount());
        layout(screen);
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        try (var out = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View v) {
        var d = v.getResources().getDisplayMetrics();
        v.measure(MeasureSpec.makeMeasureSpec(d.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(d.heightPixels, MeasureSpec.EXACTLY));
        v.layout(0, 0, d.widthPixels, d.heightPixels);
    }
}
