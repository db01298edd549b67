/*
 * Shows a grid of frames for the current category from values held in FrameAssets; a tap stores
 * that frame's image path and opens an image picker for one photo. onCreate builds the grid and
 * its click handler, and the handler launches the picker with request code 100, the code
 * onActivityResult accepts. A returned photo is decoded into FrameAssets.photoBitmap before
 * SquareActivity starts. selectedImages lives across taps, so the picker opens with the last
 * selection marked.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetra.inframesphotoeditor.R;
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import app.ads.AdHelper;
import app.ui.adapters.FrameDisplayAdapter;
import app.ads.FrameAssets;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.SavePath;

import java.util.ArrayList;


public class FramesDisplayActivity extends AppCompatActivity {

    /**
     * Grid view of frames, filled by FrameDisplayAdapter in onCreate.
     */
    public GridView lst;
    /**
     * Number of frames in the grid, parsed from FrameAssets; the click handler also uses it to
     * mirror positions.
     */
    public int frameCount;
    /**
     * Images last returned by the picker. Starts empty and is replaced on each successful result.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frames_display);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the line before. The up arrow is handled as back in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(FrameAssets.screenTitle);

        // The banner is loaded only when ads are on; otherwise the adView is left as it is.
        if(AdHelper.isAdsEnabled()) {
            AdHelper.loadBanner(this, findViewById(R.id.adView));
        }

        lst = findViewById(R.id.lstFrameDisplay);
        // frameCount must hold a plain integer; anything else makes parseInt throw and onCreate
        // fails.
        frameCount = Integer.parseInt(FrameAssets.frameCount);
        this.lst.setAdapter(new FrameDisplayAdapter(this, frameCount));
        this.lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every tap, before the frame path is built.
                FrameAssets.fetchStickerCount();
                // With frameCount 20, tapping position 0 requests frame19.png and position 19
                // requests frame0.png.
                // Frames are listed newest first, so the position is mirrored to the frame number
                FrameAssets.backgroundPath = "http://frames.example/www/frames/s/"+FrameAssets.frameCategory+"/frame"+ (FramesDisplayActivity.this.frameCount -  position - 1) + ".png";

                FramesDisplayActivity activity = FramesDisplayActivity.this;
                // The picker reads this config from the intent extra, so any setting must be made
                // before the intent is built below.
                Config config = new Config();
                Resources resources = activity.getResources();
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
                // Fields assigned again from here on replace the earlier values: camera only ends false,
                // multiple mode false, folder title "Album", max size 10 and the selected images the
                // current selection list.
                config.setFolderMode(true);
                config.setIncludeVideo(false);
                config.setCaptureTitle("Capture image or video");
                config.setCameraOnly(false);
                config.setFolderTitle("Album");
                config.setMultipleMode(false);
                config.setSelectedImages(FramesDisplayActivity.this.selectedImages);
                config.setMaxSize(10);
                config.setToolbarColor("#212121");
                config.setAlwaysShowDoneButton(true);
                // The picker result is matched on 100 in onActivityResult, so this value and that
                // check must change together.
                int requestCode = 100;
                config.setRequestCode(100);
                config.setKeepScreenOn(true);

                Intent intent;
                // Camera only was last set to false, so the image picker branch runs with this
                // config.
                if (!config.isCameraOnly()) {
                    intent = new Intent(activity, ImagePickerActivity.class);
                    // The extra key "ImagePickerConfig" is the name under which the config is put
                    // into the intent.
                    intent.putExtra("ImagePickerConfig", config);
                } else {
                    intent = new Intent(activity, CameraActivty.class);
                    intent.putExtra("ImagePickerConfig", config);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                // A nonzero config request code replaces the default request code of 100.
                int configRequestCode = config.getRequestCode();
                if (configRequestCode != 0) {
                    requestCode = configRequestCode;
                }
                // The screen transition is turned off only in the camera-only case, to match the
                // no-animation flag on that intent.
                if (config.isCameraOnly()) {
                    activity.overridePendingTransition(0, 0);
                }
                activity.startActivityForResult(intent, requestCode);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or empty results fall through to the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            // The returned list replaces selectedImages, which the next tap passes to the picker
            // as its selected images.
            selectedImages = data.getParcelableArrayListExtra("ImagePickerAssets");
            if (selectedImages != null) {
                // The picker runs in single mode, so the first image is the chosen photo. Its
                // decoded bitmap goes into the shared FrameAssets field before SquareActivity
                // starts.
                FrameAssets.photoBitmap = BitmapFactory.decodeFile(selectedImages.get(0).getPath());

                startActivity(new Intent(FramesDisplayActivity.this,  SquareActivity.class));

            }
        }
        // Called for every result, matched or not, so the superclass still gets each result.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow comes in as android.R.id.home. It is handled as back, and other
        // items go to the superclass.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
