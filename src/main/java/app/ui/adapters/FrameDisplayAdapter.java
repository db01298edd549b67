/*
 * Supplies a grid or list of frame images for FrameAssets.frameCategory, counting frame numbers
 * down from count minus one. Each view has a holder, stored as its tag, with the image and a
 * progress bar. The progress bar is hidden once Picasso's load succeeds.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bradetra.inframesphotoeditor.R;

import app.ads.FrameAssets;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FrameDisplayAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public int count;

    public FrameDisplayAdapter(Context context, int frameCount) {
        count = frameCount;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameDisplayHolder frameHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_frame_display, null);
            frameHolder = new FrameDisplayHolder();

            frameHolder.image = convertView.findViewById(R.id.imgFrameDisplay);
            frameHolder.progress = convertView.findViewById(R.id.pbStickerDisplay);

            convertView.setTag(frameHolder);
        } else {
            frameHolder = (FrameDisplayHolder) convertView.getTag();
        }

        // With count 5, position 0 loads frame4.png and position 4 loads frame0.png.
        String path =
                "http://media-server.example/www/frames/s/" + FrameAssets.frameCategory +
                        "/frame" + (count - position - 1) + ".png";

        // frameHolder is assigned in two branches, so it isn't effectively final and the anonymous
        // callback can't capture it; this final copy can be captured.
        FrameDisplayHolder currentHolder = frameHolder;
        Picasso.get().load(path).into(frameHolder
                .image, new Callback() {
            @Override
            public void onSuccess() {
                // This adapter never makes the bar visible again, so a reused view stays without
                // it after its first successful load.
                currentHolder.progress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {

            }
        });

        return convertView;
    }

    public class FrameDisplayHolder {
        public ImageView image;
        public ProgressBar progress;
    }
}
