package tracks;

import android.view.View;

/** Stand-in for the player library's view matcher: whether a view is of one of the wanted classes. */
public interface Matcher {
    boolean matchesViewClass(View view);
}
