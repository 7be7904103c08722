/*
 * Turns double taps and drags on a GestureCropImageView into image motion. A double tap posts an
 * animated zoom toward the tap point, capped at the view's maximum scale, and a drag moves the
 * image along with the finger.
 */
package app.crop.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final GestureCropImageView view;

    public CropDoubleTapListener(GestureCropImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        GestureCropImageView v = this.view;
        float doubleTapScale = v.getDoubleTapTargetScale();
        float targetX = e.getX();
        float targetY = e.getY();
        if (doubleTapScale > v.getMaxScale()) {
            doubleTapScale = v.getMaxScale();
        }
        float startScale = v.getCurrentScale();
        // The runnable takes the change in scale, not the end scale. For example, going from 1.0
        // to a target of 3.0 passes 2.0. Storing it in zoomImageToPositionRunnable as well as
        // posting it lets the view reach the running animation.
        v.post(v.zoomImageToPositionRunnable = new CropDoubleTapZoomRunnable(v, startScale, doubleTapScale - startScale, targetX, targetY));
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports distance as the previous position minus the current one, so
        // negating it moves the image the same way as the finger.
        this.view.postTranslate(-distanceX, -distanceY);
        return true;
    }
}
