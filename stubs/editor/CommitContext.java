package editor;

import android.view.View;

/** Stand-in for androidx.core's input connection wrapper: the view the IME's content goes to. */
public final class CommitContext {
    public final View view;

    public CommitContext(View view) {
        this.view = view;
    }
}
