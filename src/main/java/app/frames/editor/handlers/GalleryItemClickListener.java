/*
 * Handles a tap on one cell of the saved-images grid and reads the hosting MyPostActivity from the
 * tapped view's context. While the activity is in selection mode, the tap only toggles that cell
 * through MyPostActivity.toggleSelection. Otherwise the cell's file path becomes a content URI
 * that is handed to another app for viewing.
 */
package app.frames.editor.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bradetra.inframesphotoeditor.activities.MyPostActivity;

import java.io.File;

/**
 * A tap on a saved image: in selection mode it toggles the image, otherwise it opens the image to
 * view.
 */
public class GalleryItemClickListener implements View.OnClickListener {
    public final MyPostActivity.GalleryAdapter adapter;
    public final MyPostActivity.GalleryAdapter.ImageHolder holder;

    public GalleryItemClickListener(MyPostActivity.GalleryAdapter adapter, MyPostActivity.GalleryAdapter.ImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MyPostActivity activity = (MyPostActivity) v.getContext();
        // The position is looked up from the holder's view on every tap, so the index into
        // adapter.paths matches where the item sits now.
        int position = activity.recyclerView.getChildAdapterPosition(holder.itemView);
        if (activity.selectionMode) {
            MyPostActivity.toggleSelection(activity, position);
        } else {
            Uri uri = FileProvider.getUriForFile(activity, "com.bradetra.inframesphotoeditor.fileprovider",
                    new File(adapter.paths.get(position)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            // The read grant lets the receiving viewer open the content URI without needing
            // storage access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }
}
