package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.crop.gesture.CropEasedScrollRunnable;

/**
 * Stand-in for uCrop's CropImageView: an image placed by a matrix (scale and translation) under a
 * crop rectangle. The image's corners (top-left, top-right, bottom-right, bottom-left) and centre
 * follow the matrix.
 */
public class CropImageView extends ImageView {
    public final RectF cropRect = new RectF();
    public final float[] currentImageCorners = new float[8];
    public final float[] currentImageCenter = new float[2];
    private final Matrix currentImageMatrix = new Matrix();

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImage();
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void postTranslate(float dx, float dy) {
        currentImageMatrix.postTranslate(dx, dy);
        updateImage();
    }

    /**
     * This stub has no scale limits. uCrop's CropImageView drops a step that would pass its max or
     * min scale.
     */
    public void postScale(float deltaScale, float px, float py) {
        currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        updateImage();
    }

    /** Scales the image to scale about the point (x, y). */
    public void zoomImageToPosition(float scale, float x, float y) {
        postScale(scale / getCurrentScale(), x, y);
    }

    /** True when the image with these corners covers the whole crop rectangle. */
    public boolean isImageWrapCropBounds(float[] corners) {
        // The corners are treated as an unrotated rectangle. uCrop undoes the image's rotation
        // before this test.
        return new RectF(corners[0], corners[1], corners[4], corners[5]).contains(cropRect);
    }

    /**
     * Moves the image's centre onto the crop rectangle's centre, and scales it up when even then it
     * would not cover the rectangle; animated, this is eased over 500 ms.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (isImageWrapCropBounds(currentImageCorners)) {
            return;
        }
        float currentX = currentImageCenter[0];
        float currentY = currentImageCenter[1];
        float currentScale = getCurrentScale();
        float deltaX = cropRect.centerX() - currentX;
        float deltaY = cropRect.centerY() - currentY;
        float widthRatio = cropRect.width() / (currentImageCorners[4] - currentImageCorners[0]);
        float heightRatio = cropRect.height() / (currentImageCorners[5] - currentImageCorners[1]);
        float neededScale = Math.max(widthRatio, heightRatio);
        boolean keepScale = neededScale <= 1.0f;
        float deltaScale = keepScale ? 0.0f : currentScale * neededScale - currentScale;
        if (animate) {
            post(new CropEasedScrollRunnable(this, 500L, currentX, currentY, deltaX, deltaY, currentScale, deltaScale, keepScale));
        } else {
            postTranslate(deltaX, deltaY);
            zoomImageToPosition(currentScale + deltaScale, cropRect.centerX(), cropRect.centerY());
        }
    }

    private void updateImage() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        currentImageMatrix.mapPoints(currentImageCorners, new float[]{0, 0, width, 0, width, height, 0, height});
        currentImageMatrix.mapPoints(currentImageCenter, new float[]{width / 2, height / 2});
        setImageMatrix(currentImageMatrix);
    }
}
