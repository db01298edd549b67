package com.bradetra.inframesphotoeditor.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import c.b.c.j;

import com.google.android.gms.ads.AdView;
import com.bradetra.inframesphotoeditor.R;
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import app.ads.AdHelper;
import app.ui.adapters.FrameDisplayAdapter;
import app.ads.FrameAssets;
import d.f.a.f.a;
import d.f.a.f.b_2;
import d.f.a.f.e_2;

import java.util.ArrayList;


public class FramesDisplayActivity extends j {

    public GridView lst;
    public int frameCount;
    public ArrayList<a> selectedImages = new ArrayList<>();

    @Override
    public void onBackPressed() {
        j.a();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so the status bar is hidden on this
        // screen.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_frames_display);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        G().x(toolbar);
        H().m(true);
        H().o(FrameAssets.tempPath);

        if(AdHelper.isAdsEnabled()) {
            AdHelper.loadBanner(this, (AdView) findViewById(R.id.adView));
        }

        lst = (GridView) findViewById(R.id.lstFrameDisplay);
        // cachePath must hold a plain integer; anything else makes parseInt throw and onCreate
        // fails.
        frameCount = Integer.parseInt(FrameAssets.cachePath);
        this.lst.setAdapter(new FrameDisplayAdapter(this, frameCount));
        this.lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                FrameAssets.fetchStickerCount();
                // With frameCount 20, tapping position 0 requests frame19.png and position 19
                // requests frame0.png.
                String frames="frame";
                // Frames are listed newest first, so the position is mirrored to the frame number
                FrameAssets.outputPath = "http://frames.example/www/frames/s/"+FrameAssets.fontPath+"/"+frames+ ((int) FramesDisplayActivity.this.frameCount -  paramAnonymousInt - 1) + ".png";

                FramesDisplayActivity activity = FramesDisplayActivity.this;
                b_2 config = new b_2();
                Resources resources = activity.getResources();
                config.k = false;
                config.l = true;
                config.m = true;
                config.n = false;
                config.p = true;
                config.q = Integer.MAX_VALUE;
                config.r = resources.getString(R.string.imagepicker_action_done);
                config.s = resources.getString(R.string.imagepicker_title_folder);
                config.t = resources.getString(R.string.imagepicker_title_image);
                config.u = resources.getString(R.string.imagepicker_msg_limit_images);
                config.v = e_2.e;
                config.w = false;
                config.x = false;
                config.z = new ArrayList<>();
                // Fields assigned again from here on replace the earlier values: k ends false, l
                // false, s "Album", q 10 and z the current selection list.
                config.m = true;
                config.n = false;
                config.o = "Capture image or video";
                config.k = false;
                config.s = "Album";
                config.l = false;
                config.z = FramesDisplayActivity.this.selectedImages;
                config.q = 10;
                config.j = "#212121";
                config.w = true;
                int requestCode = 100;
                // This must stay equal to the 100 checked in onActivityResult, or picker results
                // are ignored.
                config.y = 100;
                config.x = true;

                Intent intent;
                if (!config.k) {
                    intent = new Intent(activity, ImagePickerActivity.class);
                    intent.putExtra("ImagePickerConfig", config);
                } else {
                    intent = new Intent(activity, CameraActivty.class);
                    intent.putExtra("ImagePickerConfig", config);
                    intent.addFlags(65536);
                }
                // A nonzero config.y replaces the default request code of 100.
                int configRequestCode = config.y;
                if (configRequestCode != 0) {
                    requestCode = configRequestCode;
                }
                if (config.k) {
                    activity.overridePendingTransition(0, 0);
                }
                activity.startActivityForResult(intent, requestCode);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or empty results fall through to the superclass.
        if (requestCode == 100 && resultCode == -1 && data != null) {

            // The returned list replaces selectedImages, which the next tap passes to the picker
            // as config.z.
            selectedImages = data.getParcelableArrayListExtra("ImagePickerAssets");
            if (selectedImages != null) {
                // Only the first picked image is used, so the list must not be empty; decodeFile
                // gives null if the file cannot be decoded.
                FrameAssets.resultBitmap = BitmapFactory.decodeFile(selectedImages.get(0).h());

                startActivity(new Intent(FramesDisplayActivity.this,  SquareActivity.class));

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar Up button takes the same path as the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
