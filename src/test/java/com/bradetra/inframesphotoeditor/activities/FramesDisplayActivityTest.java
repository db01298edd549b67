/*
 * Walks the frame flow end to end. From the start screen, a frame category opens
 * FramesDisplayActivity only when online; offline, a dialog appears instead. The list shows the
 * category's frames newest first, and picking one opens the image picker. The picked photo and the
 * frame's address then reach SquareActivity through FrameAssets' static fields. The frame files in
 * the local server directory set the expected row count and images.
 */
package com.bradetra.inframesphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ImageView;
import app.ads.FrameAssets;
import com.bradetra.inframesphotoeditor.R;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class FramesDisplayActivityTest {
    @Test
    public void categoryOpensItsFramesNewestFirstAndAPickOpensTheEditor() throws Exception {
        var app = Harness.boot();
        // Emptying the shared listing makes the wait below pass only once the start screen has
        // fetched it again.
        FrameAssets.framesCount = new JSONArray();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Harness.idleUntil(() -> FrameAssets.framesCount.length() > 0);
        // The test takes the love category's index in categoriesCode as its position in the
        // category grid.
        int love = List.of(FrameAssets.categoriesCode).indexOf("love");

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        var connectivity = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network the category click shows a dialog and starts nothing; the saved
        // network info is restored afterwards.
        connectivity.setActiveNetworkInfo(null);
        start.frameCategoryGrid.performItemClick(null, love, love);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offline.isShowing());
        assertEquals("No Internet Connection", shadowOf(offline).getTitle());
        assertNull(shadowOf(start).getNextStartedActivity());

        connectivity.setActiveNetworkInfo(online);
        start.frameCategoryGrid.performItemClick(null, love, love);
        Intent shown = shadowOf(start).getNextStartedActivity();
        assertEquals(FramesDisplayActivity.class.getName(), shown.getComponent().getClassName());
        FramesDisplayActivity frames = Robolectric.buildActivity(FramesDisplayActivity.class, shown).setup().get();
        ActionBar bar = frames.getActionBar();
        // The title is the category code "love" capitalised, and the up button is enabled.
        assertEquals("Love", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        File[] files = new File("stubs/server/www/frames/s/love").listFiles();
        // There is one list row per file in the category directory.
        assertEquals(files.length, frames.lst.getAdapter().getCount());
        ImageView first = frames.lst.getAdapter().getView(0, null, frames.lst).findViewById(R.id.imgFrameDisplay);
        Harness.idleUntil(() -> first.getDrawable() != null);
        // Row 0 holds the highest-numbered file, frame(n-1) for n files, so the list runs from the
        // newest frame down to frame0.
        Bitmap newest = BitmapFactory.decodeFile("stubs/server/www/frames/s/love/frame" + (files.length - 1) + ".png");
        assertTrue(((BitmapDrawable) first.getDrawable()).getBitmap().sameAs(newest));

        frames.lst.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertNotNull(picker.intent.getParcelableExtra("ImagePickerConfig"));

        // A 60 by 40 green photo written to public Pictures serves as the picked image.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pick.png");
        file.getParentFile().mkdirs();
        try (var out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        var picked = new ArrayList<Image>(List.of(new Image(file.getPath())));
        // The picker result carries the chosen images under ImagePickerAssets; the activity
        // decodes the image into photoBitmap and records the chosen frame's address as
        // backgroundPath before opening SquareActivity.
        shadowOf(frames).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerAssets", picked));
        assertEquals(SquareActivity.class.getName(), shadowOf(frames).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FrameAssets.photoBitmap.sameAs(photo));
        assertEquals("http://frames.example/www/frames/s/love/frame" + (files.length - 1) + ".png", FrameAssets.backgroundPath);

        // Back finishes only the frames screen, and the start activity below it stays.
        frames.onBackPressed();
        assertTrue(frames.isFinishing());
        assertFalse(start.isFinishing());
    }
}
