package app.crop.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yalantis.ucrop.view.GestureCropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// instrumented so that the runnables' System.currentTimeMillis() follows the test's clock
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crop.gesture")
public class CropGesturesTest {
    private GestureCropImageView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh view per test, showing a 100 x 100 drawable with the crop rectangle at 20..80 on
        // both axes.
        view = new GestureCropImageView(activity);
        GradientDrawable image = new GradientDrawable();
        image.setSize(100, 100);
        view.setImageDrawable(image);
        view.cropRect.set(20, 20, 80, 80);
        activity.setContentView(view);
    }

    @Test
    public void doubleTapZoomsTowardsTheTapThenCoversTheCrop() {
        doubleTap(150, 150);
        frames(200);
        // The tap at 150 is a fixed point of the zoom: a corner at 0 scaled by 2 about 150 ends at
        // 150 - 2 * 150 = -150.
        assertEquals(2, view.getCurrentScale(), 1e-3f);
        // the tapped point stays where it was
        assertEquals(-150, view.currentImageCorners[0], 0.1f);
        // Straight after the zoom the image does not yet cover the crop rectangle; the extra 500
        // ms of frames let it ease back.
        assertFalse(view.isImageWrapCropBounds(view.currentImageCorners));
        frames(500);
        assertTrue(view.isImageWrapCropBounds(view.currentImageCorners));
        assertEquals(2, view.getCurrentScale(), 1e-3f);
        // Raising maxScale lets the second double tap reach 3.
        view.maxScale = 3;
        doubleTap(50, 50);
        frames(700);
        assertEquals(3, view.getCurrentScale(), 1e-3f);
    }

    @Test
    public void scrollMovesTheImageAndLiftingEasesItBackOverTheCrop() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        // The drag of (30, 40) moves the top-left corner from (0, 0) by exactly that amount, with
        // no scaling.
        assertEquals(30, view.currentImageCorners[0], 1e-3f);
        assertEquals(40, view.currentImageCorners[1], 1e-3f);
        assertFalse(view.isImageWrapCropBounds(view.currentImageCorners));
        touch(MotionEvent.ACTION_UP, 80, 90);
        frames(500);
        assertTrue(view.isImageWrapCropBounds(view.currentImageCorners));
    }

    @Test
    public void pinchScalesAboutTheMidPoint() {
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index 1 is packed into the action bits, so the second finger is reported as
        // a pointer going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 300, 200);
        touch(MotionEvent.ACTION_MOVE, 50, 200, 350, 200);
        touch(MotionEvent.ACTION_MOVE, -25, 200, 425, 200);
        // The spans are 200, 300 and 450, and 1.5 is 450 / 300, the last span over the one before
        // it. Scaling about the midpoint 200 moves the corner to 200 - 1.5 * 200 = -100 on both
        // axes.
        assertEquals(1.5f, view.getCurrentScale(), 1e-3f);
        assertEquals(-100, view.currentImageCorners[0], 1e-3f);
        assertEquals(-100, view.currentImageCorners[1], 1e-3f);
    }

    private void doubleTap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The 100 ms gap between the taps passes on the test clock, so the second tap counts as a
        // double tap.
        SystemClock.sleep(100);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void frames(long millis) {
        // Each step advances the clock by 16 ms and runs one main-looper task, so animations
        // advance by roughly frames of 16 ms.
        for (long end = SystemClock.uptimeMillis() + millis; SystemClock.uptimeMillis() < end; ) {
            SystemClock.sleep(16);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private void touch(int action, float... xy) {
        // xy holds x, y pairs and pointer i gets id i. Integer division drops an unpaired trailing
        // value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so every event looks like a fresh gesture start
        // as far as its own timestamps go.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
