/*
 * Lists frame thumbnails for FrameAssets.frameCategory by building each image URL from a reversed
 * index. Picasso loads each one, and FrameLoadCallback hides the cell's progress bar when the load
 * succeeds. FrameClickListener reverses the index in the same way and reports it to the
 * EditorCallback.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetra.inframesphotoeditor.R;

import app.ads.EditorCallback;
import app.ads.FrameAssets;

import com.squareup.picasso.Picasso;

public class FrameAdapter extends RecyclerView.Adapter{

    public LayoutInflater inflater;
    public int screenWidth, frameCount;
    public EditorCallback listener;

    public FrameAdapter(Context context, int sWidth, int count){

        inflater = LayoutInflater.from(context);
        screenWidth = sWidth;
        frameCount = count;
        // The context must implement EditorCallback, or construction throws ClassCastException;
        // FrameClickListener calls setFrame on this field.
        listener = (EditorCallback) context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.adapter_recycler_frames, parent, false);

        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FrameViewHolder frameHolder = (FrameViewHolder)holder;


        // frames are listed newest first
        String path =
                "http://media-server.example/www/frames/s/" + FrameAssets.frameCategory +
                        "/frame" + (frameCount - position - 1) + ".png";

        // With frameCount 10, position 0 loads frame9.png and position 9 loads frame0.png.
        Picasso.get().load(path).into(frameHolder
                .image, new FrameLoadCallback(this, frameHolder));

        // The image view is a square one fifth of the screen width, so 1080 gives 216 by 216.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
        frameHolder.image.setLayoutParams(params);

        // The listener keeps the raw position and reverses it itself, so the index it reports
        // matches the image shown.
        frameHolder.image.setOnClickListener(new FrameClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return frameCount;
    }


    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ProgressBar progress;

        public FrameViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgRowViewOverlay);
            progress = itemView.findViewById(R.id.pbStickerDisplay);
        }


    }
}
