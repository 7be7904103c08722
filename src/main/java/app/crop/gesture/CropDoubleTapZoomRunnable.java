/*
 * Animates a zoom over a fixed 200 ms. It re-posts itself to the view after each step until the
 * time is up, and then asks the view to fit the image back around the crop bounds. It holds the
 * view only weakly, so a collected view ends the animation at the next run.
 */
package app.crop.gesture;

import com.yalantis.ucrop.view.CropImageView;

import easing.Easing;

import java.lang.ref.WeakReference;

public final class CropDoubleTapZoomRunnable implements Runnable {
    public final float deltaScale;
    public final long duration;
    public final float startScale;
    public final long startTime;
    public final WeakReference<CropImageView> target;
    public final float targetX;
    public final float targetY;

    public CropDoubleTapZoomRunnable(CropImageView cropImageView, float startScale, float deltaScale, float targetX, float targetY) {
        this.target = new WeakReference<>(cropImageView);
        this.startTime = System.currentTimeMillis();
        this.duration = 200L;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CropImageView cropImageView = this.target.get();
        if (cropImageView == null) {
            return;
        }
        // Elapsed time is clamped to the duration, so a late frame never computes a step past the
        // end.
        float elapsed = Math.min((float) this.duration, (float) (System.currentTimeMillis() - this.startTime));
        float scaleOffset = Easing.easeOut(elapsed, this.deltaScale, (float) this.duration);
        if (elapsed < ((float) this.duration)) {
            // Each step sets an absolute scale, start plus eased offset, so a dropped frame only
            // skips a step rather than adding error.
            cropImageView.zoomImageToPosition(this.startScale + scaleOffset, this.targetX, this.targetY);
            cropImageView.post(this);
        } else {
            // The last run applies no zoom step of its own; the view's wrap call settles the final
            // position.
            cropImageView.setImageToWrapCropBounds(true);
        }
    }
}
