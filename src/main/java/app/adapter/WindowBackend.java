package app.adapter;

import app.subscription.ReflectedCall;

import android.app.Activity;

import androidx.window.extensions.core.util.function.Consumer;

import java.lang.reflect.Proxy;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Reaches the device's window layout component through reflection: a Consumer proxy hands each
 * value, cast to the given class, to a Kotlin function.
 */
public final class WindowBackend {
    /**
     * Registers the function with the component's addWindowLayoutInfoListener(Activity, Consumer)
     * and returns the call of removeWindowLayoutInfoListener that undoes it.
     */
    public final ReflectedCall subscribe(Object component, KClass kClass, Activity activity, Function1 function) {
        // Resolved once, so every accepted value is cast to the same class; a value of another
        // class makes the cast throw inside the consumer call.
        Class valueClass = JvmClassMappingKt.getJavaClass(kClass);
        // Object methods are answered by identity, so the proxy equals only itself and removal can
        // find the exact instance that was added. Every other method is taken as accept with one
        // argument.
        Object listener = Proxy.newProxyInstance(Consumer.class.getClassLoader(), new Class[]{Consumer.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "Consumer proxy of " + function;
                        default: // accept
                            function.invoke(valueClass.cast(args[0]));
                            return null;
                    }
                });
        try {
            Class componentClass = component.getClass();
            componentClass.getMethod("addWindowLayoutInfoListener", Activity.class, Consumer.class)
                    .invoke(component, activity, listener);
            // The same proxy goes into the returned call; a new proxy would not equal the
            // registered one.
            return new ReflectedCall(componentClass.getMethod("removeWindowLayoutInfoListener", Consumer.class),
                    component, listener);
        } catch (ReflectiveOperationException e) {
            // Covers a missing method and an exception thrown by the add call itself, both
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
