/*
 * Walks each photo style from the start screen into its editor, then drives the blur, colour and
 * rough-frame editors under Robolectric. Every test starts from a 100x150 photo, red on the left
 * half and blue on the right, so pixel colours in the results show which part of the photo lands
 * where. Helpers write bitmaps to PNG files, reach recycler rows, read the next started activity,
 * drag and pinch with synthetic touches, and save. save checks that ShareActivity starts and
 * returns FrameAssets.editedBitmap for pixel checks.
 */
package com.bradetra.inframesphotoeditor.activities;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.touch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.FrameAssets;
import com.bradetra.inframesphotoeditor.R;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class StylesTest {
    static final int PICKED = 0xFFF44336; // the third entry of res/raw/color

    @Before
    public void setUp() throws Exception {
        Harness.boot();
        // Both static bitmaps get the same photo, so an editor reading either one sees it.
        FrameAssets.photoBitmap = FrameAssets.shareBitmap = photo(100, 150);
    }

    // Left half red, right half blue.
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint p = new Paint();
        p.setColor(Color.RED);
        new Canvas(b).drawRect(0, 0, w / 2f, h, p);
        return b;
    }

    static String file(Bitmap b, String name) throws Exception {
        // Harness.boot supplies the application whose cache directory holds the file.
        File f = new File(Harness.boot().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    static View item(RecyclerView list, int i) {
        // Rows sit two ViewGroup levels below the list's first child; i indexes those rows.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The first MOVE repeats the down point, so the whole (dx, dy) is counted after it; a dx and
     * dy of 0 make a tap.
     */
    static void drag(View v, float x, float y, float dx, float dy) {
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y + dy));
    }

    static Bitmap save(Activity a, View button) throws Exception {
        // Lays out the window so views have a size before the save draws them, then idles twice
        // before checking that ShareActivity was started.
        Harness.layout(a.getWindow().getDecorView());
        button.performClick();
        Harness.idle();
        Harness.idle();
        assertEquals(ShareActivity.class.getName(), next(a));
        return FrameAssets.editedBitmap;
    }

    @Test
    public void eachStyleGoesThroughPickerAndCropToItsEditor() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Class<?> blur = BlurStyleActivity.class, color = ColorStyleActivity.class;
        // Style index to editor: 0 to 2 blur, 3 to 5 colour, 6 rough frame; modes holds the colour
        // mode each colour style must set.
        Class<?>[] editors = {blur, blur, blur, color, color, color, RoughFrameActivity.class};
        String[] modes = {null, null, null, "vertical", "horizontal", "all", null};
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(file(photo(100, 150), "photo.png")));
        for (int style = 0; style < 7; style++) {
            start.styleGrid.performItemClick(null, style, style);
            Intent picker = shadowOf(start).getNextStartedActivityForResult().intent;
            assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
            shadowOf(start).receiveResult(picker, RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerAssets", picked));
            // Styles 1 and 2 go straight to a crop whose aspect equals the mask icon's size; the
            // others show a crop dialog, answered No here.
            if (style == 1 || style == 2) {
                Bitmap mask = BitmapFactory.decodeResource(start.getResources(), FrameAssets.maskIcon[style]);
                Intent crop = shadowOf(start).getNextStartedActivityForResult().intent;
                assertEquals(mask.getWidth(), crop.getIntExtra("aspectX", 0));
                assertEquals(mask.getHeight(), crop.getIntExtra("aspectY", 0));
                // The crop result points back at the picked file, so the masked photo is the
                // picked photo shaped by the mask.
                shadowOf(start).receiveResult(crop, RESULT_OK, new Intent().putExtra("image-path", FrameAssets.pickedImagePath));
                Bitmap masked = FrameAssets.photoBitmap;
                assertEquals(mask.getHeight(), masked.getHeight());
                assertEquals(0, Color.alpha(masked.getPixel(1, 1)));
                // A quarter across and half down falls in the red left half of the photo, so it
                // must be opaque and mostly red.
                int inside = masked.getPixel(mask.getWidth() / 4, mask.getHeight() / 2);
                assertEquals(255, Color.alpha(inside));
                assertTrue(Color.red(inside) > 200 && Color.blue(inside) < 60);
            } else {
                ShadowDialog.getLatestDialog().findViewById(R.id.txtCropNo).performClick();
            }
            assertEquals(editors[style].getName(), next(start));
            if (modes[style] != null) assertEquals(modes[style], FrameAssets.colorStyleMode);
        }
        // Reuses the latest dialog, from style 6, to take the Yes path: a crop with aspectX 0 on
        // the picked file.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCropYes).performClick();
        Intent crop = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(FrameAssets.pickedImagePath, crop.getStringExtra("image-path"));
        assertEquals(0, crop.getIntExtra("aspectX", -1));
        // A 20x30 cropped result replaces the photo, so RoughFrameActivity gets a 20-wide
        // photoBitmap.
        shadowOf(start).receiveResult(crop, RESULT_OK, new Intent().putExtra("image-path", file(photo(20, 30), "cropped.png")));
        assertEquals(RoughFrameActivity.class.getName(), next(start));
        assertEquals(20, FrameAssets.photoBitmap.getWidth());
    }

    @Test
    public void blurEditorBlursShadowsTakesStickerAndTextAndSaves() throws Exception {
        // Sticker counts are fetched and awaited before the activity is built.
        FrameAssets.fetchStickerCount();
        Harness.idleUntil(() -> FrameAssets.stickerCounts.length() > 0);
        BlurStyleActivity a = Robolectric.buildActivity(BlurStyleActivity.class).setup().get();
        Harness.layout(a.getWindow().getDecorView());
        int middle = ((BitmapDrawable) a.quoteBackgroundImage.getDrawable()).getBitmap().getPixel(30, 45);
        // At (30, 45), inside the red half, red and blue are both above 60, so the two halves are
        // blended in the background image.
        assertTrue(Color.red(middle) > 60 && Color.blue(middle) > 60);
        // The blur view's bitmap is transparent at its corner, partly opaque at (280, 375) and
        // solid red at (310, 375).
        Bitmap shadowed = a.blurView.bitmap;
        assertEquals(0, Color.alpha(shadowed.getPixel(0, 0)));
        assertTrue(Color.alpha(shadowed.getPixel(280, 375)) > 0);
        assertEquals(Color.RED, shadowed.getPixel(310, 375));

        // Row 9 of the sticker categories, then sticker 1 from its grid.
        item(a.imagesRecycler, 9).findViewById(R.id.imgRowViewImage).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grdViewBackgrounds)).performItemClick(null, 1, 1);
        Harness.idleUntil(() -> a.stickerView.getStickerCount() == 1);
        assertEquals(1, a.stickerView.getStickerCount());
        a.stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1)); // beside the sticker: nothing selected
        assertEquals(View.VISIBLE, a.stickerAlphaSeekBar.getVisibility());
        a.stickerAlphaSeekBar.setProgress(100);
        // The text tools before any text change nothing.
        a.editNavigation.findViewById(R.id.tab_edit_Text).performClick();
        item(a.fontRecycler, 1).performClick();
        item(a.colorRecycler, 1).performClick();
        for (View align : new View[] {a.alignLeftButton, a.alignCenterButton, a.alignRightButton}) align.performClick();
        a.alphaSeekBar.setProgress(100);
        a.spacingSeekBar.setProgress(10);

        a.addTextButton.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtDlgAddWatermark)).setText("Hello");
        add.findViewById(R.id.txtDlgAddWatermark).performClick();
        assertEquals(1, a.quotesStickerView.getStickerCount());
        // The corners are kept for the pixel check after saving.
        float[] corners = a.selectedText.getMappedBoundPoints();
        drag(a.quotesStickerView, corners[2], corners[3], 0, 0); // a tap on the edit icon
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id.edtDlgAddWatermark);
        assertEquals("Hello", text.getText().toString());
        text.setText("Bye");
        edit.findViewById(R.id.txtDlgAddWatermark).performClick();
        assertEquals("Bye", a.selectedText.getText());

        Bitmap saved = save(a, a.saveButton);
        assertEquals(Color.RED, saved.getPixel((int) corners[0], (int) corners[1])); // no icons: both layers locked
        // (128, 108) carries the sticker's green; then more than 10 white pixels along row 128, x
        // 80 to 179, show the text was drawn.
        assertTrue(Color.green(saved.getPixel(128, 108)) > 200); // the sticker
        int white = 0;
        for (int x = 80; x < 180; x++) white += saved.getPixel(x, 128) == Color.WHITE ? 1 : 0;
        assertTrue(white > 10);
    }

    @Test
    public void colourStylePadsByBarTakesColourMovesPhotoAndSaves() throws Exception {
        FrameAssets.colorStyleMode = "vertical";
        ColorStyleActivity a = Robolectric.buildActivity(ColorStyleActivity.class).setup().get();
        // In vertical mode the left and right padding start at 64 and the top stays 0; progress 4
        // gives 80.
        assertEquals(64, a.quoteLayout.getPaddingLeft());
        a.paddingSeekBar.setProgress(4);
        assertEquals(80, a.quoteLayout.getPaddingRight());
        assertEquals(0, a.quoteLayout.getPaddingTop());
        // Swatch 2 sets the layout background to PICKED.
        item(a.colorRecycler, 2).performClick();
        assertEquals(PICKED, ((ColorDrawable) a.quoteLayout.getBackground()).getColor());
        Harness.layout(a.getWindow().getDecorView());
        // A drag of 20 shifts the image 20 in x, and spreading the fingers from 20 to 40 apart
        // doubles the scale.
        float[] moved = moveAndZoom(a.backgroundImage);
        assertEquals(20, moved[0], 0.01);
        assertEquals(2, moved[1], 0.01);
        Bitmap saved = save(a, a.saveImage);
        // (2, 128) lies in the left padding, which is saved in the picked colour.
        assertEquals(PICKED, saved.getPixel(2, 128));
    }

    @Test
    public void colourStylePaddingSidesFollowTheMode() throws Exception {
        for (String mode : new String[]{"horizontal", "all"}) {
            FrameAssets.colorStyleMode = mode;
            ColorStyleActivity a = Robolectric.buildActivity(ColorStyleActivity.class).setup().get();
            // Horizontal mode leaves left and right at 0, while all pads every side; bottom starts
            // at 64 in both.
            int side = mode.equals("all") ? 64 : 0;
            assertEquals(side, a.quoteLayout.getPaddingLeft());
            assertEquals(64, a.quoteLayout.getPaddingBottom());
            a.paddingSeekBar.setProgress(8);
            // Progress 8 gives 40: left and right become 64 × 5 / 8 = 40 in all mode and stay 0 in
            // horizontal; the top is 40 in both.
            assertEquals(side * 5 / 8, a.quoteLayout.getPaddingRight());
            assertEquals(40, a.quoteLayout.getPaddingTop());
        }
    }

    // A one-finger drag by (20, 10), then a two-finger spread to twice the distance; returns the drag's x and the zoom.
    static float[] moveAndZoom(ImageView v) {
        // In the matrix values, index 2 is the x translation and index 0 the x scale.
        float[] placed = new float[9], dragged = new float[9], zoomed = new float[9];
        v.getImageMatrix().getValues(placed);
        drag(v, 50, 50, 20, 10);
        v.getImageMatrix().getValues(dragged);
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down 20 px right of the first and then moves to 40 px away, so
        // the scale ratio is 40 / 20 = 2.
        v.dispatchTouchEvent(touch(Harness.second(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 120, 100));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 120, 100));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 140, 100));
        v.getImageMatrix().getValues(zoomed);
        // Returns the drag's x shift and the zoom's scale relative to the state after the drag.
        return new float[]{dragged[2] - placed[2], zoomed[0] / dragged[0]};
    }

    @Test
    public void roughFrameTintsThePickedFrameMovesPhotoAndSaves() throws Exception {
        RoughFrameActivity a = Robolectric.buildActivity(RoughFrameActivity.class).setup().get();
        // Frames 2 and 5 are picked in turn, and the colour is chosen once, while frame 2 is
        // shown.
        for (int f : new int[]{2, 5}) {
            item(a.frameRecycler, f).findViewById(R.id.imgRowViewOverlay).performClick();
            if (f == 2) item(a.colorRecycler, 2).performClick(); // the colour re-tints frame 2, frame 5 keeps it
            Bitmap frame = BitmapFactory.decodeResource(a.getResources(), FrameAssets.frames[f]);
            Bitmap tinted = ((BitmapDrawable) a.frameView.getDrawable()).getBitmap();
            int opaque = 0;
            // Every third pixel is sampled: the tint keeps each alpha, and every fully opaque
            // pixel becomes PICKED.
            for (int y = 0; y < frame.getHeight(); y += 3) {
                for (int x = 0; x < frame.getWidth(); x += 3) {
                    int alpha = Color.alpha(frame.getPixel(x, y));
                    assertEquals(alpha, Color.alpha(tinted.getPixel(x, y)));
                    if (alpha == 255) {
                        assertEquals(PICKED, tinted.getPixel(x, y));
                        opaque++;
                    }
                }
            }
            // More than 100 opaque samples make sure the colour check ran on real frame pixels.
            assertTrue(opaque > 100);
        }
        Harness.layout(a.getWindow().getDecorView());
        float[] moved = moveAndZoom(a.photoView);
        assertEquals(20, moved[0], 0.01);
        assertEquals(2, moved[1], 0.01);
        Bitmap saved = save(a, a.saveButton);
        // (2, 2) is the tinted frame edge and (100, 128) the red half of the moved photo.
        assertEquals(PICKED, saved.getPixel(2, 2));
        assertEquals(Color.RED, saved.getPixel(100, 128));
    }
}
