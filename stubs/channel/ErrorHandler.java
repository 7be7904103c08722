package channel;

/** Stand-in for the Flutter engine's method-call handler of a channel. */
public interface ErrorHandler {
    void onMethodCall(MethodCall call, Result result);
}
