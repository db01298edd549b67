/*
 * Shows a row of sticker thumbnails from drawable resource ids, each a black square one fifth of
 * the screen width. A tap passes the position through StickerClickListener to the EditorCallback
 * that the context must implement.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetra.inframesphotoeditor.R;

import app.ads.EditorCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class StickerAdapter extends RecyclerView.Adapter {

    public int[] stickerIds;
    public LayoutInflater inflater;
    public int screenWidth;
    public EditorCallback listener;

    public StickerAdapter(Context context, int sWidth, int[] ids) {

        inflater = LayoutInflater.from(context);
        screenWidth = sWidth;
        stickerIds = ids;
        // The context must implement EditorCallback, or construction throws ClassCastException.
        listener = (EditorCallback) context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This uses the same row layout as FrameAdapter, but only the image view is looked up; the
        // layout's progress bar is left as it is.
        View v = inflater.inflate(R.layout.adapter_recycler_frames, parent, false);

        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerHolder = (StickerViewHolder)holder;


        RequestCreator creator =
                Picasso.get().load(
                        stickerIds[position]
                );

        // Fading is turned off on the request creator before into() starts the load into the image view.
        creator.noFade();
        // Passing null as the callback means nothing reacts when the load finishes or fails.
        creator.into(stickerHolder
                .image, null);


        // The image view is a square one fifth of the screen width, so 1080 gives 216 by 216.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
        stickerHolder.image.setLayoutParams(params);
        // The black background shows through any transparent parts of the sticker and fills the
        // cell until the image arrives.
        stickerHolder.image.setBackgroundColor(Color.BLACK);

        stickerHolder.image.setOnClickListener(new StickerClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        // The count comes from stickerIds, so each bound position is a valid index into it.
        return stickerIds.length;
    }


    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgRowViewOverlay);
        }


    }
}
