/*
 * Drives the share screen under Robolectric. setUp fills the static FrameAssets bitmaps before the
 * activity is created. The test methods then click its save, more and per-app buttons and check
 * the saved JPEG, the chooser and SEND intents, and the toasts. Per-app sharing depends on whether
 * a handler exists: install registers an activity for a package so the share finds it, and without
 * one it misses. shareThrough waits for the progress dialog to close before reading the started
 * intent.
 */
package com.bradetra.inframesphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import app.ads.FrameAssets;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    Application app;
    ShareActivity a;

    @Before
    public void setUp() throws Exception {
        app = Harness.boot();
        // Both bitmaps are set and differ in size (30x20 against 60x40), so the later width checks
        // of 60 show the saved and shared files come from editedBitmap, not shareBitmap.
        FrameAssets.shareBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        FrameAssets.editedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        FrameAssets.editedBitmap.eraseColor(Color.RED);
        // Built last because setup() runs onCreate, which reads the FrameAssets fields set above.
        a = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    void install(String pkg) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /**
     * Sharing finishes behind a progress dialog, so the started intent is read only once it
     * closes; getNextStartedActivity gives null when nothing was started.
     */
    Intent shareThrough(View button) throws Exception {
        button.performClick();
        Harness.idleUntil(() -> !a.progressDialog.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsSavesSharesAndTargetsApps() throws Exception {
        assertSame(FrameAssets.editedBitmap, ((BitmapDrawable) a.shareImageView.getDrawable()).getBitmap());
        a.saveLayout.performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Frame Editor");
        File[] saved = dir.listFiles((d, n) -> n.startsWith("image_") && n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(60, jpeg.getWidth());
        // The centre pixel (30, 20) of the red 60x40 image is checked with a tolerance of 2
        // because JPEG compression shifts channel values slightly.
        assertEquals(255, Color.red(jpeg.getPixel(30, 20)), 2);
        assertEquals(0, Color.green(jpeg.getPixel(30, 20)), 2);
        assertEquals("Image saved in the \"Photo Frame Editor\" folder of Pictures", ShadowToast.getTextOfLatestToast());

        a.moreButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.bradetra.inframesphotoeditor.fileprovider/pictures/Photo%20Frame%20Editor/forShare.jpg", uri.toString());
        // Opening the content URI through the resolver reads the shared file back, and its width
        // of 60 matches editedBitmap.
        assertEquals(60, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri)).getWidth());

        // Makes startActivity fail for intents that no registered activity handles, so the
        // not-installed branch and its toast are taken.
        shadowOf(app).checkActivities(true);
        assertNull(shareThrough(a.whatsappButton));
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());

        install("com.instagram.android");
        String caption = a.shareText;
        // Unticking the box sends an empty EXTRA_TEXT; ticking it again must restore the original
        // shareText.
        a.shareCheckBox.performClick();
        send = shareThrough(a.instagramButton);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
        a.shareCheckBox.performClick();
        assertEquals(caption, a.shareText);
    }

    @Test
    public void shareToAppOutcomes() throws Exception {
        shadowOf(app).checkActivities(true);
        // shareToApp reports by string: not_installed with no handler, true once one is registered
        // and the intent starts, false when FrameAssets.shareUri is null.
        assertEquals("not_installed", ShareActivity.shareToApp(a, "com.facebook.katana"));
        install("com.facebook.katana");
        assertEquals("true", ShareActivity.shareToApp(a, "com.facebook.katana"));
        assertEquals("com.facebook.katana", shadowOf(a).getNextStartedActivity().getPackage());
        FrameAssets.shareUri = null;
        assertEquals("false", ShareActivity.shareToApp(a, "com.facebook.katana"));
    }
}
