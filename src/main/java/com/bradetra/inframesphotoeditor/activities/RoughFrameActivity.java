/*
 * Lets the user place a photo under a colored frame overlay and then share the result. The photo
 * comes from the static FrameAssets.shareBitmap and is moved by a touch listener. Colors read from
 * a raw text resource and frames from FrameAssets.frames feed two horizontal pickers. setColor and
 * setFrame share selectedColor and selectedFrame, so each change re-tints using the latest value
 * of the other. Save captures the edit container and opens ShareActivity.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetra.inframesphotoeditor.R;

import app.ads.AdHelper;
import app.ui.adapters.ColorAdapter;
import app.ui.adapters.StickerAdapter;
import app.ads.FrameAssets;
import app.ads.EditorCallback;
import app.gesture.touch.ImageTouchListener;

import java.io.InputStream;

public class RoughFrameActivity extends AppCompatActivity implements EditorCallback {


    public  int screenWidth=0;
    /**
     * Tint used by setFrame; it stays white until setColor is first called.
     */
    public  int selectedColor = Color.WHITE;
    /**
     * Index into FrameAssets.frames; starting at 0 means a color picked before any frame tints the
     * first frame.
     */
    public  int selectedFrame = 0;
    public RecyclerView colorRecycler;
    public RecyclerView frameRecycler;

    public ImageView saveButton;
    public RelativeLayout editViewContainer;
    public ImageView photoView;
    public ImageView frameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // for full screen layout
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rough_frame_activity);
        if(AdHelper.isAdsEnabled()){
            AdHelper.loadBanner( this, this.findViewById(R.id.adView));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();// screen
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width in pixels, passed to both picker adapters.
        screenWidth = displayMetrics.widthPixels;

        editViewContainer = this.findViewById(R.id.relEditViewQuote);
        saveButton= this.findViewById(R.id.imgEditSave);
        colorRecycler= this.findViewById(R.id.recyclerViewColor);
        frameRecycler= this.findViewById(R.id.recyclerViewFrames);
        photoView = this.findViewById(R.id.imgPhotoView);
        frameView = this.findViewById(R.id.imgFrameView);
        photoView.setOnTouchListener(new ImageTouchListener(this));
        photoView.setImageBitmap(FrameAssets.shareBitmap);

        // The raw resource is found by its name "color" at run time; each line of its text becomes
        // one entry for ColorAdapter, and split drops trailing empty strings, so a final newline
        // adds no blank entry.
        InputStream s = this.getResources().openRawResource(this.getResources().getIdentifier("color", "raw", this.getPackageName()));
        String colorString = FrameAssets.readStreamToString(s);

        String[] data=colorString.split("\n");
        ColorAdapter adapter = new ColorAdapter(this,data,screenWidth,this);
        colorRecycler.setAdapter(adapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false));

        StickerAdapter stickerAdapter= new StickerAdapter(this,screenWidth, FrameAssets.frames);
        frameRecycler.setAdapter(stickerAdapter);
        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false));

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The snapshot is stored in the static FrameAssets.editedBitmap before
                // ShareActivity is launched; with ads on, the launch goes through AdHelper along
                // with the intent.
                FrameAssets.editedBitmap = FrameAssets.captureView(editViewContainer);
                Intent intent = new Intent(RoughFrameActivity.this,ShareActivity.class);
                if(AdHelper.isAdsEnabled()){
                    AdHelper.showInterstitial(intent, RoughFrameActivity.this, getString(R.string.INTRESTITIAL_1_ID));

                 }else{
                    RoughFrameActivity.this.startActivity(intent);
                }
            }
        });


    }


    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color, so transparent areas stay
     * clear: a half-transparent black pixel tinted red comes out half-transparent red. The result
     * is a new ARGB_8888 bitmap of the same size.
     */
    public final Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }
    @Override
    public void setColor(int color) {
        selectedColor = color;
        // The frame drawable is decoded again on every color change rather than kept from the last
        // call.
        Bitmap overlay = BitmapFactory.decodeResource(getResources(), FrameAssets.frames[selectedFrame]);
        Bitmap tintBitmap = tintBitmap(overlay, color);
        frameView.setImageBitmap(tintBitmap);
    }

    @Override
    public void setFrame(int index) {
        // The index is kept so later color changes re-tint the same frame.
        selectedFrame = index;
        // An index outside FrameAssets.frames throws ArrayIndexOutOfBoundsException here, after
        // selectedFrame has already been changed.
        Bitmap overlay = BitmapFactory.decodeResource(getResources(), FrameAssets.frames[index]);
        Bitmap tintBitmap = tintBitmap(overlay, selectedColor);
        frameView.setImageBitmap(tintBitmap);
    }

    /**
     * Left empty: this screen only reacts to color and frame changes.
     */
    @Override
    public void setTypeface(Typeface tf) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void setImage(Bitmap bmp) {

    }
}
