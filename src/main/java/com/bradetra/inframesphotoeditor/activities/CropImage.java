/*
 * Lets the user pick a rectangle of an image file and writes that part out. onCreate decodes a
 * downsampled copy for display and passes it to CropView together with the full pixel size. The
 * save button asks CropView for the rectangle, decodes the file again at full size and cuts the
 * rectangle out. CropView keeps all rectangle state in full-size pixels, so the display copy's
 * sample size never affects the saved result.
 */
package com.bradetra.inframesphotoeditor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bradetra.inframesphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crop screen: returns "image-path" of a JPEG in the cache folder holding the chosen part of the
 * image, at full size. An aspect of 0 leaves the rectangle free.
 */
public class CropImage extends Activity {

    public String imagePath;
    /**
     * Only matters with an output size, which no caller sends.
     */
    public boolean scale;
    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        scale = intent.getBooleanExtra("scale", true);
        // Bounds first: the full size is what the rectangle is kept in.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // returned.
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth, height = options.outHeight;
        // Shown downsampled, at most 2048 px on its longer side.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits: for a 5000 x 3000 image the longer
        // side becomes 5000, then 2500, then 1250, so inSampleSize ends at 4.
        while (Math.max(width, height) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        // A file whose bounds could not be read has no positive width, so the second decode is
        // skipped and the screen ends with RESULT_CANCELED.
        Bitmap shown = width > 0 ? BitmapFactory.decodeFile(imagePath, options) : null;
        if (shown == null) {
            Toast.makeText(this, "Cannot read the image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.crop_image);
        cropView = findViewById(R.id.cropView);
        // The full width and height are passed along with the smaller bitmap, so CropView maps
        // between screen and full-size pixels on its own.
        cropView.setImage(shown, width, height, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        findViewById(R.id.btnCropCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btnCropSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void save() {
        Rect r = cropView.cropRect();
        // The file is decoded again without sampling because the rectangle is in full-size pixels;
        // cropRect has already kept the rectangle inside imageWidth by imageHeight.
        Bitmap full = BitmapFactory.decodeFile(imagePath);
        Bitmap cropped = Bitmap.createBitmap(full, r.left, r.top, r.width(), r.height());
        File file = new File(getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "Cannot save the image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", file.getAbsolutePath()));
        finish();
    }

    /**
     * Shows the image fitted in the view and the crop rectangle, kept in full-size image pixels:
     * a drag inside moves it, a drag of a corner resizes it about the opposite corner.
     */
    public static class CropView extends View {
        public Bitmap bitmap;
        public int imageWidth, imageHeight;
        /**
         * Reduced aspect, e.g. 600:900 gives 2:3; 0 when free.
         */
        public int aspectX, aspectY;
        public RectF rect = new RectF();
        /**
         * toView maps full-size image pixels to view pixels and toImage is its inverse. Both are
         * set in onSizeChanged and are identity matrices before that.
         */
        public Matrix toView = new Matrix(), toImage = new Matrix();
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Touch state: 0 none, 1 move, 2 resize; the rectangle and point at the touch start
        public int mode;
        public RectF startRect = new RectF();
        /**
         * downX and downY hold the down point in image pixels, anchorX and anchorY the corner held
         * fixed during a resize, and signX and signY (+1 or -1) the direction from the anchor to
         * the moving corner.
         */
        public float downX, downY, anchorX, anchorY, signX, signY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setImage(Bitmap bitmap, int width, int height, int aspectX, int aspectY) {
            this.bitmap = bitmap;
            imageWidth = width;
            imageHeight = height;
            if (aspectX > 0 && aspectY > 0) {
                int a = aspectX, b = aspectY;
                // Euclid's algorithm leaves the greatest common divisor in a: for 16:12 it runs
                // 16,12 then 12,4 then 4,0, so the aspect becomes 4:3.
                while (b != 0) {
                    int t = a % b;
                    a = b;
                    b = t;
                }
                this.aspectX = aspectX / a;
                this.aspectY = aspectY / a;
                // Largest centred rectangle of the aspect
                float k = Math.min((float) width / this.aspectX, (float) height / this.aspectY);
                float w = k * this.aspectX, h = k * this.aspectY;
                rect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            } else {
                rect.set(0, 0, width, height);
            }
            invalidate();
        }

        /**
         * The rectangle in whole full-size pixels; with an aspect the size is a whole multiple of
         * it, so 2:3 gives exactly 2:3.
         */
        public Rect cropRect() {
            int w = Math.round(rect.width()), h = Math.round(rect.height());
            if (aspectX > 0) {
                // The size is cut down to whole aspect units: 1001 x 1500 at 2:3 gives k =
                // min(500, 500) = 500, which is 1000 x 1500. A rectangle smaller than one unit
                // keeps its rounded size.
                int k = Math.min(w / aspectX, h / aspectY);
                if (k > 0) {
                    w = k * aspectX;
                    h = k * aspectY;
                }
            }
            // Left and top are clamped so the rectangle stays inside the image even when rounding
            // pushes an edge past it.
            int left = Math.max(0, Math.min(Math.round(rect.left), imageWidth - w));
            int top = Math.max(0, Math.min(Math.round(rect.top), imageHeight - h));
            return new Rect(left, top, left + w, top + h);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The image is fitted, centred and with its aspect kept, inside the view less a 16 dp
            // margin on each side, so the corner dots at the image edge stay on screen.
            float pad = 16 * getResources().getDisplayMetrics().density;
            toView.setRectToRect(new RectF(0, 0, imageWidth, imageHeight),
                    new RectF(pad, pad, w - pad, h - pad), Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            RectF image = new RectF(0, 0, imageWidth, imageHeight);
            toView.mapRect(image);
            canvas.drawBitmap(bitmap, null, image, paint);
            RectF r = new RectF();
            toView.mapRect(r, rect);
            // Dims the image outside the rectangle
            canvas.save();
            // Clipping out the rectangle means one fill over the whole image shades only the area
            // around it; save and restore drop the clip before the outline is drawn.
            canvas.clipRect(r, Region.Op.DIFFERENCE);
            paint.setColor(0x99000000);
            canvas.drawRect(image, paint);
            canvas.restore();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
            float dot = 5 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(r.left, r.top, dot, paint);
            canvas.drawCircle(r.right, r.top, dot, paint);
            canvas.drawCircle(r.left, r.bottom, dot, paint);
            canvas.drawCircle(r.right, r.bottom, dot, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            // Touches are converted to full-size image pixels, so every comparison below uses the
            // rectangle's own units.
            toImage.mapPoints(p);
            // The corner reach, 24 dp, in image pixels
            float grab = toImage.mapRadius(24 * getResources().getDisplayMetrics().density);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRect.set(rect);
                    downX = p[0];
                    downY = p[1];
                    boolean nearLeft = Math.abs(p[0] - rect.left) < grab, nearRight = Math.abs(p[0] - rect.right) < grab;
                    boolean nearTop = Math.abs(p[1] - rect.top) < grab, nearBottom = Math.abs(p[1] - rect.bottom) < grab;
                    // A point counts as a corner only when it is close to both a vertical and a
                    // horizontal edge; otherwise the touch is a move if it falls inside the
                    // rectangle, and nothing if it does not.
                    if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                        mode = 2;
                        // The grabbed corner is the nearer one; the opposite corner stays put.
                        signX = Math.abs(p[0] - rect.right) < Math.abs(p[0] - rect.left) ? 1 : -1;
                        signY = Math.abs(p[1] - rect.bottom) < Math.abs(p[1] - rect.top) ? 1 : -1;
                        anchorX = signX > 0 ? rect.left : rect.right;
                        anchorY = signY > 0 ? rect.top : rect.bottom;
                    } else {
                        mode = rect.contains(p[0], p[1]) ? 1 : 0;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        // The offset is measured from startRect and the down point each time and
                        // clamped at the image edges: with startRect.left at 100, a drag of -300
                        // moves the rectangle by only -100.
                        float dx = Math.max(-startRect.left, Math.min(p[0] - downX, imageWidth - startRect.right));
                        float dy = Math.max(-startRect.top, Math.min(p[1] - downY, imageHeight - startRect.bottom));
                        rect.set(startRect);
                        rect.offset(dx, dy);
                    } else if (mode == 2) {
                        // Twice the grab reach is passed as the least side length a resize may
                        // give.
                        resize(p[0], p[1], 2 * grab);
                    }
                    invalidate();
                    return true;
                default:
                    // Up, cancel and any other action end the gesture, and a second finger's
                    // events also land here and reset the mode.
                    mode = 0;
                    return true;
            }
        }

        /**
         * Puts the moving corner at (x, y) as far as the image, the least size and the aspect
         * allow.
         */
        public void resize(float x, float y, float least) {
            // Each side is the distance from the anchor in the grabbed direction, but never less
            // than least; a drag past the anchor gives a negative distance and so falls back to
            // least.
            float w = Math.max(signX * (x - anchorX), least), h = Math.max(signY * (y - anchorY), least);
            float maxW = signX > 0 ? imageWidth - anchorX : anchorX, maxH = signY > 0 ? imageHeight - anchorY : anchorY;
            if (aspectX > 0) {
                // With an aspect, the larger of the two requested sizes wins and is then capped by
                // the room to the image edge: at 2:3, with w 400, h 900 and room 1000 x 1200, k =
                // min(max(200, 300), min(500, 400)) = 300, giving 600 x 900.
                float k = Math.min(Math.max(w / aspectX, h / aspectY), Math.min(maxW / aspectX, maxH / aspectY));
                w = k * aspectX;
                h = k * aspectY;
            } else {
                w = Math.min(w, maxW);
                h = Math.min(h, maxH);
            }
            float x2 = anchorX + signX * w, y2 = anchorY + signY * h;
            rect.set(Math.min(anchorX, x2), Math.min(anchorY, y2), Math.max(anchorX, x2), Math.max(anchorY, y2));
        }
    }
}
