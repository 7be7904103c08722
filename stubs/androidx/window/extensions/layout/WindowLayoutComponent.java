// Stand-in for the device's window extensions (androidx.window.extensions): the layout component.
package androidx.window.extensions.layout;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer consumer);

    void addWindowLayoutInfoListener(Context context, Consumer consumer);

    void removeWindowLayoutInfoListener(Consumer consumer);
}
