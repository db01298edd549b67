package app.gesture.touch;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.gesture.PointerTracker;
import app.gesture.Vec2;

/**
 * Moves an ImageView's image with one pointer and zooms and rotates it with two, through the
 * view's image matrix; the pointer bookkeeping is TransformView's.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public PointerTracker pointers = new PointerTracker(2);

    public ImageTouchListener(Activity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // The first touch keeps the image where its scale type placed it, then leaves it to the
        // matrix.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Copied, because the returned matrix is the view's own.
            Matrix placed = new Matrix(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(placed);
        }
        try {
            pointers.update(event);
            Vec2[] current = pointers.current, previous = pointers.previous;
            // Changes go to a copy that is set back, since editing the view's own matrix in place
            // need not redraw.
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            // Missing previous positions stand as the current ones, so a new touch does not jump.
            if (pointers.activeCount() == 1) {
                // With one pointer left, it may sit in either slot.
                int i = current[0] != null ? 0 : 1;
                Vec2 last = previous[i] != null ? previous[i] : current[i];
                matrix.postTranslate(current[i].x - last.x, current[i].y - last.y);
            } else if (pointers.activeCount() == 2) {
                // Both old positions are needed; if either is missing, the current ones stand in,
                // so the first two-finger event neither zooms nor turns.
                Vec2 p0 = previous[0] != null && previous[1] != null ? previous[0] : current[0];
                Vec2 p1 = previous[0] != null && previous[1] != null ? previous[1] : current[1];
                Vec2 difference = PointerTracker.difference(current[0], current[1]);
                Vec2 previousDifference = PointerTracker.difference(p0, p1);
                float midX = (p0.x + p1.x) / 2, midY = (p0.y + p1.y) / 2;
                // Zoom and turn about the fingers' old middle, then follow the middle's move.
                if (previousDifference.length() != 0.0F) {
                    // E.g. fingers 100 px apart moving to 150 px apart scale by 1.5.
                    float factor = difference.length() / previousDifference.length();
                    matrix.postScale(factor, factor, midX, midY);
                }
                // Turns by the change in the angle of the line between the fingers, in degrees.
                matrix.postRotate((float) Math.toDegrees(Math.atan2(difference.y, difference.x)
                        - Math.atan2(previousDifference.y, previousDifference.x)), midX, midY);
                // Pans by how far the midpoint moved.
                matrix.postTranslate((current[0].x + current[1].x) / 2 - midX, (current[0].y + current[1].y) / 2 - midY);
            }
            imageView.setImageMatrix(matrix);
        } catch (RuntimeException ignored) {
            // An event the tracker leaves without a needed pointer is skipped.
        }
        // Always consumes the event, so the following pointer events keep arriving.
        return true;
    }
}
