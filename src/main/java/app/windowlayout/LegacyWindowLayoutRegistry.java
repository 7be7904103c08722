/*
 * Keeps one ContextLayoutListener per context and registers it once with the
 * WindowLayoutComponent, sharing it among all consumers of that context. contextToListeners and
 * listenerToContext are updated together under the registry lock. The listener's own lock is taken
 * inside it, so the lock order is registry first, then listener. When the last consumer of a
 * context leaves, that listener is unregistered from the component and forgotten. listenerScope is
 * not used.
 */
package app.windowlayout;

import app.concurrent.ListenerScope;
import app.layout.ValueConsumer;
import app.windowbackend.WindowLayoutProducer;

import kotlin.Unit;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class LegacyWindowLayoutRegistry implements WindowLayoutProducer {
    public final WindowLayoutComponent component;
    public final Map contextToListeners = new LinkedHashMap();
    public final ReentrantLock lock;
    public final Map listenerToContext;

    public LegacyWindowLayoutRegistry(WindowLayoutComponent windowLayoutComponent) {
        this.component = windowLayoutComponent;
        this.lock = new ReentrantLock();
        this.listenerToContext = new LinkedHashMap();
    }

    @Override // app.windowbackend.WindowLayoutProducer
    public final void addListener(Context context, ListenerScope listenerScope, ValueConsumer valueConsumer) {
        Map map = this.contextToListeners;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            ContextLayoutListener contextLayoutListener = (ContextLayoutListener) map.get(context);
            Map map2 = this.listenerToContext;
            Unit unit = null;
            // A non-null unit marks that an existing listener was reused, which skips creating and
            // registering a new one.
            if (contextLayoutListener != null) {
                contextLayoutListener.addConsumer(valueConsumer);
                // A consumer added under a second context is remapped to that context only, so
                // removeListener detaches it from the latest context alone.
                map2.put(valueConsumer, context);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                ContextLayoutListener contextLayoutListener2 = new ContextLayoutListener(context);
                map.put(context, contextLayoutListener2);
                map2.put(valueConsumer, context);
                // The consumer is attached before the component registration, so any layout the
                // component delivers afterwards reaches it.
                contextLayoutListener2.addConsumer(valueConsumer);
                this.component.addWindowLayoutInfoListener(context, contextLayoutListener2);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // app.windowbackend.WindowLayoutProducer
    public final void removeListener(ValueConsumer valueConsumer) {
        Map map = this.contextToListeners;
        Map map2 = this.listenerToContext;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Context context = (Context) map2.get(valueConsumer);
            // An unknown consumer is ignored, so removing one twice does nothing.
            if (context != null) {
                ContextLayoutListener contextLayoutListener = (ContextLayoutListener) map.get(context);
                if (contextLayoutListener != null) {
                    Set set = contextLayoutListener.consumers;
                    ReentrantLock reentrantLock2 = contextLayoutListener.lock;
                    reentrantLock2.lock();
                    try {
                        set.remove(valueConsumer);
                    } finally {
                        reentrantLock2.unlock();
                    }
                    map2.remove(valueConsumer);
                    // The emptiness check runs after the listener lock is released, but the
                    // registry lock still blocks any concurrent add for this context.
                    if (set.isEmpty()) {
                        map.remove(context);
                        this.component.removeWindowLayoutInfoListener(contextLayoutListener);
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
