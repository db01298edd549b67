/*
 * Drives the start screen under Robolectric. start enables ads, empties framesCount and waits
 * until the frame categories are fetched and the home grid has grown past its first entries. The
 * tests click grid items, tabs and dialog buttons, then read back started intents, dialogs and
 * FrameAssets fields. They cover the home menu actions, the exit dialog, the style adapter's mix
 * of local and remote icons, and the pick-then-crop path from a style to its editor. pick answers
 * the image picker with one file and returns the for-result activity that follows, or null when a
 * dialog is shown instead.
 */
package com.bradetra.inframesphotoeditor.activities;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import app.ads.AdHelper;
import app.ads.FrameAssets;
import app.ui.adapters.StyleAdapter;
import com.bradetra.inframesphotoeditor.R;
import com.nguyenhoanglam.imagepicker.model.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Store details URL prefix and the app's own package, joined for the rate and share links.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=", PKG = "com.bradetra.inframesphotoeditor";
    StartActivity s;

    @Before
    public void start() throws Exception {
        Harness.boot();
        AdHelper.adsEnabled = true;
        // Emptied so the wait below only passes after a fresh fetch has filled it.
        FrameAssets.framesCount = new JSONArray();
        s = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The home grid grows after a later load, so the test waits for more than 3 entries; the
        // first test finds 5 once loading is done.
        Harness.idleUntil(() -> FrameAssets.framesCount.length() > 0 && s.homeGrid.getAdapter().getCount() > 3);
    }

    @Test
    public void startShowsHomeFramesAndStylesGridsSwitchedByTabs() throws Exception {
        assertEquals(5, s.homeGrid.getAdapter().getCount());
        assertEquals(30, s.frameCategoryGrid.getAdapter().getCount());
        assertEquals(7, s.styleGrid.getAdapter().getCount());
        assertEquals(30, FrameAssets.framesCount.length());
        // The last of the 30 categories has an f_count of "2".
        assertEquals("2", FrameAssets.framesCount.getJSONObject(29).getString("f_count"));
        // Visibilities in the order home, frame categories, styles; each tab shows one grid and
        // hides the other two.
        assertEquals(List.of(VISIBLE, GONE, GONE), shown());
        s.findViewById(R.id.tab_frames).performClick();
        assertEquals(List.of(GONE, VISIBLE, GONE), shown());
        s.findViewById(R.id.tab_authors).performClick();
        assertEquals(List.of(GONE, GONE, VISIBLE), shown());
        s.findViewById(R.id.tab_my_quotes).performClick();
        assertEquals(List.of(VISIBLE, GONE, GONE), shown());
    }

    List<Integer> shown() {
        return List.of(s.homeGrid.getVisibility(), s.frameCategoryGrid.getVisibility(), s.styleGrid.getVisibility());
    }

    @Test
    public void homeMenuOpensMyPostsAfterTheAdRatesSharesAndOpensAdApps() throws Exception {
        // Item 0 starts nothing at once; MyPostActivity appears only after the main looper has
        // idled.
        s.homeGrid.performItemClick(null, 0, 0);
        assertNull(shadowOf(s).peekNextStartedActivity());
        Harness.idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(MyPostActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Item 1 opens the app's own store page with ACTION_VIEW.
        s.homeGrid.performItemClick(null, 1, 1);
        Intent rate = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + PKG, rate.getDataString());
        // Item 2 wraps, in a chooser, a SEND intent whose text is the store link.
        s.homeGrid.performItemClick(null, 2, 2);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE + PKG, send.getStringExtra(Intent.EXTRA_TEXT));
        // Item 4 opens the store page of another package.
        s.homeGrid.performItemClick(null, 4, 4);
        assertEquals(STORE + "com.example.textonphoto", shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksToExitThenExitsOrRatesAndExits() throws Exception {
        // Yes closes the dialog and finishes without starting anything.
        Dialog exit = exitDialog(s);
        exit.findViewById(R.id.txtExitYes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
        // A second activity is built because s is already finishing; No opens the rate link and
        // still finishes.
        StartActivity other = Robolectric.buildActivity(StartActivity.class).setup().get();
        exitDialog(other).findViewById(R.id.txtExitNo).performClick();
        Intent rate = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + PKG, rate.getDataString());
        assertTrue(other.isFinishing());
    }

    /**
     * onBackPressed must show the exit dialog rather than finish at once.
     */
    static Dialog exitDialog(StartActivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void styleAdapterShowsLocalIconsThenRemoteEntriesByOffset() throws Exception {
        JSONArray apps = new JSONArray("[{\"a_img\":\"app1\"},{\"a_img\":\"app2\"}]");
        // Two local icons and two remote entries give a count of 4. Positions past the local array
        // index the JSON at position − 2, so position 3 shows app2.
        StyleAdapter adapter = new StyleAdapter(s, new int[]{R.drawable.main_gallery, R.drawable.main_rate}, apps);
        assertEquals(4, adapter.getCount());
        ImageView local = image(adapter, 1), remote = image(adapter, 3);
        // The remote image loads asynchronously, while the local one is set at once.
        Harness.idleUntil(() -> remote.getDrawable() != null);
        assertTrue(bitmap(local).sameAs(BitmapFactory.decodeResource(s.getResources(), R.drawable.main_rate)));
        assertTrue(bitmap(remote).sameAs(BitmapFactory.decodeFile("stubs/server/www/ad_img/img/app2.png")));
    }

    static ImageView image(StyleAdapter adapter, int position) {
        return adapter.getView(position, null, null).findViewById(R.id.imgStyleImage);
    }

    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsCroppedPerStyleAndCropResultsOpenTheEditor() throws Exception {
        File photo = new File(s.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result used for both styles, pointing at the 60x40 red PNG.
        Intent cropped = new Intent().putExtra("image-path", photo.getPath());

        // Style 3 starts no crop directly but shows a crop dialog and sets the colour mode to
        // vertical; the picked path reads back the 60-wide photo.
        assertNull(pick(3, photo));
        assertEquals("vertical", FrameAssets.colorStyleMode);
        assertEquals(60, BitmapFactory.decodeFile(FrameAssets.pickedImagePath).getWidth());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCropYes).performClick();
        IntentForResult crop = shadowOf(s).getNextStartedActivityForResult();
        // Yes starts a crop under request 100 with aspectX 0 on the picked path.
        assertEquals(100, crop.requestCode);
        assertEquals(0, crop.intent.getIntExtra("aspectX", -1));
        assertEquals(FrameAssets.pickedImagePath, crop.intent.getStringExtra("image-path"));
        shadowOf(s).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        assertEquals(ColorStyleActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // The cropped file becomes photoBitmap, so its height is 40.
        assertEquals(40, FrameAssets.photoBitmap.getHeight());

        // Style 2 skips the dialog and starts CropImage under request 110 with a 300:270 aspect.
        IntentForResult maskCrop = pick(2, photo);
        assertEquals(CropImage.class.getName(), maskCrop.intent.getComponent().getClassName());
        assertEquals(110, maskCrop.requestCode);
        assertEquals(300, maskCrop.intent.getIntExtra("aspectX", 0));
        assertEquals(270, maskCrop.intent.getIntExtra("aspectY", 0));
        shadowOf(s).receiveResult(maskCrop.intent, Activity.RESULT_OK, cropped);
        assertEquals(BlurStyleActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        Bitmap masked = FrameAssets.photoBitmap;
        // The masked result is 300x270, opaque red at its centre (150, 135) and transparent at the
        // corner.
        assertEquals(List.of(300, 270), List.of(masked.getWidth(), masked.getHeight()));
        assertEquals(Color.RED, masked.getPixel(150, 135));
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));
    }

    /**
     * Clicks the style, answers the picker with one image under ImagePickerAssets, idles, and
     * returns the next for-result start, which is null when a dialog is shown.
     */
    IntentForResult pick(int style, File photo) throws Exception {
        s.styleGrid.performItemClick(null, style, style);
        IntentForResult picker = shadowOf(s).getNextStartedActivityForResult();
        ArrayList<Image> images = new ArrayList<>(List.of(new Image(photo.getPath())));
        shadowOf(s).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerAssets", images));
        Harness.idle();
        return shadowOf(s).getNextStartedActivityForResult();
    }
}
