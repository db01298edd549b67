/*
 * Runs a square photo editing screen: a picked photo sits in a gesture view, with two sticker
 * layers above it, one for text stickers and one for image stickers, and a frame image behind
 * them. onCreate wires every view, adapter, touch handler and seek bar. The two bottom navigation
 * bars then switch which panel and which text tool row is visible. State shared across the
 * handlers is the pair of selected stickers, which the sticker listeners set and the seek bars,
 * align buttons and callbacks read, and the lock flags of the two sticker views, which decide
 * which layer takes gestures and whether the text option row appears. Saving captures the edit
 * layout into FrameAssets before ShareActivity opens. Changing the photo goes through the image
 * picker with request code 100, and onActivityResult rebuilds the photo view from the first
 * returned image.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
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
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.SavePath;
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
import app.ads.EditorCallback;
import app.ads.FrameAssets;
import app.gesture.TransformView;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.ColorAdapter;
import app.ui.adapters.FontAdapter;
import app.ui.adapters.FrameAdapter;
import app.ui.handlers.AddTextClickListener;
import app.ui.handlers.EditTextClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements EditorCallback, and the activity is passed as that callback to the category, font and
 * color adapters, so a picked sticker bitmap, typeface or color comes back through setImage,
 * setTypeface and setColor; setFrame loads a frame by index.
 */
public class SquareActivity extends AppCompatActivity implements EditorCallback {

    /**
     * Panels and rows toggled by the navigation listeners and touch handlers; textOptionLayout and
     * textOptionLabel are always switched in opposite directions by showTextOptions and
     * showTextHint.
     */
    public RelativeLayout photoLayout, editQuoteLayout,
            backgroundLayout, textLayout, frameLayout,
            textStylesLayout, textAlignLayout, textOptionLayout;

    public ImageView editQuoteBackground, saveButton, addTextButton, changePhotoButton,
            alignLeftButton, alignCenterButton, alignRightButton;

    /**
     * quoteStickerView holds TextSticker objects and stickerView holds DrawableSticker objects;
     * the listeners cast to those types, so each view must only receive its own kind.
     */
    public StickerView quoteStickerView, stickerView;
    public RecyclerView textColorRecycler, textFontRecycler, imagesRecycler, framesRecycler;
    public TextView textOptionLabel;

    /**
     * alphaSeekBar and spacingSeekBar act on selectedTextSticker, stickerAlphaSeekBar on
     * selectedDrawableSticker; onCreate starts them at 255, 4 and 255.
     */
    public BubbleSeekBar spacingSeekBar, alphaSeekBar, stickerAlphaSeekBar;

    public BottomNavigationView bottomNavigation;

    /**
     * Null until a sticker in stickerView is clicked or touched down; the sticker alpha listener
     * returns early while it is null.
     */
    public DrawableSticker selectedDrawableSticker;
    /**
     * Replaced by a new TransformView each time a photo comes back from the picker, after
     * photoLayout is emptied.
     */
    public TransformView photoView;
    /**
     * Set when a quote sticker is clicked or touched down; the align buttons, text seek bars,
     * setTypeface and setColor all return early while it is null.
     */
    public TextSticker selectedTextSticker;

    /**
     * Read once from the display metrics in onCreate and handed to every adapter.
     */
    public int screenWidth;

    /**
     * Passed to the picker as its preselected list and overwritten by the list the picker returns.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full screen flags are set before setContentView so the first layout pass already has
        // the status bar removed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.square_activity);

        // The banner is only requested when ads are enabled; otherwise the adView stays as the
        // layout declares it.
        if (AdHelper.isAdsEnabled()) {

            AdHelper.loadBanner(this, findViewById(R.id.adView));
        }

        editQuoteLayout = findViewById(R.id.relEditViewQuote);

        quoteStickerView = findViewById(R.id.sticker_view_quotes);
        stickerView = findViewById(R.id.sticker_view_stickers);

        // Icons for the text layer: the delete icon removes selectedTextSticker through
        // DeleteTextIconListener, the scale icon zooms, and the edit icon opens the text dialog.
        Drawable resizeDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon resizeIcon = new BitmapStickerIcon(resizeDrawable, BitmapStickerIcon.RIGHT_BOTOM);
        resizeIcon.setIconEvent(new ZoomIconEvent());

        Drawable deleteDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(deleteDrawable, BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteTextIconListener());

        Drawable editDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_edit_text);
        BitmapStickerIcon editIcon = new BitmapStickerIcon(editDrawable, BitmapStickerIcon.RIGHT_TOP);
        editIcon.setIconEvent(new EditIconListener());

        // The list order sets the icons' order on the quote view. The second constructor argument
        // (LEFT_TOP, RIGHT_BOTOM, RIGHT_TOP) is passed per icon in the same way for both sticker
        // views.
        quoteStickerView.setIcons(Arrays.asList(deleteIcon, resizeIcon, editIcon));

        // Locking is switched off before constraining is switched on. Each change is followed by
        // its own invalidate, so both values take effect.
        quoteStickerView.setLocked(false);
        // Redraw after unlocking so the icons and borders reflect the unlocked state before
        // constraining is applied.
        quoteStickerView.invalidate();
        quoteStickerView.setConstrained(true);
        quoteStickerView.postInvalidate();

        // The image layer gets its own icon instances rather than sharing the text layer's, and
        // its delete icon uses DeleteIconListener, which removes the current sticker and hides the
        // alpha bar.
        Drawable deleteStickerDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteStickerIcon = new BitmapStickerIcon(deleteStickerDrawable, BitmapStickerIcon.LEFT_TOP);
        deleteStickerIcon.setIconEvent(new DeleteIconListener());

        Drawable resizeStickerDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon resizeStickerIcon = new BitmapStickerIcon(resizeStickerDrawable, BitmapStickerIcon.RIGHT_BOTOM);
        resizeStickerIcon.setIconEvent(new ZoomIconEvent());

        Drawable flipStickerDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flipStickerIcon = new BitmapStickerIcon(flipStickerDrawable, BitmapStickerIcon.RIGHT_TOP);
        flipStickerIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteStickerIcon, resizeStickerIcon, flipStickerIcon));

        // Only constraining is set here; the lock state of this view is left to the touch
        // handlers, hideStickerAlphaBar and setImage.
        stickerView.setConstrained(true);
        stickerView.postInvalidate();
        textOptionLayout = findViewById(R.id.relTextOption);
        textOptionLabel = findViewById(R.id.txtTextOption);
        editQuoteBackground = findViewById(R.id.imgEditQuoteBackground);
        // The edit background is loaded from FrameAssets.backgroundPath when the screen opens.
        // setFrame later replaces it with a downloaded frame.
        RequestCreator backgroundRequest = Picasso.get().load(FrameAssets.backgroundPath);
        // noFade stops Picasso's fade-in so the background appears at once; the null callback
        // means nothing reacts to success or failure.
        backgroundRequest.noFade();
        backgroundRequest.into(editQuoteBackground, null);

        photoLayout = findViewById(R.id.relSetPhoto1);
        // The starting photo comes from FrameAssets.photoBitmap and becomes the single child of
        // photoLayout.
        photoView = new TransformView(SquareActivity.this, FrameAssets.photoBitmap, 1.0f);
        photoLayout.addView(photoView);

        backgroundLayout = findViewById(R.id.relViewBackground);
        saveButton = findViewById(R.id.imgEditSave);
        addTextButton = findViewById(R.id.imgAddText);
        changePhotoButton = findViewById(R.id.txtChangePhoto);
        textLayout = findViewById(R.id.relViewText);
        frameLayout = findViewById(R.id.relViewFrames);
        textStylesLayout = findViewById(R.id.relViewTextStyles);
        textAlignLayout = findViewById(R.id.relViewTextAlinment);

        alignLeftButton = findViewById(R.id.imgViewAlignLeft);
        alignCenterButton = findViewById(R.id.imgViewAlignCenter);
        alignRightButton = findViewById(R.id.imgViewAlignRight);

        textColorRecycler = findViewById(R.id.recyclerViewTextColor);
        textFontRecycler = findViewById(R.id.recyclerViewTextFont);
        imagesRecycler = findViewById(R.id.recyclerViewImages);
        framesRecycler = findViewById(R.id.recyclerViewFrames);

        bottomNavigation = findViewById(R.id.bottom_navigation_edit);
        // The edit bar picks the panel and the lock states; the text bar below only picks which of
        // the four text tool rows is visible.
        bottomNavigation.setOnNavigationItemSelectedListener(editNavListener);

        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation_text);
        navigationView.setOnNavigationItemSelectedListener(textNavListener);

        alphaSeekBar = findViewById(R.id.seek_bar_alpha);
        spacingSeekBar = findViewById(R.id.seek_bar_spacing);
        stickerAlphaSeekBar = findViewById(R.id.seek_bar_sticker_alpha);

        // These values are set before any progress listener is attached further down, so they only
        // move the bars and change no sticker; 255 is full opacity on the 0 to 255 alpha scale.
        alphaSeekBar.setProgress(255);
        spacingSeekBar.setProgress(4);
        stickerAlphaSeekBar.setProgress(255);

        // The screen opens on the sticker panel, with the text panel hidden while still taking its
        // space.
        backgroundLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.INVISIBLE);

        // widthPixels is the display width in pixels and sizes the items of every horizontal list.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;

        // The raw resource is looked up by the name "color" at run time instead of through R.raw,
        // and its whole text is read into one string.
        String fontColors = FrameAssets.readStreamToString(getResources().openRawResource(getResources().getIdentifier("color", "raw", getPackageName())));

        // Each list is horizontal and not reversed; the category list is fed
        // FrameAssets.stickerIcon and reports picks back through this activity.
        CategoryAdapter backgroundImagesAdapter = new CategoryAdapter(SquareActivity.this, screenWidth, FrameAssets.stickerIcon, this);
        this.imagesRecycler.setAdapter(backgroundImagesAdapter);
        this.imagesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        FontAdapter fontsAdapter = new FontAdapter(SquareActivity.this, FrameAssets.fontAssets, screenWidth, this);
        this.textFontRecycler.setAdapter(fontsAdapter);
        this.textFontRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // The color text is split on newlines, one entry per line, so a file of three lines gives
        // the adapter three entries.
        ColorAdapter colorsAdapter = new ColorAdapter(SquareActivity.this, fontColors.split("\n"), screenWidth, this);
        this.textColorRecycler.setAdapter(colorsAdapter);
        this.textColorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // FrameAssets.frameCount is held as text and parsed here; a value that is not a whole
        // number throws NumberFormatException and onCreate stops.
        FrameAdapter framesAdapter = new FrameAdapter(SquareActivity.this, screenWidth, Integer.parseInt(FrameAssets.frameCount));
        this.framesRecycler.setAdapter(framesAdapter);
        this.framesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // Touching the text layer locks the image layer, clears the panels and selects the Text
        // tab, then shows the text panel and unlocks the quote view through showTextOptions;
        // returning false lets the sticker view still handle the same event for dragging.
        quoteStickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideStickerAlphaBar();
                hideEditPanels();
                bottomNavigation.setSelectedItemId(R.id.tab_edit_Text);
                textLayout.setVisibility(View.VISIBLE);
                showTextOptions();
                return false;
            }
        });

        // The Sticker tab selection runs editNavListener, whose hideStickerAlphaBar locks
        // stickerView, so the unlock below has to come after the tab change or the image stickers
        // could not be moved.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showTextHint();
                hideEditPanels();
                bottomNavigation.setSelectedItemId(R.id.tab_edit_Sticker);
                backgroundLayout.setVisibility(View.VISIBLE);
                stickerView.setLocked(false);
                stickerView.invalidate();
                // The alpha bar appears only when at least one image sticker exists; with none
                // there is nothing for it to act on.
                if (stickerView.getStickerCount() > 0) {
                    stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Touching the photo locks both sticker layers, then the Frame tab handler makes
        // frameLayout visible and backgroundLayout invisible, after which backgroundLayout is made
        // visible again, so both panels end up shown.
        photoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showTextHint();
                hideStickerAlphaBar();
                hideEditPanels();
                bottomNavigation.setSelectedItemId(R.id.tab_edit_Frame);
                backgroundLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Touching the outer edit area locks both sticker layers, selects the Frame tab and shows
        // the frame panel.
        editQuoteLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showTextHint();
                hideStickerAlphaBar();
                hideEditPanels();
                bottomNavigation.setSelectedItemId(R.id.tab_edit_Frame);
                frameLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Both click and touch down record the sticker, so a drag without a click still changes
        // which text sticker the tools act on.
        quoteStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(Sticker sticker) {

            }
            public void onStickerDragFinished(Sticker sticker) {

            }
            public void onStickerDeleted(Sticker sticker) {

            }
            public void onStickerClicked(Sticker sticker) {
                selectedTextSticker = (TextSticker) sticker;
            }
            public void onStickerFlipped(Sticker sticker) {
            }
            public void onStickerZoomFinished(Sticker sticker) {

            }
            public void onStickerTouchedDown(Sticker sticker) {
                selectedTextSticker = (TextSticker) sticker;
            }
        });

        // Selection here also copies the sticker's current alpha into the alpha bar so the bar
        // starts from the sticker's real value.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(Sticker sticker) {

            }
            public void onStickerDragFinished(Sticker sticker) {
            }

            public void onStickerDeleted(Sticker sticker) {

            }

            public void onStickerClicked(Sticker sticker) {
                selectedDrawableSticker = (DrawableSticker) sticker;
                // Drawable.getAlpha only exists from API 19 on, so older devices keep whatever
                // value the bar already shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    stickerAlphaSeekBar.setProgress(selectedDrawableSticker.getDrawable().getAlpha());
                }
            }

            public void onStickerFlipped(Sticker sticker) {
            }

            public void onStickerZoomFinished(Sticker sticker) {

            }

            public void onStickerTouchedDown(Sticker sticker) {
                selectedDrawableSticker = (DrawableSticker) sticker;
                // Same as in onStickerClicked(): the alpha bar follows the selected drawable
                // sticker, which keeps the bar and the sticker in step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    stickerAlphaSeekBar.setProgress(selectedDrawableSticker.getDrawable().getAlpha());
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // showTextHint locks the quote view and hideStickerAlphaBar locks the image layer
                // before the capture.
                showTextHint();
                hideStickerAlphaBar();
                // The edited layout is captured into FrameAssets.editedBitmap before ShareActivity
                // starts. showTextHint and hideStickerAlphaBar run first so the capture is taken
                // in that UI state.
                FrameAssets.editedBitmap = FrameAssets.captureView(editQuoteLayout);
                Intent intent = new Intent(SquareActivity.this, ShareActivity.class);
                // With ads enabled the intent is handed to AdHelper.showInterstitial with the
                // interstitial id string instead of being started here.
                if (AdHelper.isAdsEnabled()) {
                    AdHelper.showInterstitial(intent, SquareActivity.this,
                            SquareActivity.this.getString(R.string.INTRESTITIAL_1_ID));
                } else {
                    startActivity(intent);
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A fresh borderless, untitled dialog is built on each click; AddTextClickListener
                // gets the dialog and the text field so it can read the text and close it.
                Dialog dialog = new Dialog(SquareActivity.this, R.style.Dialog_No_Border);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(SquareActivity.this).inflate(R.layout.add_watermark, null);
                EditText editText = dialogView.findViewById(R.id.edtDlgAddWatermark);
                TextView addButton = dialogView.findViewById(R.id.txtDlgAddWatermark);
                addButton.setOnClickListener(new AddTextClickListener(SquareActivity.this, dialog, editText));
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });
        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The first block of settings fills every option; several of them are assigned a
                // second time further down.
                Config config = new Config();
                Resources resources = getResources();
                config.setCameraOnly(false);
                config.setMultipleMode(true);
                config.setFolderMode(true);
                config.setIncludeVideo(false);
                config.setShowCamera(true);
                config.setMaxSize(Integer.MAX_VALUE);
                config.setDoneTitle(resources.getString(R.string.imagepicker_action_done));
                config.setFolderTitle(resources.getString(R.string.imagepicker_title_folder));
                config.setImageTitle(resources.getString(R.string.imagepicker_title_image));
                config.setLimitMessage(resources.getString(R.string.imagepicker_msg_limit_images));
                config.setSavePath(SavePath.DEFAULT);
                config.setAlwaysShowDoneButton(false);
                config.setKeepScreenOn(false);
                config.setSelectedImages(new ArrayList<>());
                // These later assignments override the earlier ones on the same fields. The final
                // values are camera only false, multiple mode false, folder mode true, include video
                // false, max size 10, folder title "Album", always show done true, keep screen on true
                // and request code 100.
                config.setFolderMode(true);
                config.setIncludeVideo(false);
                config.setCaptureTitle("Capture image or video");
                config.setCameraOnly(false);
                config.setFolderTitle("Album");
                config.setMultipleMode(false);
                config.setSelectedImages(SquareActivity.this.selectedImages);
                config.setMaxSize(10);
                config.setToolbarColor("#212121");
                config.setAlwaysShowDoneButton(true);
                // Local request code, used below unless the config reports a nonzero one.
                int requestCode = 100;
                config.setRequestCode(100);
                config.setKeepScreenOn(true);

                Intent intent;
                // Camera only is last set to false above, so the ImagePickerActivity branch is the
                // one taken. The camera branch and the transition override below only run if that
                // assignment changes.
                if (!config.isCameraOnly()) {
                    intent = new Intent(SquareActivity.this, ImagePickerActivity.class);
                    intent.putExtra("ImagePickerConfig", config);
                } else {
                    intent = new Intent(SquareActivity.this, CameraActivty.class);
                    intent.putExtra("ImagePickerConfig", config);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                // The request code is 100 at this point, so requestCode stays 100. If it is changed,
                // onActivityResult must check the new value, or picked photos will be ignored.
                if (config.getRequestCode() != 0) {
                    requestCode = config.getRequestCode();
                }
                if (config.isCameraOnly()) {
                    SquareActivity.this.overridePendingTransition(0, 0);
                }
                // The result arrives in onActivityResult with this code.
                SquareActivity.this.startActivityForResult(intent, requestCode);
            }
        });
        // Each align button sets the layout alignment of the selected text sticker: ALIGN_NORMAL
        // is left for left-to-right text, ALIGN_CENTER centred and ALIGN_OPPOSITE right, and
        // resizeText runs before the redraw so the sticker's bounds fit the realigned text.
        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selectedTextSticker == null) return;
                selectedTextSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                selectedTextSticker.resizeText();
                quoteStickerView.invalidate();
            }
        });

        // Same steps as the left button, with centred alignment.
        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selectedTextSticker == null) return;
                selectedTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                selectedTextSticker.resizeText();
                quoteStickerView.invalidate();
            }
        });

        // Same steps as the left button, with ALIGN_OPPOSITE alignment.
        alignRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selectedTextSticker == null) return;
                selectedTextSticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                selectedTextSticker.resizeText();
                quoteStickerView.invalidate();
            }
        });

        // Of the three callbacks only onProgressChanged acts, so the text alpha follows the bar
        // while it moves; the other two are left empty.
        alphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // resizeText() is called after the paint changes and before invalidate(), as in the
                // other text edits.
                if (selectedTextSticker == null) return;
                selectedTextSticker.setAlpha(progress);
                selectedTextSticker.resizeText();
                quoteStickerView.invalidate();
            }
        });

        spacingSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Every spacing change writes both the multiplier (reset to 1.0f) and the extra
                // spacing (the bar value, for example 4). resizeText() runs before invalidate() so
                // the sticker redraws with the new values.
                if (selectedTextSticker == null) return;
                selectedTextSticker.setLineSpacing(progress, 1.0f);
                selectedTextSticker.resizeText();
                quoteStickerView.invalidate();
            }
        });
        // Sets the alpha of the selected image sticker's drawable directly, where 0 is fully
        // transparent and 255 fully opaque, then redraws the image layer.
        stickerAlphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (selectedDrawableSticker == null) return;
                selectedDrawableSticker.getDrawable().setAlpha(progress);
                stickerView.invalidate();
            }
        });
    }

    /**
     * Uses GONE, which also frees the panels' space; the tab handlers use INVISIBLE instead, which
     * keeps it.
     */
    public void hideEditPanels() {
        backgroundLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }

    /**
     * Locks the sticker view and hides the sticker alpha bar. showTextHint does the same
     * for the quote view.
     */
    public void hideStickerAlphaBar(){

        // While locked the sticker view does not move or edit its stickers, so touches go to the
        // other layers.
        stickerView.setLocked(true);
        stickerView.invalidate();

        stickerAlphaSeekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Inverse of showTextOptions: the options row becomes INVISIBLE and the label VISIBLE, with
     * the quote view locked.
     */
    public void showTextHint() {
        quoteStickerView.setLocked(true);
        quoteStickerView.invalidate();
        textOptionLayout.setVisibility(View.INVISIBLE);
        textOptionLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the text option row, hides the label, and unlocks the quote view. Tab
     * switching in editNavListener reads that lock.
     */
    public void showTextOptions(){

        quoteStickerView.setLocked(false);
        quoteStickerView.invalidate();
        textOptionLayout.setVisibility(View.VISIBLE);
        textOptionLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Each case makes exactly one of the four text tool rows visible and hides the other three;
     * returning true marks the item selected and any other id returns false and leaves the
     * selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener textNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.navigation_text_alighn:
                    textAlignLayout.setVisibility(View.VISIBLE);
                    textColorRecycler.setVisibility(View.INVISIBLE);
                    textStylesLayout.setVisibility(View.INVISIBLE);
                    textFontRecycler.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_text_color:
                    textAlignLayout.setVisibility(View.INVISIBLE);
                    textColorRecycler.setVisibility(View.VISIBLE);
                    textStylesLayout.setVisibility(View.INVISIBLE);
                    textFontRecycler.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_text_font:
                    textAlignLayout.setVisibility(View.INVISIBLE);
                    textColorRecycler.setVisibility(View.INVISIBLE);
                    textStylesLayout.setVisibility(View.INVISIBLE);
                    textFontRecycler.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_text_spacing:
                    textAlignLayout.setVisibility(View.INVISIBLE);
                    textColorRecycler.setVisibility(View.INVISIBLE);
                    textStylesLayout.setVisibility(View.VISIBLE);
                    textFontRecycler.setVisibility(View.INVISIBLE);
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Each tab shows one of the three panels and sets the two lock flags; the sticker touch
     * handlers call setSelectedItemId, which runs this listener.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener editNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

                // The Sticker tab shows the background panel and locks both sticker layers; the
                // image layer is only unlocked again by its own touch handler or by setImage.
                case R.id.tab_edit_Sticker:

                    backgroundLayout.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    frameLayout.setVisibility(View.INVISIBLE);
                    // The lock is set here and again inside showTextHint, so the Sticker tab ends in
                    // the same state either way.
                    quoteStickerView.setLocked(true);
                    quoteStickerView.invalidate();
                    hideStickerAlphaBar();
                    showTextHint();
                    return true;

                // The Frame tab shows the frame panel and locks both sticker layers.
                case R.id.tab_edit_Frame:

                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    hideStickerAlphaBar();
                    showTextHint();
                    return true;

                case R.id.tab_edit_Text:

                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.INVISIBLE);
                    // Text options are shown only if the quote sticker view is not locked,
                    // which is the state showTextOptions leaves. After showTextHint has set it
                    // true, switching to the Text tab shows only the hint.
                    if(!quoteStickerView.isLocked()){
                        showTextOptions();
                    }
                    // The image layer is locked after the text tab is set up, so touches on the
                    // stickers reach the text layer.
                    hideStickerAlphaBar();
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a result for request code 100 with RESULT_OK and a non-null Intent is handled.
        // The 100 has to match the request code set in the photo picker click handler. The returned list
        // replaces selectedImages, and only its first entry becomes the photo.
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {

            // The picker returns its images under the "ImagePickerAssets" key.
            selectedImages = intent.getParcelableArrayListExtra("ImagePickerAssets");
            if (selectedImages != null) {
                Image image = selectedImages.get(0);
                // The old photo view is removed first so photoLayout only ever holds one
                // TransformView.
                photoLayout.removeAllViews();
                photoView = new TransformView(SquareActivity.this, BitmapFactory.decodeFile(image.getPath()), 1.0f);
                photoLayout.addView(photoView);
            }
        }
        // The base class is called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // The bitmap is wrapped with this activity's resources so the drawable uses the screen
        // density, and the alpha starts at 255 so the alpha bar reads full opacity when the
        // sticker is first selected.
        DrawableSticker newSticker = new DrawableSticker(new BitmapDrawable(getResources(), bitmap));
        newSticker.getDrawable().setAlpha(255);
        stickerView.addSticker(newSticker);
        // After a sticker is added, the quote view is locked and the sticker view unlocked,
        // the same pairing the sticker view's touch handler uses.
        quoteStickerView.setLocked(true);
        quoteStickerView.invalidate();
        stickerView.setLocked(false);
        stickerView.invalidate();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // Text edits do nothing until a text sticker has been added or selected.
        if (selectedTextSticker == null) return;
        selectedTextSticker.setTypeface(typeface);
        selectedTextSticker.resizeText();
        quoteStickerView.invalidate();
    }

    /**
     * Only the paint color changes, so unlike the typeface the text is not resized before the
     * redraw.
     */
    @Override
    public void setColor(int color) {
        if (selectedTextSticker == null) return;
        selectedTextSticker.setTextColor(color);
        quoteStickerView.invalidate();
    }

    @Override
    public void setFrame(int index) {
        // The frame URL is built from the category and the index. For example, index 3 loads
        // "frame3.png" from that category's folder.
        String frameUrl = "http://frames.example/www/frames/s/" + FrameAssets.frameCategory + "/frame" + index + ".png";

        // The loading dialog opened here is dismissed when the load succeeds or fails.
        AdHelper.showLoading(SquareActivity.this);
        // Glide decodes the frame as a Bitmap into a CustomTarget, which sets it on
        // editQuoteBackground in place of the background Picasso loaded in onCreate.
        Glide.with(SquareActivity.this).asBitmap().load(frameUrl).into(new CustomTarget<Bitmap>() {
            public void onLoadCleared(Drawable drawable) {
            }

            public void onResourceReady(Bitmap frameBitmap, Transition<? super Bitmap> transition) {
                editQuoteBackground.setImageBitmap(frameBitmap);
                // The loading dialog is only dismissed if it is still showing.
                if (AdHelper.loadingDialog.isShowing()) {
                    AdHelper.loadingDialog.dismiss();
                }
            }

            // On failure the loading dialog closes and the current background stays.
            public void onLoadFailed(Drawable drawable) {
                AdHelper.dismissLoading();
            }
        });
    }


    /**
     * Acts only on touch up: the quote view is locked and the hint shown first, then
     * selectedTextSticker is removed from the quote view, not whichever sticker the icon was drawn
     * on.
     */
    public class DeleteTextIconListener implements StickerIconEvent {
        public DeleteTextIconListener() {
        }

        public void onActionMove(StickerView stickerView, MotionEvent motionEvent) {

        }

        public void onActionDown(StickerView stickerView, MotionEvent motionEvent) {

        }

        public void onActionUp(StickerView stickerView, MotionEvent motionEvent) {
            showTextHint();
            quoteStickerView.remove(selectedTextSticker);
        }
    }

    /**
     * On touch up opens the same dialog as adding text, filled with the selected sticker's text
     * and with its button relabelled "EDIT"; EditTextClickListener receives the dialog and the
     * field.
     */
    public class EditIconListener implements StickerIconEvent {
        public EditIconListener() {
        }

        public void onActionMove(StickerView stickerView, MotionEvent motionEvent) {

        }

        public void onActionDown(StickerView stickerView, MotionEvent motionEvent) {

        }

        public void onActionUp(StickerView stickerView, MotionEvent motionEvent) {
            String currentText = selectedTextSticker.getText();
            Dialog dialog = new Dialog(SquareActivity.this, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(SquareActivity.this).inflate(R.layout.add_watermark, null);
            EditText editText = dialogView.findViewById(R.id.edtDlgAddWatermark);
            editText.setText(currentText);
            // The cursor is put after the last character so typing continues the existing text.
            editText.setSelection(editText.getText().length());
            TextView editButton = dialogView.findViewById(R.id.txtDlgAddWatermark);
            editButton.setText("EDIT");
            editButton.setOnClickListener(new EditTextClickListener(SquareActivity.this, dialog, editText));
            dialog.setContentView(dialogView);
            dialog.show();
        }
    }

    /**
     * Removes the current sticker on touch up and hides the alpha bar, since no image sticker is
     * selected afterwards.
     */
    public class DeleteIconListener implements StickerIconEvent {
        public DeleteIconListener() {
        }
        public void onActionMove(StickerView stickerView, MotionEvent motionEvent) {

        }
        public void onActionDown(StickerView stickerView, MotionEvent motionEvent) {

        }
        public void onActionUp(StickerView stickerView, MotionEvent motionEvent) {
            // SquareActivity.this is needed because the parameter named stickerView hides the
            // field of the same name.
            SquareActivity.this.stickerView.removeCurrentSticker();
            stickerAlphaSeekBar.setVisibility(View.INVISIBLE);
        }
    }
}
