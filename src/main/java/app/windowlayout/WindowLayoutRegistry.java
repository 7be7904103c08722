/*
 * Shares one ContextLayoutListener per context among its consumers, as the legacy registry does.
 * For an Activity, registration goes through the backend's subscribe, with a WindowLayoutAdapter
 * that forwards each WindowLayoutInfo to the listener's updateLayout. The returned ReflectedCall
 * is kept per listener and invoked when that listener's last consumer is removed. Other contexts
 * are never subscribed: their listener receives one empty layout and keeps it cached for later
 * consumers. All maps change under the registry lock, and each listener's lock is taken inside it.
 */
package app.windowlayout;

import app.adapter.WindowBackend;
import app.concurrent.ListenerScope;
import app.layout.ValueConsumer;
import app.subscription.ReflectedCall;
import app.windowbackend.WindowLayoutProducer;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutRegistry implements WindowLayoutProducer {
    public final WindowLayoutComponent component;
    public final WindowBackend backend;
    public final ReentrantLock lock;
    public final Map listenerToContext;
    public final Map listenerToRemover = new LinkedHashMap();
    public final Map contextToListeners = new LinkedHashMap();

    public WindowLayoutRegistry(WindowLayoutComponent windowLayoutComponent, WindowBackend windowBackend) {
        this.component = windowLayoutComponent;
        this.backend = windowBackend;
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
            if (contextLayoutListener != null) {
                contextLayoutListener.addConsumer(valueConsumer);
                map2.put(valueConsumer, context);
                unit = Unit.INSTANCE;
            }
            // Returning from inside the try still runs the finally, so the lock is released on
            // this path too.
            if (unit != null) {
                return;
            }
            ContextLayoutListener contextLayoutListener2 = new ContextLayoutListener(context);
            map.put(context, contextLayoutListener2);
            map2.put(valueConsumer, context);
            contextLayoutListener2.addConsumer(valueConsumer);
            if (context instanceof Activity) {
                // The listener is the adapter's receiver, and the adapter's invoke casts it back
                // to ContextLayoutListener. The object being subscribed is therefore this
                // listener.
                ReflectedCall reflectedCall = this.backend.subscribe(this.component, Reflection.getOrCreateKotlinClass(WindowLayoutInfo.class), (Activity) context, new WindowLayoutAdapter(1, contextLayoutListener2, ContextLayoutListener.class, "accept", "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V", 0, 0));
                this.listenerToRemover.put(contextLayoutListener2, reflectedCall);
                return;
            }
            // Contexts that are not activities only get an empty layout.
            contextLayoutListener2.updateLayout(new WindowLayoutInfo(EmptyList.INSTANCE));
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
                    // A consumer that is not mapped, or whose context has no listener, falls
                    // through with no change.
                    map2.remove(valueConsumer);
                    if (set.isEmpty()) {
                        map.remove(context);
                        // The maps are cleared before the reflected call runs. If that call
                        // throws, the context is already forgotten, and the exception is rethrown
                        // unchanged after the lock is released in finally.
                        ReflectedCall reflectedCall = (ReflectedCall) this.listenerToRemover.remove(contextLayoutListener);
                        if (reflectedCall != null) {
                            try {
                                // method is invoked on target with the listener passed as its
                                // argument.
                                reflectedCall.method.invoke(reflectedCall.target, reflectedCall.listener);
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        }
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
