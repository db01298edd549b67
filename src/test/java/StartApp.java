/*
 * Launches the start screen with a launcher intent under Robolectric and waits for the frame
 * listing and the home grid to fill. It then prints the selected tab, every home grid entry, and
 * the frame category and style counts. Finally it renders the decor view into an ARGB bitmap and
 * saves it as a PNG. Home grid positions below the menu icon count are named by their icon
 * resource, and later positions come from the activity's ad app list.
 */
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import app.ads.FrameAssets;
import com.bradetra.inframesphotoeditor.activities.StartActivity;
import com.bradetra.inframesphotoeditor.utils.AppController;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import support.Harness;

// The start command, `mvn -q test -Dtest=StartApp`: launches the app as the launcher does against the
// stand-in backend, prints what the home screen shows and writes target/start.png.
@RunWith(RobolectricTestRunner.class)
@Config(application = AppController.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        var app = Harness.boot();
        // The launcher action and category start the activity the way the home screen does, and
        // setClass pins the target to StartActivity.
        var main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        StartActivity a = Robolectric.buildActivity(StartActivity.class, main).setup().get();
        // The grids are read only once the frame listing is non-empty and the home grid has more
        // than three entries.
        Harness.idleUntil(() -> FrameAssets.framesCount.length() > 0 && a.homeGrid.getAdapter().getCount() > 3);
        View screen = a.getWindow().getDecorView();
        Harness.layout(screen);
        for (int i = 0; i < 10; i++) Harness.idle(); // the grid images arrive
        // Whichever grid is shown names the tab, and styles is the fallback when neither of the
        // first two is visible.
        System.out.println("Selected tab: " + (a.homeGrid.isShown() ? "home" : a.frameCategoryGrid.isShown() ? "frames" : "styles"));
        System.out.println("Home grid:");
        int m = FrameAssets.menuIcon.length;
        for (int i = 0; i < a.homeGrid.getAdapter().getCount(); i++) {
            // Position i below m maps to menuIcon[i], and later positions map to adApps[i - m];
            // with 6 icons, for example, position 7 prints the second ad app.
            System.out.println("  " + (i < m ? app.getResources().getResourceEntryName(FrameAssets.menuIcon[i]) : "ad app " + a.adApps.get(i - m)));
        }
        System.out.println("Frame categories: " + a.frameCategoryGrid.getAdapter().getCount() + ", styles: " + a.styleGrid.getAdapter().getCount());
        // Laying out again after the images arrive gives the decor view its final size before the
        // bitmap is sized from it.
        Harness.layout(screen);
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        try (var out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }
}
