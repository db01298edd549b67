package com.bradetra.inframesphotoeditor.activities;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Harness.touch;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.AdHelper;
import app.ads.FrameAssets;
import com.bradetra.inframesphotoeditor.R;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import support.Harness;

@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {
    /**
     * Local directory holding the frame and sticker images that the loaded drawables are compared
     * with.
     */
    static final String WWW = "stubs/server/www/frames/";

    static SquareActivity open() throws Exception {
        Harness.boot();
        FrameAssets.frameCategory = "love";
        FrameAssets.frameCount = "2";
        FrameAssets.backgroundPath = "http://frames.example/www/frames/s/love/frame0.png";
        FrameAssets.photoBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        FrameAssets.photoBitmap.eraseColor(Color.GREEN);
        // Emptied so the wait below only passes after fetchStickerCount has filled it again.
        FrameAssets.stickerCounts = new JSONArray();
        FrameAssets.fetchStickerCount();
        SquareActivity a = Robolectric.buildActivity(SquareActivity.class).setup().get();
        Harness.layout(a.getWindow().getDecorView());
        // Both loads finish asynchronously; building the activity does not wait for them, so the
        // test polls until both are done.
        Harness.idleUntil(() -> FrameAssets.stickerCounts.length() > 0 && a.editQuoteBackground.getDrawable() != null);
        return a;
    }

    /**
     * Rows sit two ViewGroup levels below the list's first child; position indexes those rows.
     */
    static View item(RecyclerView list, int position) {
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    /**
     * A down and an up at the same point with no move in between, which the views treat as a tap.
     */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(touch(ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(ACTION_UP, x, y));
    }

    @Test
    public void photoFrameAndStickerAreSavedThenShared() throws Exception {
        SquareActivity a = open();
        ViewGroup edit = a.editQuoteLayout;
        // Draws the layout once into a 256x256 bitmap so the editor has rendered before the drag
        // starts.
        edit.draw(new Canvas(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
        float x0 = a.photoView.center.x;
        edit.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
        edit.dispatchTouchEvent(touch(ACTION_MOVE, 110, 100));
        edit.dispatchTouchEvent(touch(ACTION_MOVE, 140, 100));
        edit.dispatchTouchEvent(touch(ACTION_UP, 140, 100));
        // The centre moves 30, not 40: only motion after the first MOVE counts, so 140 − 110 = 30.
        assertEquals(x0 + 30, a.photoView.center.x, 0.01);

        a.bottomNavigation.findViewById(R.id.tab_edit_Frame).performClick();
        assertEquals(VISIBLE, a.frameLayout.getVisibility());
        assertEquals(INVISIBLE, a.backgroundLayout.getVisibility());
        Bitmap frame = BitmapFactory.decodeFile(WWW + "s/love/frame1.png");
        // Row 0 of the frame list loads frame1.png, while frame0 is already the background; the
        // wait covers the download.
        item(a.framesRecycler, 0).findViewById(R.id.imgRowViewOverlay).performClick();
        Harness.idleUntil(() -> ((BitmapDrawable) a.editQuoteBackground.getDrawable()).getBitmap().sameAs(frame));
        assertTrue(((BitmapDrawable) a.editQuoteBackground.getDrawable()).getBitmap().sameAs(frame));

        a.bottomNavigation.findViewById(R.id.tab_edit_Sticker).performClick();
        assertEquals(VISIBLE, a.backgroundLayout.getVisibility());
        item(a.imagesRecycler, 0).findViewById(R.id.imgRowViewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grdViewBackgrounds);
        // The grid size comes from the fetched sticker counts, which give 2 here.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 adds sticker_1.png, checked below; the dialog closes at once while the
        // sticker loads in the background.
        grid.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        Harness.idleUntil(() -> a.stickerView.getStickerCount() == 1);
        DrawableSticker sticker = (DrawableSticker) a.stickerView.getCurrentSticker();
        // After this touch no sticker is selected, yet the alpha seek bar stays visible.
        a.stickerView.dispatchTouchEvent(touch(ACTION_DOWN, 1, 1)); // beside the sticker: nothing selected
        assertEquals(VISIBLE, a.stickerAlphaSeekBar.getVisibility());
        // With nothing selected, the seek bar leaves the sticker at full alpha 255.
        a.stickerAlphaSeekBar.setProgress(50);
        assertEquals(255, sticker.getDrawable().getAlpha());
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(WWW + "stickers/love/sticker_1.png")));

        // A tap at the centre of the 256-pixel layout hits the sticker and selects it.
        tap(edit, 128, 128);
        assertSame(sticker, a.selectedDrawableSticker);
        assertEquals(VISIBLE, a.stickerAlphaSeekBar.getVisibility());
        // Progress maps straight to alpha, so 100 gives a drawable alpha of 100.
        a.stickerAlphaSeekBar.setProgress(100);
        assertEquals(100, sticker.getDrawable().getAlpha());

        a.saveButton.performClick();
        Bitmap saved = FrameAssets.editedBitmap;
        // Frame pixel (0, 0) lands at (3, 3) of the saved image. (200, 170) shows the green photo
        // and (100, 170) white. The centre's red of about 90 is the sticker drawn at alpha 100
        // over what lies beneath.
        assertEquals(frame.getPixel(0, 0), saved.getPixel(3, 3));
        assertEquals(Color.GREEN, saved.getPixel(200, 170));
        assertEquals(Color.WHITE, saved.getPixel(100, 170));
        assertEquals(90, Color.red(saved.getPixel(128, 128)), 4);
        // ShareActivity is started only after the save finishes, so the test waits for it before
        // reading the intent.
        Harness.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textIsAddedEditedStyledAndDeleted() throws Exception {
        SquareActivity a = open();
        // The text-tool tab bar, looked up once and used for each tool below.
        View tabs = a.findViewById(R.id.bottom_navigation_text);
        // The text tools before any text change nothing.
        a.bottomNavigation.findViewById(R.id.tab_edit_Text).performClick();
        item(a.textFontRecycler, 1).performClick();
        item(a.textColorRecycler, 1).performClick();
        for (View align : new View[] {a.alignLeftButton, a.alignCenterButton, a.alignRightButton}) align.performClick();
        a.alphaSeekBar.setProgress(60);
        a.spacingSeekBar.setProgress(6);

        // The add dialog uses the same field and confirm-button ids that the edit dialog reuses
        // below.
        a.addTextButton.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtDlgAddWatermark)).setText("Hello");
        add.findViewById(R.id.txtDlgAddWatermark).performClick();
        // Adding text makes the new sticker the selected one and shows the text options panel.
        TextSticker text = a.selectedTextSticker;
        assertEquals(1, a.quoteStickerView.getStickerCount());
        assertEquals("Hello", text.getText());
        assertEquals(VISIBLE, a.textOptionLayout.getVisibility());

        float[] corners = text.getMappedBoundPoints();
        tap(a.editQuoteLayout, corners[2], corners[3]); // the edit icon sits at the right-top corner
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText field = edit.findViewById(R.id.edtDlgAddWatermark);
        assertEquals("Hello", field.getText().toString());
        // Confirming the edit dialog changes the same sticker rather than adding another, and it
        // stays current.
        field.setText("Hi there");
        edit.findViewById(R.id.txtDlgAddWatermark).performClick();
        assertEquals("Hi there", text.getText());
        assertSame(text, a.quoteStickerView.getCurrentSticker());

        tabs.findViewById(R.id.navigation_text_color).performClick();
        assertEquals(VISIBLE, a.textColorRecycler.getVisibility());
        View swatch = item(a.textColorRecycler, 2);
        // The swatch's own background colour becomes the paint colour of the selected text.
        swatch.performClick();
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), text.textPaint.getColor());

        tabs.findViewById(R.id.navigation_text_font).performClick();
        // Each text tab shows its own panel; switching to fonts hides the colour list.
        assertEquals(INVISIBLE, a.textColorRecycler.getVisibility());
        TextView font = (TextView) item(a.textFontRecycler, 3);
        font.performClick();
        // The font row's typeface is applied to the sticker's paint as the same object.
        assertSame(font.getTypeface(), text.textPaint.getTypeface());

        tabs.findViewById(R.id.navigation_text_alighn).performClick();
        a.alignRightButton.performClick();
        // Right alignment maps to Layout.Alignment.ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.alignment);

        tabs.findViewById(R.id.navigation_text_spacing).performClick();
        assertEquals(VISIBLE, a.textStylesLayout.getVisibility());
        a.spacingSeekBar.setProgress(10);
        a.alphaSeekBar.setProgress(128);
        // Spacing progress 10 gives 10 extra line spacing, and alpha progress 128 gives paint
        // alpha 128.
        assertEquals(10, text.lineSpacingExtra, 0);
        assertEquals(128, text.textPaint.getAlpha());

        // The corners are read again because the edits and styling may have changed the sticker's
        // bounds.
        corners = text.getMappedBoundPoints();
        tap(a.editQuoteLayout, corners[0], corners[1]); // the delete icon sits at the left-top corner
        assertEquals(0, a.quoteStickerView.getStickerCount());
    }

    @Test
    public void stickerCategoryWithoutCountKeepsThePreviousMaximumAndMissingDownloadsCloseTheLoadingDialog() throws Exception {
        SquareActivity a = open();
        // One entry with no count: opening the sticker dialog must keep the earlier maximum of 5
        // rather than change it.
        FrameAssets.stickerCounts = new JSONArray("[{}]");
        FrameAssets.maxStickers = 5;
        item(a.imagesRecycler, 0).findViewById(R.id.imgRowViewImage).performClick();
        assertEquals(5, FrameAssets.maxStickers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.grdViewBackgrounds);
        assertEquals(5, grid.getAdapter().getCount());

        grid.performItemClick(null, 4, 4); // the server has no sticker_4
        // The loading dialog shows during the download and must close even when the download
        // fails; no sticker is added.
        assertTrue(AdHelper.loadingDialog.isShowing());
        Harness.idleUntil(() -> !AdHelper.loadingDialog.isShowing());
        assertFalse(AdHelper.loadingDialog.isShowing());
        assertEquals(0, a.stickerView.getStickerCount());
        // setFrame is called directly, and a missing frame must close the loading dialog too.
        a.setFrame(7); // nor frame7
        Harness.idleUntil(() -> !AdHelper.loadingDialog.isShowing());
        assertFalse(AdHelper.loadingDialog.isShowing());
    }
}
