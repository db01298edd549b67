/*
 * Backs a GridView whose cells load images over the network with Picasso. The cell count is the
 * fixed FrameAssets.maxStickers, and each image address is built from the folder name and the
 * position. A progress bar in the cell stays visible until Picasso reports success.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.bradetra.inframesphotoeditor.R;

import app.ads.FrameAssets;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Grid of one sticker folder's remote stickers, FrameAssets.maxStickers of them, numbered by
 * position as StickerItemClickListener loads them.
 */
public class StickerGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public String folder;

    public StickerGridAdapter(Activity activity, String folder) {
        inflater = LayoutInflater.from(activity);
        this.folder = folder;
    }

    @Override
    public int getCount() {
        // The count does not depend on the folder, so every folder shows the same number of cells.
        return FrameAssets.maxStickers;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are kept; callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is, so the progress bar is made visible again below
            // because it may have been hidden for an earlier image.
            convertView = inflater.inflate(R.layout.adapter_frame_display, null);
        }
        final ProgressBar progress = convertView.findViewById(R.id.pbStickerDisplay);
        progress.setVisibility(View.VISIBLE);
        String path = "http://media-server.example/www/frames/stickers/" + folder + "/sticker_" + position + ".png";
        Picasso.get().load(path).into(convertView.findViewById(R.id.imgFrameDisplay), new Callback() {
            @Override
            public void onSuccess() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        return convertView;
    }
}
