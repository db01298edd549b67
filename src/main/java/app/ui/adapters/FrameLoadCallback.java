/*
 * Picasso callback for FrameAdapter that hides a cell's progress bar after its frame image loads;
 * a failed load leaves the bar showing.
 */
package app.ui.adapters;

import android.view.View;

import com.squareup.picasso.Callback;

public class FrameLoadCallback implements Callback {
    public final FrameAdapter.FrameViewHolder holder;

    public FrameLoadCallback(FrameAdapter adapter, FrameAdapter.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {

    }
}
