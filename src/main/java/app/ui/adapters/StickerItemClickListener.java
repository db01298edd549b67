/*
 * When a sticker is picked in the dialog grid, downloads its image as a Bitmap with Glide and
 * gives it to the category adapter's EditorCallback. A shared loading dialog in AdHelper is shown
 * for the download, and the picker dialog is closed straight away.
 */
package app.ui.adapters;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ads.AdHelper;

public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final CategoryAdapter adapter;
    public final String folder;
    public final Dialog dialog;

    public StickerItemClickListener(CategoryAdapter adapter, String folder, Dialog dialog) {
        this.adapter = adapter;
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The folder and the grid position make up the file name, so folder "a" and position 3
        // give stickers/a/sticker_3.png.
        String path = "http://media-server.example/www/frames/stickers/"+ folder + "/sticker_" + position + ".png";

        // This runs before the load; AdHelper.loadingDialog is dismissed when the load ends, either way.
        AdHelper.showLoading(adapter.activity);

        // Glide.with(activity) ties the request to the activity's lifecycle, so it is dropped if
        // the activity is destroyed before the image arrives.
        Glide.with(adapter.activity).asBitmap().load(path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap goes to the callback on success; nothing is done with it here
                        // after that.
                        adapter.listener.setImage(resource);

                        // The loading dialog is closed only if it is still showing.
                        if(AdHelper.loadingDialog.isShowing()){
                            AdHelper.loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        AdHelper.dismissLoading();
                    }


                });

        // This runs at once, before the image has loaded, so the picker closes while the loading
        // dialog stays up.
        dialog.dismiss();
    }
}
