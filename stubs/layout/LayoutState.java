package layout;

import android.graphics.Rect;

/** Stand-in for the player library's renderer layout: its bounds. */
public final class LayoutState {
    public final Rect bounds;

    public LayoutState(Rect bounds) {
        this.bounds = bounds;
    }
}
