// Stands in for Material's SnackbarContentLayout: the snackbar's message (id snackbar_text) and action button.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetra.inframesphotoeditor.R;

/**
 * Unlike Material's layout, this one has no getMessageView(); the message is found by id
 * snackbar_text.
 */
public class SnackbarContentLayout extends LinearLayout {
    private final Button actionView;

    public SnackbarContentLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(context);
        message.setId(R.id.snackbar_text);
        message.setTextColor(Color.WHITE);
        addView(message, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new Button(context);
        actionView.setBackground(null);
        actionView.setVisibility(GONE);
        addView(actionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public Button getActionView() {
        return actionView;
    }
}
