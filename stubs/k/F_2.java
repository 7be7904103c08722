package k;

import android.view.Window;

/** Stand-in for appcompat's toolbar action bar's item click listener: selections go to the window callback. */
public final class F_2 implements p.o1 {
    /** Stand-in for the toolbar action bar: its window callback b. */
    public static final class ActionBar {
        public final Window.Callback b;

        ActionBar(Window.Callback callback) {
            b = callback;
        }
    }

    public final ActionBar i;

    public F_2(Window.Callback windowCallback) {
        i = new ActionBar(windowCallback);
    }
}
