package com.yalantis.ucrop.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.crop.gesture.CropDoubleTapListener;
import app.crop.gesture.CropDoubleTapZoomRunnable;
import app.crop.gesture.CropScaleListener;

/**
 * Stand-in for uCrop's GestureCropImageView: a CropImageView whose image moves with one finger,
 * scales about the mid point of two fingers and zooms on a double tap; when the fingers are lifted
 * the image is brought back over the crop rectangle.
 */
public class GestureCropImageView extends CropImageView {
    /** the running double-tap zoom */
    public CropDoubleTapZoomRunnable zoomImageToPositionRunnable;
    /** mid point of the two fingers */
    public float midPointX;
    public float midPointY;
    public float maxScale = 10.0f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GestureCropImageView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new CropDoubleTapListener(this), null, true);
        scaleDetector = new ScaleGestureDetector(context, new CropScaleListener(this));
    }

    public float getMaxScale() {
        return maxScale;
    }

    /** A double tap doubles the scale. */
    public float getDoubleTapTargetScale() {
        // uCrop steps by (max scale / min scale)^(1/5) by default, where this stub doubles.
        return getCurrentScale() * 2.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(zoomImageToPositionRunnable);
        }
        if (event.getPointerCount() > 1) {
            midPointX = (event.getX(0) + event.getX(1)) / 2;
            midPointY = (event.getY(0) + event.getY(1)) / 2;
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setImageToWrapCropBounds(true);
        }
        return true;
    }
}
