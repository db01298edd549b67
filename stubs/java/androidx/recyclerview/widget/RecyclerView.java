// Stands in for AndroidX RecyclerView: one item view per adapter position, made and bound through the
// adapter and its holders, laid out by its layout manager as a scrollable row, column or grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LinearLayoutManager layout;
    private ItemAnimator animator;
    private LinearLayout content;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, and an earlier adapter keeps notifying this view.
        // RecyclerView accepts null and unregisters the old adapter.
        adapter.observable.view = this;
        rebuild();
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        rebuild();
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.animator = animator;
    }

    /** The adapter position of an item view, or -1 when it is not one of this view's items. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders)
            if (holder.itemView == child) return holder.position;
        return -1;
    }

    // A new scroller for the layout manager's orientation, filled with a holder per position.
    private void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null || layout == null) return;
        boolean horizontal = layout.orientation == LinearLayoutManager.HORIZONTAL;
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dataSetChanged();
    }

    // Holders are made or dropped to match the count, then all are placed and rebound.
    void dataSetChanged() {
        if (content == null) return;
        int count = adapter.getItemCount();
        while (holders.size() > count) holders.remove(holders.size() - 1);
        while (holders.size() < count) holders.add(adapter.onCreateViewHolder(this, 0));
        place();
        for (int i = 0; i < count; i++) adapter.onBindViewHolder(holders.get(i), i);
    }

    void rangeChanged(int start, int count) {
        if (content == null) return;
        for (int i = start; i < start + count; i++) {
            // Binds at once, inside the notify call. RecyclerView rebinds on its next layout pass.
            adapter.onBindViewHolder(holders.get(i), i);
            if (animator != null) animator.animateChange(holders.get(i).itemView);
        }
    }

    void rangeRemoved(int start, int count) {
        if (content == null) return;
        for (int i = 0; i < count; i++) holders.remove(start).position = -1;
        place();
    }

    // Puts the item views in order (in rows of spanCount for a grid) and numbers the holders.
    private void place() {
        for (ViewHolder holder : holders)
            if (holder.itemView.getParent() != null) ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
        content.removeAllViews();
        int spans = layout.spanCount;
        LinearLayout row = null;
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            holder.position = i;
            if (spans == 1) {
                content.addView(holder.itemView);
                continue;
            }
            if (i % spans == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                content.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams cell = p instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : new LinearLayout.LayoutParams(0, p != null ? p.height : LayoutParams.WRAP_CONTENT);
            cell.width = 0;
            cell.weight = 1;
            row.addView(holder.itemView, cell);
        }
    }

    /**
     * The adapter: onCreateViewHolder makes a holder, onBindViewHolder binds it to a position, getItemCount counts
     * the positions; the notify methods tell the view it is set on what changed.
     */
    public abstract static class Adapter {
        final Observable observable = new Observable();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            observable.notifyItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            observable.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /** Tells the view an adapter is set on what changed: all, a range changed, a range removed. */
    static class Observable {
        RecyclerView view;

        void notifyChanged() {
            if (view != null) view.dataSetChanged();
        }

        void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (view != null) view.rangeChanged(positionStart, itemCount);
        }

        void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (view != null) view.rangeRemoved(positionStart, itemCount);
        }
    }

    /** The holder of one item view (itemView) and the position it is bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Animates an item view that was rebound after a change. */
    public abstract static class ItemAnimator {
        public abstract void animateChange(View item);
    }
}
