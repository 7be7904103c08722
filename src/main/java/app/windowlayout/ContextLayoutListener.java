/*
 * Caches the most recent translated layout for one context and fans it out to the registered
 * consumers. Everything happens under a single lock. accept, the window-extensions callback, hands
 * the raw info to updateLayout. updateLayout translates it through LayoutTranslator, stores it,
 * then notifies each consumer in insertion order while still holding the lock. A consumer added
 * later is replayed the cached layout at once; nothing is replayed before the first update.
 */
package app.windowlayout;

import app.layout.ValueConsumer;
import app.layout.WindowLayoutState;
import app.util.Callback;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class ContextLayoutListener implements Callback, Consumer {
    public final Context context;
    public final LinkedHashSet consumers = new LinkedHashSet();
    public final ReentrantLock lock = new ReentrantLock();
    public WindowLayoutState lastLayout;

    public ContextLayoutListener(Context context) {
        this.context = context;
    }

    @Override // androidx.window.extensions.core.util.function.Consumer
    public final void accept(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        updateLayout(windowLayoutInfo);
    }

    public final void addConsumer(ValueConsumer valueConsumer) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            WindowLayoutState windowLayoutState = this.lastLayout;
            if (windowLayoutState != null) {
                // The replay happens before the add, under the same lock, so a concurrent update
                // cannot slip between them. A duplicate add is still replayed, although the set
                // keeps one entry.
                valueConsumer.accept(windowLayoutState);
            }
            this.consumers.add(valueConsumer);
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void updateLayout(WindowLayoutInfo windowLayoutInfo) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Context context = this.context;
            WindowLayoutState windowLayoutState = LayoutTranslator.translate(context, windowLayoutInfo);
            this.lastLayout = windowLayoutState;
            // Consumers are called while the lock is held. Because the lock is reentrant, a
            // consumer that calls back into this object on the same thread does not deadlock.
            Iterator it = this.consumers.iterator();
            while (it.hasNext()) {
                ((Callback) it.next()).accept(windowLayoutState);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
