/*
 * Receives the editor's chosen image, color, typeface and frame index.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public interface EditorCallback {
    public void setImage(Bitmap bitmap);

    public void setColor(int color);

    public void setTypeface(Typeface typeface);

    public void setFrame(int index);
}
