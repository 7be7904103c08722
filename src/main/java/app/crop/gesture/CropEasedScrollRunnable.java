/*
 * Animates the image toward a target position, and optionally a target scale, over a given
 * duration. It re-posts itself to the view after each step. It holds the view weakly and stops as
 * soon as the image covers the crop bounds, or when the duration runs out, whichever comes first.
 * Unlike the double-tap zoom, it does nothing extra when time expires.
 */
package app.crop.gesture;

import android.graphics.RectF;

import com.yalantis.ucrop.view.CropImageView;

import easing.Easing;

import java.lang.ref.WeakReference;

public final class CropEasedScrollRunnable implements Runnable {
    public final float deltaScale;
    public final float deltaX;
    public final float deltaY;
    public final long duration;
    public final boolean keepScale;
    public final float startScale;
    public final float startX;
    public final float startY;
    /**
     * The clock starts when the runnable is built, not when it first runs, so any delay before the
     * first post counts against the duration.
     */
    public final long startTime = System.currentTimeMillis();
    public final WeakReference<CropImageView> target;

    public CropEasedScrollRunnable(CropImageView cropImageView, long duration, float startX, float startY, float deltaX, float deltaY, float startScale, float deltaScale, boolean keepScale) {
        this.target = new WeakReference<>(cropImageView);
        this.duration = duration;
        this.startX = startX;
        this.startY = startY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.keepScale = keepScale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CropImageView cropImageView = this.target.get();
        if (cropImageView == null) {
            return;
        }
        RectF rectF = cropImageView.cropRect;
        float elapsed = Math.min((float) this.duration, (float) (System.currentTimeMillis() - this.startTime));
        long duration = this.duration;
        // cubic ease-out of the elapsed fraction
        float remaining = (elapsed / ((float) duration)) - 1.0f;
        // For example, at 100 ms of 200, remaining is -0.5 and progress is 1 - 0.125 = 0.875.
        float progress = remaining * remaining * remaining + 1.0f;
        float offsetX = (this.deltaX * progress) + 0.0f;
        float offsetY = (progress * this.deltaY) + 0.0f;
        float scaleOffset = Easing.easeOut(elapsed, this.deltaScale, (float) duration);
        if (elapsed < ((float) this.duration)) {
            // Each step translates only the gap between where the eased path wants the center and
            // where it already is. For example, if the path wants 30 px from startX and the image
            // has moved 20, dx is 10.
            float dx = offsetX - (cropImageView.currentImageCenter[0] - this.startX);
            float dy = offsetY - (cropImageView.currentImageCenter[1] - this.startY);
            cropImageView.postTranslate(dx, dy);
            if (!this.keepScale) {
                // The zoom is anchored on the crop rectangle's center, so scaling does not shift
                // the image away from the crop area.
                cropImageView.zoomImageToPosition(this.startScale + scaleOffset, rectF.centerX(), rectF.centerY());
            }
            // Re-posting stops once the image covers the crop bounds, so the animation can end
            // before its duration.
            if (!cropImageView.isImageWrapCropBounds(cropImageView.currentImageCorners)) {
                cropImageView.post(this);
            }
        }
    }
}
