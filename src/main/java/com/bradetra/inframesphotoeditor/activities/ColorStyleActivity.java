/*
 * Shows the shared bitmap from FrameAssets inside a padded frame whose background color and
 * padding the user adjusts, then captures that frame as an image and moves on to ShareActivity.
 * onCreate sets up the views, loads the color list from a raw resource into a horizontal
 * ColorAdapter, and wires the padding seek bar and the save button. The adapter gets this activity
 * as its EditorCallback; of the callback methods only setColor does anything.
 * FrameAssets.colorStyleMode picks which sides get padding, both at start and on every seek bar
 * change.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.EditorCallback;
import app.ads.FrameAssets;
import app.ui.adapters.ColorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetra.inframesphotoeditor.R;
import com.xw.repo.BubbleSeekBar;
import app.gesture.touch.ImageTouchListener;

import java.io.InputStream;

public class ColorStyleActivity extends AppCompatActivity implements EditorCallback {

    /**
     * Display width in pixels; every padding value is a fraction of it.
     */
    public int screenWidth;
    public RelativeLayout quoteLayout;
    public ImageView saveImage;
    public BubbleSeekBar paddingSeekBar;
    public RecyclerView colorRecycler;
    public ImageView backgroundImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView so the window is fullscreen from the first layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.color_style_activity);


        if (AdHelper.isAdsEnabled()) {
            AdHelper.loadBanner(ColorStyleActivity.this, findViewById(R.id.adView));
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        quoteLayout = findViewById(R.id.relEditViewQuote);
        saveImage = findViewById(R.id.imgEditSave);
        paddingSeekBar = findViewById(R.id.seek_bar_padding);
        colorRecycler = findViewById(R.id.recyclerViewColor);
        backgroundImage = findViewById(R.id.imgEditQuoteBackground);

        // Padding mode: left and right, all sides, or top and bottom
        if(FrameAssets.colorStyleMode.equals("vertical")) {
            // Starting padding is a fifth of the width, e.g. 1080 / 5 = 216 px; "vertical" pads
            // only left and right, "all" pads every side, and any other mode pads top and bottom.
            quoteLayout.setPadding(screenWidth / 5, 0, screenWidth / 5, 0);
        } else if(FrameAssets.colorStyleMode.equals("all")){
            quoteLayout.setPadding(screenWidth / 5, screenWidth / 5, screenWidth / 5, 
                       screenWidth / 5);
        } else { 
            quoteLayout.setPadding(0, screenWidth / 5, 0, screenWidth / 5);
        }
        // White is the starting frame color until setColor replaces it.
        quoteLayout.setBackgroundColor(Color.WHITE);
                
        backgroundImage.setOnTouchListener(new ImageTouchListener(this));

        backgroundImage.setImageBitmap(FrameAssets.shareBitmap);

        // Progress 5 matches the starting padding of screenWidth / 5, so the bar and the frame
        // agree before the user touches it.
        paddingSeekBar.setProgress(5);

        // The raw resource is looked up by name, and each line of its text becomes one entry
        // handed to ColorAdapter.
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier("color",
                "raw", getPackageName()));

        String responseString = FrameAssets.readStreamToString(inputStream);

        String[] color = responseString.split("\n");
        ColorAdapter adapter = new ColorAdapter(this, color, screenWidth, this);
        colorRecycler.setAdapter(adapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        paddingSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if(FrameAssets.colorStyleMode.equals("vertical")) {
                // Padding is screenWidth / progress with integer division, so a higher value gives
                // a thinner frame: at 1080 px, progress 4 gives 270 px and progress 10 gives 108
                // px.
                quoteLayout.setPadding(screenWidth / progress, 0, screenWidth / progress, 0);
                } else  if(FrameAssets.colorStyleMode.equals("all")){
            quoteLayout.setPadding(screenWidth / progress, screenWidth / progress, 
                             screenWidth / progress, screenWidth / progress);
                } else {
            quoteLayout.setPadding(0, screenWidth / progress, 0, screenWidth / progress);
                } 
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The padded layout, with its current color and image, is captured into
                // FrameAssets.editedBitmap before ShareActivity is started.
                FrameAssets.editedBitmap = FrameAssets.captureView(quoteLayout);
                Intent intent = new Intent(ColorStyleActivity.this, ShareActivity.class);

                if (AdHelper.isAdsEnabled()) {
                    // With ads on, the intent is handed to AdHelper.showInterstitial instead of
                    // being started here.
                    AdHelper.showInterstitial(intent, ColorStyleActivity.this, getString(R.string.INTRESTITIAL_1_ID));
                }

            else {
                    startActivity(intent);
            }
            
            }
        });
        
    }

    @Override
    public void setImage(Bitmap bitmap) {

    }

    @Override
    public void setColor(int color) {
        // The only callback with a body here; it repaints the frame around the image.
        quoteLayout.setBackgroundColor(color);
    }

    @Override
    public void setTypeface(Typeface typeface) {

    }

    @Override
    public void setFrame(int index) {

    }
    
}
