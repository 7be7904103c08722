package channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Flutter engine's method channel: the app registers its handler under the
 * channel's name, and the host side delivers each call from Dart through deliver().
 */
public final class MethodChannel {
    static final Map<String, ErrorHandler> handlers = new ConcurrentHashMap<>();
    public final String name;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void setMethodCallHandler(ErrorHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    /** Delivers a call as the engine does: to the registered handler, or not implemented. */
    public static void deliver(String name, MethodCall call, Result result) {
        ErrorHandler handler = handlers.get(name);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
