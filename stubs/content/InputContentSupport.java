package content;

import android.os.Build;
import android.view.ContentInfo;

import editor.CommitContext;

/** Stand-in for androidx.core's ViewCompat.performReceiveContent: gives the content to the editor's view. */
public final class InputContentSupport {
    /** Returns what the view did not take: null when it took all of it. */
    public static Object commit(CommitContext context, Object content) {
        if (Build.VERSION.SDK_INT >= 31 && content instanceof ContentInfo) {
            return context.view.performReceiveContent((ContentInfo) content);
        }
        // Below API 31 nothing is taken here. androidx.core would pass the content to the view's
        // compat listener, or to its fallback receiver when there is no listener.
        return content;
    }
}
