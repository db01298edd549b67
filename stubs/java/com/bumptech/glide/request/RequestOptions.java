// Stand-in for Glide's RequestOptions: centre-crop (the image fills the view) and a placeholder shown until it arrives.
package com.bumptech.glide.request;

import android.widget.ImageView;

public class RequestOptions {
    boolean centerCrop;
    int placeholderId;

    public static RequestOptions centerCropTransform() {
        RequestOptions options = new RequestOptions();
        options.centerCrop = true;
        return options;
    }

    public RequestOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    // Called by RequestBuilder before a load into the view.
    public void prepare(ImageView view) {
        if (centerCrop) {
            // Only the scale type is set; Glide crops the bitmap itself.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }
}
