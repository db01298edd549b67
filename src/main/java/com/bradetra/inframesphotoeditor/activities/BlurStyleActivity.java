/*
 * Builds a photo editing screen: the shared photo gets a soft drop shadow and sits over a heavily
 * blurred copy of a second bitmap, and the user can layer image stickers and editable text
 * stickers on top. onCreate reads FrameAssets.photoBitmap and FrameAssets.shareBitmap and builds
 * both images once. It then wires two StickerViews, three seek bars, two bottom navigation bars
 * and the add and edit text dialogs. Touch listeners and the edit tabs unlock the layer being
 * worked on and lock the other, with quotesStickerView holding text and stickerView holding
 * images. selectedText and selectedSticker are set by the sticker callbacks and read by the
 * alignment, alpha, spacing, font and color handlers, which do nothing while they are null. Saving
 * locks both layers, captures quoteLayout into FrameAssets.editedBitmap and opens ShareActivity.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bradetra.inframesphotoeditor.R;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xw.repo.BubbleSeekBar;

import app.ads.AdHelper;
import app.ui.handlers.EditWatermarkClickListener;
import app.ui.handlers.WatermarkClickListener;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.ColorAdapter;
import app.ui.adapters.FontAdapter;
import app.gesture.TransformView;
import app.ads.FrameAssets;
import app.ads.EditorCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class BlurStyleActivity extends AppCompatActivity implements EditorCallback {

    /**
     * backgroundLayout is shown for the Sticker tab and after photo or sticker touches, and
     * textLayout is shown for the Text tab. quoteLayout is the view captured on save, and
     * photoLayout hosts blurView.
     */
    public RelativeLayout textLayout, quoteLayout, textOptionLayout, styleLayout, alignmentLayout,
            backgroundLayout, photoLayout;
    /**
     * Shown in place of textOptionLayout while the text layer is locked; showTextLabel and
     * showTextOptionLayout swap the two.
     */
    public TextView textOptionLabel;
    public ImageView   alignLeftButton, alignCenterButton, alignRightButton;
    /**
     * Text sticker that the text controls act on, set by quotesStickerView's touch-down and click
     * callbacks and null until the first of them.
     */
    public TextSticker selectedText;
    /**
     * Image sticker whose opacity stickerAlphaSeekBar changes, set by stickerView's touch-down and
     * click callbacks.
     */
    public DrawableSticker selectedSticker;
    public RecyclerView colorRecycler, fontRecycler, imagesRecycler;
    /**
     * alphaSeekBar sets text opacity and spacingSeekBar sets text line spacing.
     * stickerAlphaSeekBar sets image sticker opacity and is shown only while the image layer is
     * active and holds at least one sticker.
     */
    public BubbleSeekBar alphaSeekBar, spacingSeekBar, stickerAlphaSeekBar;
    public BottomNavigationView editNavigation;
    public ImageView saveButton, addTextButton, quoteBackgroundImage;
    /**
     * stickerView receives the image stickers added by setImage, and quotesStickerView holds the
     * text stickers that selectedText is cast from.
     */
    public StickerView stickerView, quotesStickerView;
    /**
     * Display width in pixels, used for the shadowed photo's scale ratio and handed to each
     * adapter.
     */
    public int screenWidth;

    /**
     * Shows the shadowed photo built in onCreate, added as a child of photoLayout.
     */
    public TransformView blurView;

    /**
     * Hides both tool panels. Callers then make visible the one panel they need, so the hide must
     * come before the show.
     */
    public void hideEditLayers() {
        backgroundLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
    }

    /**
     * Locks the image layer and hides its opacity bar. invalidate forces a redraw so the locked
     * state shows at once.
     */
    public void hideStickerAlpha() {
        stickerView.setLocked(true);
        stickerView.invalidate();
        stickerAlphaSeekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Locks the text layer and shows the plain label instead of the text options.
     */
    public void showTextLabel() {
        quotesStickerView.setLocked(true);
        quotesStickerView.invalidate();
        textOptionLayout.setVisibility(View.INVISIBLE);
        textOptionLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showTextLabel: unlocks the text layer so its stickers react to touch and shows
     * the text options.
     */
    public void showTextOptionLayout() {
        quotesStickerView.setLocked(false);
        quotesStickerView.invalidate();
        textOptionLayout.setVisibility(View.VISIBLE);
        textOptionLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // Text edits do nothing until a text sticker has been added or selected, which sets
        // selectedText.
        if (selectedText == null) return;
        selectedText.setTypeface(typeface);
        // resizeText re-fits the text to the sticker's bounds, because a new typeface changes the
        // text's measured size.
        selectedText.resizeText();
        quotesStickerView.invalidate();
    }

    @Override
    public void setColor(int color) {
        if (selectedText == null) return;
        // No resizeText here: a color change leaves the text's measured size unchanged, so a
        // redraw is enough.
        selectedText.setTextColor(color);
        quotesStickerView.invalidate();
    }

    /**
     * This editor has no frames to choose.
     */
    @Override
    public void setFrame(int index) {
    }

    /**
     * Wraps the bitmap as a new image sticker and makes the image layer the active one.
     */
    @Override
    public void setImage(Bitmap bitmap){
        Drawable image = new BitmapDrawable(getResources(), bitmap);
        DrawableSticker drawableSticker = new DrawableSticker(image);
        // Starts fully opaque, so stickerAlphaSeekBar reads 255 when the new sticker is first
        // touched.
        drawableSticker.getDrawable().setAlpha(255);
        stickerView.addSticker(drawableSticker);
        // Locks the text layer and unlocks the image layer, so the new sticker can be moved and
        // scaled right away.
        quotesStickerView.setLocked(true);
        quotesStickerView.invalidate();
        stickerView.setLocked(false);
        stickerView.invalidate();
    }


    ArrayList<String> switchStates = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, which gives the editor the whole display height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blur_style_activity);

        // The banner is loaded only when ads are enabled; otherwise the adView is left as the
        // layout defines it.
        if (AdHelper.isAdsEnabled())
            AdHelper.loadBanner(this, findViewById(R.id.adView));

        //calculate screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        // metrics.widthPixels is the usable display width in pixels for the current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        quoteLayout = findViewById(R.id.relEditViewQuote);
        quotesStickerView = findViewById(R.id.sticker_view_quotes);
        stickerView = findViewById(R.id.sticker_view_stickers);


        // creating icons for quotesStickerView,stickerView
        Drawable drawableStickerScale = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        // ZoomIconEvent lets a drag on the bottom-right icon scale and rotate the text sticker.
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(drawableStickerScale, BitmapStickerIcon.RIGHT_BOTOM);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        Drawable drawableDelete = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawableDelete, BitmapStickerIcon.LEFT_TOP);
        // The top-left icon on text stickers removes selectedText through DeleteIconListener.
        deleteIcon.setIconEvent(new DeleteIconListener());

        Drawable drawableEdit = ContextCompat.getDrawable(this, R.drawable.sticker_ic_edit_text);
        BitmapStickerIcon editIcon = new BitmapStickerIcon(drawableEdit, BitmapStickerIcon.RIGHT_TOP);
        // The top-right icon on text stickers opens the edit dialog pre-filled with the sticker's
        // text.
        editIcon.setIconEvent(new EditIconListener());

        // Each icon's corner comes from its own constructor argument, not from its place in this
        // list.
        quotesStickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, editIcon));

        // The text layer starts unlocked, so text can be handled before any other layer is
        // touched. setConstrained keeps stickers inside the view while they are dragged.
        quotesStickerView.setLocked(false);
        quotesStickerView.invalidate();
        quotesStickerView.setConstrained(true);
        quotesStickerView.postInvalidate();


        // The image layer gets its own set of icons: delete goes to StickerDeleteIconListener and
        // the top-right icon flips the sticker instead of editing text.
        Drawable drawableStickerDelete = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon stickerDeleteIcon = new BitmapStickerIcon(drawableStickerDelete, BitmapStickerIcon.LEFT_TOP);
        stickerDeleteIcon.setIconEvent(new StickerDeleteIconListener());

        Drawable drawableStickerScale1 = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon scaleIcon1 = new BitmapStickerIcon(drawableStickerScale1, BitmapStickerIcon.RIGHT_BOTOM);
        scaleIcon1.setIconEvent(new ZoomIconEvent());

        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(drawableFlip, BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // The icon list for stickerView: delete, scale and flip.
        stickerView.setIcons(Arrays.asList(stickerDeleteIcon, scaleIcon1, flipIcon));

        stickerView.setConstrained(true);
        stickerView.postInvalidate();


        // FrameAssets.photoBitmap and FrameAssets.shareBitmap must be set before this activity
        // starts. Both are dereferenced without a null check.
        Bitmap tempImg = FrameAssets.photoBitmap;

        textOptionLayout = findViewById(R.id.relTextOption);
        textOptionLabel = findViewById(R.id.txtTextOption);

        // The photo's longer side is scaled to the screen width less 160 pixels. For example, a
        // 2000x1500 photo on a 1080 px screen gives 920 / 2000 = 0.46.
        float widthRatio;
        if (tempImg.getHeight() > tempImg.getWidth()) {
            widthRatio = (float) (screenWidth - 160) / (float) tempImg.getHeight();
        } else {
            widthRatio = (float) (screenWidth - 160) / (float) tempImg.getWidth();
        }

        // extractAlpha gives a mask of the photo's shape only. Drawn with a paint, the mask takes
        // the paint's color, which is what makes the shadow.
        Bitmap alpha = tempImg.extractAlpha();
        // The canvas is 600 px larger than the photo in each dimension. The photo is drawn at
        // offset 300, so 300 px of margin on each side leaves room for the radius-90 outer blur.
        Bitmap mutableBitmap = Bitmap.createBitmap(tempImg.getWidth() + 600,
                tempImg.getHeight() + 600, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();
        // Translucent black shadow. Blur.OUTER draws only the blur outside the mask's edge, so the
        // photo drawn on top at the same offset is not darkened.
        paint.setColor(0xaa000000);
        BlurMaskFilter filter = new BlurMaskFilter(90, BlurMaskFilter.Blur.OUTER);
        paint.setMaskFilter(filter);
        tempCanvas.drawBitmap(alpha, 300, 300, paint);
        //draw image above shadow
        tempCanvas.drawBitmap(tempImg, 300, 300, null);

        // widthRatio is computed from the photo size alone, while mutableBitmap includes the 600
        // px margin.
        blurView = new TransformView(this, mutableBitmap, widthRatio);

        photoLayout = findViewById(R.id.relSetPhoto1);
        // The photo view is added at runtime into the layout container.
        photoLayout.addView(blurView);

        //        quote image
        quoteBackgroundImage = findViewById(R.id.imgEditQuoteBackground);
        // Make Blur Quote Background

        Bitmap bitmap = FrameAssets.shareBitmap;
        // Scaling to 60% cuts the pixel count to 36% before the blur, for example 1000x800 becomes
        // 600x480. Filtering is off (false) because the result is blurred heavily anyway.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.6f), Math.round(bitmap.getHeight() * 0.6f), false);

        // stack blur with a radius of 60 over all four channels
        Bitmap blurBitmap = bitmap.copy(bitmap.getConfig(),true);
        // copy(..., true) yields a mutable bitmap, which setPixels below requires. w and h are the
        // scaled dimensions.
        int w = blurBitmap.getWidth();
        int h = blurBitmap.getHeight();
        int pix[] = new int[w * h];
        Log.e("pix", w + " " + h + " " + pix.length);
        // pix holds ARGB ints in row-major order, so pixel (x, y) is at index y * w + x.
        blurBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // wm and hm are the last column and row indexes, used to clamp reads at the right and
        // bottom edges.
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // stack size is radius * 2 + 1
        int div = 121;
        // r, g, b and a keep the per-channel result of the horizontal pass, which the vertical
        // pass then reads in place of pix.
        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int a[] = new int[wh];
        int rsum, gsum, bsum, asum, x, y, i, p, p1, p2, yi, yw;
        // vmin caches, per column and later per row, the clamped position of the pixel entering
        // the window. Its length max(w, h) fits both passes.
        int vmin[] = new int[Math.max(w, h)];
        // (121 + 1) >> 1 = 61, and 61 * 61 = 3721, which equals the sum of the triangle weights
        // 1..61..1 over the 121-wide window.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv turns a weighted sum into an average by table lookup: dv[s] = s / 3721. The largest
        // possible sum is 255 * 3721, which stays below the table size 256 * 3721.
        int dv[] = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }
        // yi walks every pixel in row-major order across the horizontal pass, and yw is the index
        // of the current row's first pixel.
        yw = yi = 0;
        int radius = 60;

        // Ring buffer of the 121 pixels in the current window, four channels each. stackpointer
        // marks the window's center entry.
        int[][] stack = new int[div][4];
        int stackpointer;
        int stackstart;
        int rbs;
        int routsum, goutsum, boutsum, aoutsum;
        int rinsum, ginsum, binsum, ainsum;
        int[] sir;
        // Horizontal pass: each row is blurred with a triangle-weighted sliding window.
        for (y = 0; y < h; y++) {
            rsum = gsum = bsum = asum = routsum = goutsum = boutsum = aoutsum = rinsum = ginsum = binsum = ainsum = 0;
            // Fills the window for x = 0. Positions left of the edge repeat pixel 0 and positions
            // right of wm repeat the last pixel.
            for (i = -radius; i <= radius; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                // The alpha shift is masked with 0xff because >> on an int keeps the sign bit.
                sir[0] = (p & 0x00ff0000) >> 16;
                sir[1] = (p & 0x0000ff00) >> 8;
                sir[2] = (p & 0x000000ff);
                sir[3] = (p >> 24) & 0xff;

                // Weight is 61 at the center and falls by one per step to 1 at each end of the
                // window.
                rbs = radius + 1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                asum += sir[3] * rbs;
                // The right half goes into the in-sums and the center and left half into the
                // out-sums. Each step adds one in-sum and removes one out-sum, which shifts every
                // weight by one without recomputing the window.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    ainsum += sir[3];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    aoutsum += sir[3];
                }
            }
            // The center entry sits at index 60 after filling.
            stackpointer = radius;

            for (x = 0; x < w; x++) {

                // The current sums are the weighted average for pixel x; dv divides them by 3721.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                a[yi] = dv[asum];

                // Dropping the out-sum lowers every left-side weight by one for the next position.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                asum -= aoutsum;

                // Adding div keeps the index non-negative before the modulo. For example,
                // stackpointer 60 gives (60 - 60 + 121) % 121 = 0, the oldest entry, which is
                // about to leave the window.
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                aoutsum -= sir[3];

                // The entering column depends only on x, so it is computed on the first row and
                // reused for all rows. For example, x = 0 gives 61, and columns near the right
                // edge clamp to wm.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }

                // The entering pixel replaces the oldest entry in the same ring slot.
                p1 = pix[yw + vmin[x]];

                sir[0] = (p1 & 0xff0000) >> 16;
                sir[1] = (p1 & 0x00ff00) >> 8;
                sir[2] = (p1 & 0x0000ff);
                sir[3] = (p1 >> 24) & 0xff;

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                ainsum += sir[3];

                // Adding the in-sums, now including the new pixel, raises every right-side weight
                // by one.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                asum += ainsum;

                // After the pointer moves, the new center entry passes from the in-sums to the
                // out-sums.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                aoutsum += sir[3];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                ainsum -= sir[3];

                yi++;
            }
            // Moves yw to the start of the next row; yi has already advanced by w in the inner
            // loop.
            yw += w;
        }
        // Vertical pass: the same sliding window runs down each column of the horizontal result,
        // then writes the final ARGB into pix.
        for (x = 0; x < w; x++) {
            // moving starts 60 rows above the top, stored as a pixel offset.
            int moving = -radius * w;
            rsum = gsum = bsum = asum = routsum = goutsum = boutsum = aoutsum = rinsum = ginsum = binsum = ainsum = 0;
            for (i = -radius; i <= radius; i++) {

                // Rows above the top clamp to row 0.
                yi = Math.max(0, moving) + x;

                sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                sir[3] = a[yi];


                rbs = radius + 1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                asum += a[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    ainsum += sir[3];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    aoutsum += sir[3];
                }
                // moving stops advancing at the last row, so window positions below the bottom
                // repeat row hm. For any i up to hm, the row read is max(0, i).
                if (i < hm) {
                    moving += w;
                }
            }
            // yi now steps down column x, one row (w pixels) at a time.
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // The four averaged channels are packed back into one ARGB int in place.
                pix[yi] = (dv[asum] << 24) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                asum -= aoutsum;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                aoutsum -= sir[3];

                // The entering row is cached as a pixel offset on the first column. For example,
                // with w = 600 and y = 0 it is 61 * 600; near the bottom it clamps to hm * w.
                if (x == 0) {
                    vmin[y] = Math.min(y + radius + 1, hm) * w;
                }
                p2 = x + vmin[y];
                sir[0] = r[p2];
                sir[1] = g[p2];
                sir[2] = b[p2];
                sir[3] = a[p2];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                ainsum += sir[3];
                //adding the whole line
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                asum += ainsum;

                //advancing the pointer
                stackpointer = (stackpointer + 1) % div;
                // The ring index is already below div after the modulo above, so it needs no
                // second modulo.
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                aoutsum += sir[3];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                ainsum -= sir[3];

                // Steps to the same column in the next row.
                yi += w;
            }
        }

        Log.e("pix", w + " " + h + " " + pix.length);
        // Writes the blurred pixels back into the mutable copy, which becomes the quote
        // background.
        blurBitmap.setPixels(pix, 0, w, 0, 0, w, h);
        quoteBackgroundImage.setImageBitmap(blurBitmap);



        // all other
        backgroundLayout = findViewById(R.id.relViewBackground);
        saveButton = findViewById(R.id.imgEditSave);
        addTextButton = findViewById(R.id.imgAddText);
        textLayout = findViewById(R.id.relViewText);
        styleLayout = findViewById(R.id.relViewTextStyles);
        alignmentLayout = findViewById(R.id.relViewTextAlinment);
        alignLeftButton = findViewById(R.id.imgViewAlignLeft);
        alignCenterButton = findViewById(R.id.imgViewAlignCenter);
        alignRightButton = findViewById(R.id.imgViewAlignRight);
        colorRecycler = findViewById(R.id.recyclerViewTextColor);
        fontRecycler = findViewById(R.id.recyclerViewTextFont);
        imagesRecycler = findViewById(R.id.recyclerViewImages);
        editNavigation = findViewById(R.id.bottom_navigation_edit);
        // editNavListener and textNavListener are field initializers, so they already exist when
        // they are registered here; they run only on later selections, once the views are found.
        editNavigation.setOnNavigationItemSelectedListener(editNavListener);
        BottomNavigationView textNav = findViewById(R.id.bottom_navigation_text);
        textNav.setOnNavigationItemSelectedListener(textNavListener);
        alphaSeekBar = findViewById(R.id.seek_bar_alpha);
        spacingSeekBar = findViewById(R.id.seek_bar_spacing);
        stickerAlphaSeekBar = findViewById(R.id.seek_bar_sticker_alpha);

        // Controls start at full opacity and a line spacing of 4, and the Sticker-side panel is
        // visible first.
        alphaSeekBar.setProgress(255);
        spacingSeekBar.setProgress(4);
        stickerAlphaSeekBar.setProgress(255);
        backgroundLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.INVISIBLE);

        // Looks up a raw resource named "color" at runtime. ColorAdapter gets one entry per line
        // of it.
        InputStream inputStream = getResources().openRawResource(this.getResources().getIdentifier("color", "raw", this.getPackageName()));
        String colorString = FrameAssets.readStreamToString(inputStream);

        // The activity is passed to each adapter as its EditorCallback, alongside the screen
        // width.
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, screenWidth, FrameAssets.stickerIcon, this);
        imagesRecycler.setAdapter(categoryAdapter);
        imagesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        FontAdapter fontAdapter = new FontAdapter(this, FrameAssets.fontAssets, screenWidth, this);
        fontRecycler.setAdapter(fontAdapter);
        fontRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        ColorAdapter colorAdapter = new ColorAdapter(this, colorString.split("\n"), screenWidth, this);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


//        all touch listeners

        quotesStickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Makes text editing the active mode: locks the image layer, hides both panels,
                // selects the Text tab, shows the text tools and unlocks the text layer. Returning
                // false leaves the touch unconsumed, so the StickerView still handles it.
                hideStickerAlpha();
                hideEditLayers();
                editNavigation.setSelectedItemId(R.id.tab_edit_Text);
                textLayout.setVisibility(View.VISIBLE);
                showTextOptionLayout();
                return false;
            }
        });
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Makes image editing the active mode: locks the text layer, shows the sticker
                // panel and unlocks the image layer.
                showTextLabel();
                hideEditLayers();
                editNavigation.setSelectedItemId(R.id.tab_edit_Sticker);
                backgroundLayout.setVisibility(View.VISIBLE);
                stickerView.setLocked(false);
                stickerView.invalidate();
                // The opacity bar appears only when at least one image sticker exists, so it has a
                // sticker to act on.
                if (stickerView.getStickerCount() > 0)
                    stickerAlphaSeekBar.setVisibility(View.VISIBLE);

                return false;
            }
        });

        photoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the photo locks both sticker layers, selects the Frame tab and shows
                // the sticker panel.
                showTextLabel();
                hideStickerAlpha();
                hideEditLayers();
                editNavigation.setSelectedItemId(R.id.tab_edit_Frame);
                backgroundLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        quoteLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches on the background lock both layers and hide both panels, without
                // reopening either one.
                showTextLabel();
                hideStickerAlpha();
                hideEditLayers();
                editNavigation.setSelectedItemId(R.id.tab_edit_Frame);
                return false;
            }
        });


        quotesStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // The cast assumes quotesStickerView holds only TextStickers. Any other type
                // added there would throw ClassCastException.
                selectedText = (TextSticker) sticker;
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                // Touch-down also selects the text, so the text controls work as soon as a sticker
                // is pressed.
                selectedText = (TextSticker) sticker;
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }
        });

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // setImage adds only DrawableStickers to stickerView, which this cast relies
                // on.
                selectedSticker = (DrawableSticker) sticker;
                // Drawable.getAlpha exists only from API 19, hence the version check before
                // syncing the bar to the sticker's opacity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    stickerAlphaSeekBar.setProgress(selectedSticker.getDrawable().getAlpha());
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                // Same selection and sync as a click, done at touch-down.
                selectedSticker = (DrawableSticker) sticker;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    stickerAlphaSeekBar.setProgress(selectedSticker.getDrawable().getAlpha());
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }
        });

//        all click listener
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both layers are locked before capture, which keeps selection borders and icons
                // out of the saved image.
                showTextLabel();
                hideStickerAlpha();
                // The captured bitmap reaches ShareActivity through the static
                // FrameAssets.editedBitmap, not through the intent.
                FrameAssets.editedBitmap = FrameAssets.captureView(quoteLayout);
                Intent intent = new Intent(BlurStyleActivity.this, ShareActivity.class);
                // With ads enabled, the intent is handed to AdHelper.showInterstitial instead of
                // being started here.
                if (AdHelper.isAdsEnabled())
                AdHelper.showInterstitial(intent, BlurStyleActivity.this, getString(R.string.INTRESTITIAL_1_ID));
                else startActivity(intent);
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlurStyleActivity activity = BlurStyleActivity.this;
                // The dialog's button is handled by WatermarkClickListener, which receives the
                // activity, the dialog and the input field.
                Dialog dialog = new Dialog(activity, R.style.Dialog_No_Border);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.add_watermark, null);
                EditText editText = dialogView.findViewById(R.id.edtDlgAddWatermark);
                TextView addButton = dialogView.findViewById(R.id.txtDlgAddWatermark);
                addButton.setOnClickListener(new WatermarkClickListener(activity, dialog, editText));
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });

        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedText == null) return;
                // ALIGN_NORMAL is left for left-to-right text, and ALIGN_OPPOSITE below is right.
                // resizeText re-fits the text after the change.
                selectedText.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                selectedText.resizeText();
                quotesStickerView.invalidate();
            }
        });

        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedText == null) return;
                selectedText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                selectedText.resizeText();
                quotesStickerView.invalidate();
            }
        });

        alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedText == null) return;
                selectedText.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                selectedText.resizeText();
                quotesStickerView.invalidate();
            }
        });

        alphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (selectedText == null) return;
                // progress is used directly as the alpha value, from 0 (invisible) to 255
                // (opaque).
                selectedText.setAlpha(progress);
                selectedText.resizeText();
                quotesStickerView.invalidate();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        spacingSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (selectedText == null) return;
                // progress is the extra line spacing added; the multiplier stays at 1.
                selectedText.setLineSpacing(progress, 1f);
                selectedText.resizeText();
                quotesStickerView.invalidate();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });


        stickerAlphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (selectedSticker == null) return;
                Drawable originalDrawable = selectedSticker.getDrawable();
                // Sets the opacity on the sticker's own drawable, which is the value read back
                // when the sticker is touched again.
                originalDrawable.setAlpha(progress);
                stickerView.invalidate();

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });



    }

    // options function
    BottomNavigationView.OnNavigationItemSelectedListener editNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Unknown ids return false, which leaves the tab selection as it was.
            switch (item.getItemId()) {
                // Frame hides both panels and locks both layers.
                case R.id.tab_edit_Frame:
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    hideStickerAlpha();
                    showTextLabel();
                    return true;

                // Sticker shows the sticker panel and locks both layers, keeping the opacity bar
                // hidden until a sticker is touched.
                case R.id.tab_edit_Sticker:
                    backgroundLayout.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    quotesStickerView.setLocked(true);
                    quotesStickerView.invalidate();
                    hideStickerAlpha();
                    showTextLabel();
                    return true;

                // Text shows the text panel but leaves the image layer locked.
                case R.id.tab_edit_Text:
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    // Text options are reopened only if the last state change left it unlocked.
                    if (!quotesStickerView.isLocked())
                        showTextOptionLayout();
                    hideStickerAlpha();
                    return true;
            }
            return false;
        }
    };

    BottomNavigationView.OnNavigationItemSelectedListener textNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each tab shows exactly one of the four text panels and hides the other three.
            switch (item.getItemId()) {
                case R.id.navigation_text_alighn:
                    alignmentLayout.setVisibility(View.VISIBLE);
                    colorRecycler.setVisibility(View.INVISIBLE);
                    styleLayout.setVisibility(View.INVISIBLE);
                    fontRecycler.setVisibility(View.INVISIBLE);
                    return true;

                case R.id.navigation_text_color:
                    alignmentLayout.setVisibility(View.INVISIBLE);
                    colorRecycler.setVisibility(View.VISIBLE);
                    styleLayout.setVisibility(View.INVISIBLE);
                    fontRecycler.setVisibility(View.INVISIBLE);
                    return true;

                case R.id.navigation_text_font:
                    alignmentLayout.setVisibility(View.INVISIBLE);
                    colorRecycler.setVisibility(View.INVISIBLE);
                    styleLayout.setVisibility(View.INVISIBLE);
                    fontRecycler.setVisibility(View.VISIBLE);
                    return true;

                case R.id.navigation_text_spacing:
                    alignmentLayout.setVisibility(View.INVISIBLE);
                    colorRecycler.setVisibility(View.INVISIBLE);
                    styleLayout.setVisibility(View.VISIBLE);
                    fontRecycler.setVisibility(View.INVISIBLE);
                    return true;
            }
            return false;
        }
    };

    /**
     * Handles the edit icon on text stickers. On release it opens the same dialog as adding text,
     * pre-filled with selectedText, the text sticker last touched, and relabels the button.
     */
    public class EditIconListener implements StickerIconEvent {

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent currentMotionEvent) {
            BlurStyleActivity activity = BlurStyleActivity.this;
            String edittextValue = selectedText.getText();
            Dialog dialog = new Dialog(activity, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.add_watermark, null);
            EditText editText = dialogView.findViewById(R.id.edtDlgAddWatermark);
            editText.setText(edittextValue);
            // Puts the cursor after the existing text so typing appends to it.
            editText.setSelection(editText.getText().length());
            TextView editButton = dialogView.findViewById(R.id.txtDlgAddWatermark);
            editButton.setText("EDIT");
            // EditWatermarkClickListener receives the activity, the dialog and the field, and
            // applies the edited text.
            editButton.setOnClickListener(new EditWatermarkClickListener(activity, dialog, editText));
            dialog.setContentView(dialogView);
            dialog.show();

        }

        @Override
        public void onActionDown(StickerView stickerView, MotionEvent currentMotionEvent) {

        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent currentMotionEvent) {

        }
    }

    /**
     * Handles the delete icon on text stickers: it switches to the locked text state, then removes
     * selectedText from quotesStickerView.
     */
    public class DeleteIconListener implements StickerIconEvent {

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent currentMotionEvent) {

            showTextLabel();
            quotesStickerView.remove(selectedText);
        }

        @Override
        public void onActionDown(StickerView stickerView, MotionEvent currentMotionEvent) {

        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent currentMotionEvent) {

        }
    }

    /**
     * Handles the delete icon on image stickers: it removes the sticker currently handled by the
     * image layer and hides its opacity bar.
     */
    public class StickerDeleteIconListener implements StickerIconEvent {

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent currentMotionEvent) {
            // The outer class is named explicitly because the stickerView parameter shadows the
            // field.
            BlurStyleActivity.this.stickerView.removeCurrentSticker();
            stickerAlphaSeekBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onActionDown(StickerView stickerView, MotionEvent currentMotionEvent) {

        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent currentMotionEvent) {

        }
    }

    //handling back press event
    @Override
    public void onBackPressed() {
        // The framework back: this screen finishes and the one below it shows again.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
