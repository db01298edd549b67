// Stands in for Material's BottomNavigationView: a row of tabs (icon and title) from the layout's
// app:menu; a tap or setSelectedItemId asks the listener and marks the item selected when it agrees.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bradetra.inframesphotoeditor.R;

/**
 * Tabs here are equal-weight children of a horizontal LinearLayout; Material's view is a
 * FrameLayout.
 */
public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A PopupMenu's menu accepts any number of items, while Material's menu throws beyond
        // five.
        menu = new PopupMenu(context, this).getMenu();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        int menuRes = a.getResourceId(R.styleable.BottomNavigationView_menu, 0);
        a.recycle();
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        setOrientation(HORIZONTAL);
        int pad = dp(6);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            LinearLayout tab = new LinearLayout(context);
            tab.setId(item.getItemId());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            tab.addView(icon, dp(24), dp(24));
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            tab.setOnClickListener(v -> select(item));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (menu.size() > 0) mark(menu.getItem(0).getItemId());
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) select(item);
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) mark(item.getItemId());
    }

    // The selected tab is checked, selected and fully opaque; the others are dimmed.
    private void mark(int id) {
        // Unselected tabs are only dimmed to 0.6 alpha; Material recolours icons and titles
        // through its tint lists.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean selected = item.getItemId() == id;
            item.setCheckable(true).setChecked(selected);
            View tab = getChildAt(i);
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
