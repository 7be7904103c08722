package k;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Stand-in for appcompat's toolbar action bar's item click listener: selections go to the window callback. */
public final class ToolbarActionBarMenuClicker implements Toolbar.OnMenuItemClickListener {
    /** Stand-in for the toolbar action bar: its window callback. */
    public static final class ToolbarActionBar {
        public final Window.Callback windowCallback;

        ToolbarActionBar(Window.Callback callback) {
            windowCallback = callback;
        }
    }

    public final ToolbarActionBar actionBar;

    public ToolbarActionBarMenuClicker(Window.Callback windowCallback) {
        actionBar = new ToolbarActionBar(windowCallback);
    }
}
