package app.subscription;

import java.lang.reflect.Method;

/** A call kept for later: method invoked on target with listener as its argument. */
public final class ReflectedCall {
    /**
     * WindowBackend keeps removeWindowLayoutInfoListener here with the proxy it registered.
     */
    public final Method method;
    public final Object target;
    public final Object listener;

    public ReflectedCall(Method method, Object target, Object listener) {
        this.method = method;
        this.target = target;
        this.listener = listener;
    }
}
