// Stands in for AppCompat's AlertDialog: its Builder is the framework AlertDialog.Builder
// (setMessage, setView, setPositiveButton, setNegativeButton, show).
package androidx.appcompat.app;

import android.content.Context;

public final class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
