/*
 * Applies each pinch step as a relative scale factor anchored at the view's midPointX and
 * midPointY, not at the gesture's focus. Returning true lets the detector take each new factor
 * relative to this event.
 */
package app.crop.gesture;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final GestureCropImageView view;

    public CropScaleListener(GestureCropImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        this.view.postScale(detector.getScaleFactor(), this.view.midPointX, this.view.midPointY);
        return true;
    }
}
