// Stand-in for the device's window extensions (androidx.window.extensions): a plain device's
// layout component, which holds its listeners and reports a window's layout to those of its context.
package androidx.window.extensions.layout;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceLayoutComponent implements WindowLayoutComponent {
    public final Map<Consumer, Context> listeners = new LinkedHashMap<>();

    @Override
    public synchronized void addWindowLayoutInfoListener(Activity activity, Consumer consumer) {
        listeners.put(consumer, activity);
    }

    @Override
    public synchronized void addWindowLayoutInfoListener(Context context, Consumer consumer) {
        listeners.put(consumer, context);
    }

    @Override
    public synchronized void removeWindowLayoutInfoListener(Consumer consumer) {
        listeners.remove(consumer);
    }

    /** The window of context now has this layout. */
    public synchronized void report(Context context, WindowLayoutInfo info) {
        for (Map.Entry<Consumer, Context> entry : listeners.entrySet()) {
            if (entry.getValue() == context) {
                entry.getKey().accept(info);
            }
        }
    }
}
