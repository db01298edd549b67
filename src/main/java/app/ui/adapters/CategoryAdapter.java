/*
 * Shows a horizontal list of sticker categories and opens a sticker picker for the category that
 * is tapped. Each cell loads a drawable resource id with Picasso, is sized from the screen width,
 * and gets a CategoryClickListener for its position. That listener sets FrameAssets.maxStickers
 * and calls openStickerDialog. openStickerDialog fills a GridView with a StickerGridAdapter for
 * the category folder, and a StickerItemClickListener reads this adapter's activity and listener
 * fields to load the chosen sticker and pass it on.
 */
package app.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetra.inframesphotoeditor.R;

import app.ads.EditorCallback;

import com.squareup.picasso.Picasso;

public class CategoryAdapter extends RecyclerView.Adapter {

    public int[] categoryIds;
    public LayoutInflater inflater;
    public int screenWidth;
    public Activity activity;
    public EditorCallback listener;

    public CategoryAdapter(Context context, int sWidth, int[] ids, EditorCallback listener){

        inflater = LayoutInflater.from(context);
        screenWidth = sWidth;
        // The cast requires the context to be an Activity, or construction throws
        // ClassCastException; the sticker dialog and the Glide load in StickerItemClickListener
        // both use this reference.
        activity = (Activity) context;
        this.listener = listener;
        categoryIds = ids;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.adapter_sticker_category_display, parent, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder)holder;

        Picasso.get().load(categoryIds[position]).into(categoryHolder
                .image, null);

        // The square is a fifth of the screen width, so a width of 1080 gives 216 by 216; the size
        // is set on the gradient layout, not on the image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
        categoryHolder.gradient.setLayoutParams(params);

        // A new listener is made on each bind so that it holds this cell's current position.
        categoryHolder.image.setOnClickListener(new CategoryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // CategoryClickListener uses the same position to index FrameAssets.stickerFolder and
        // FrameAssets.stickerCounts, so those must have at least as many entries as categoryIds.
        return categoryIds.length;
    }

    /**
     * Package-private and called only from CategoryClickListener; each call builds and shows a new
     * dialog.
     */
    void openStickerDialog(String folder){

        Dialog stickerDialog = new Dialog(activity, R.style.Dialog_No_Border);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(activity);

        View v = inflater.inflate(R.layout.backgound_view_dialog, null);

        GridView table = v.findViewById(R.id.grdViewBackgrounds);
        // The grid is 1.3 times the screen width tall, truncated by the cast, so a width of 1080
        // gives 1404.
        table.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 1.3)));

        table.setAdapter(new StickerGridAdapter(activity, folder));

        // The dialog is handed to the item listener so that it can close the picker after a
        // sticker is chosen.
        table.setOnItemClickListener(
                new StickerItemClickListener(this, folder, stickerDialog)
        );

        stickerDialog.setContentView(v);
        stickerDialog.show();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public RelativeLayout gradient;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgRowViewImage);
            gradient = itemView.findViewById(R.id.relRowViewGradient);

        }
    }

}
