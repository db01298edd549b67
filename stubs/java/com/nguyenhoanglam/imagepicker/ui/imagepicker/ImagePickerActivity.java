// Stand-in for the image picker library's picker screen, built in code: a grid of the image files under the public
// Pictures and DCIM folders (subfolders too), newest first; returns the picked Image list under "ImagePickerAssets".
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks two folders for files rather than querying MediaStore as the library does, and ignores the
 * folder-mode, show-camera and include-video settings, so there is no folder list, no camera tile
 * and no videos.
 */
public class ImagePickerActivity extends Activity {
    private final List<File> files = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private Config config;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("ImagePickerConfig");
        if (config.isMultipleMode() && config.getSelectedImages() != null) for (Image image : config.getSelectedImages()) chosen.add(image.getPath());
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        files.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        size = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor(config.getToolbarColor()));
        bar.addView(label(config.getFolderTitle()), new LinearLayout.LayoutParams(0, -2, 1));
        if (config.isMultipleMode()) {
            TextView done = label(config.getDoneTitle());
            done.setOnClickListener(v -> done(chosen));
            bar.addView(done);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return files.size();
            }

            public Object getItem(int position) {
                return files.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(ImagePickerActivity.this);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new AbsListView.LayoutParams(-1, size));
                }
                String path = files.get(position).getPath();
                // Each bound cell decodes its thumbnail here and then, with no cache; the library
                // loads thumbnails asynchronously.
                view.setImageBitmap(thumbnail(path));
                view.setAlpha(chosen.contains(path) ? 0.4f : 1f);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position).getPath();
            if (!config.isMultipleMode()) {
                done(List.of(path));
            } else if (!chosen.remove(path)) {
                if (chosen.size() < config.getMaxSize()) chosen.add(path);
                else Toast.makeText(this, config.getLimitMessage(), Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        });
        TextView empty = label("No images");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        grid.setEmptyView(empty);
        FrameLayout body = new FrameLayout(this);
        body.addView(grid);
        body.addView(empty);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private void collect(File dir) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))
                files.add(f);
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        int pad = size / 8;
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void done(List<String> paths) {
        ArrayList<Image> images = new ArrayList<>();
        for (String path : paths) images.add(new Image(path));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerAssets", images));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
