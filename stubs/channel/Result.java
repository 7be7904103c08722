package channel;

/** Stand-in for the Flutter engine's reply to one method call. */
public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
