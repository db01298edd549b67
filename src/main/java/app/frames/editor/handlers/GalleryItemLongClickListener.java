/*
 * A long press swaps the default toolbar for the selection toolbar, sets selectionMode and toggles
 * the pressed cell, so later taps in GalleryItemClickListener toggle cells instead of opening
 * them.
 */
package app.frames.editor.handlers;

import android.view.View;

import com.bradetra.inframesphotoeditor.activities.MyPostActivity;

/**
 * A long press on a saved image starts selection mode with that image selected.
 */
public class GalleryItemLongClickListener implements View.OnLongClickListener {
    public final MyPostActivity.GalleryAdapter adapter;

    public GalleryItemLongClickListener(MyPostActivity.GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        MyPostActivity activity = (MyPostActivity) v.getContext();
        activity.selectionToolbar.setVisibility(View.VISIBLE);
        activity.defaultToolbar.setVisibility(View.GONE);
        activity.selectionMode = true;
        MyPostActivity.toggleSelection(activity, activity.recyclerView.getChildAdapterPosition(v));
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
