// Stands in for RecyclerView's DefaultItemAnimator: a rebound item fades in.
package c.q.c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class k extends RecyclerView.ItemAnimator {
    @Override
    public void animateChange(View item) {
        item.setAlpha(0f);
        item.animate().alpha(1f).setDuration(120);
    }
}
