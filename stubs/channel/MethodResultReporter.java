package channel;

/**
 * Stand-in for the Flutter engine's reply to the Dart side: keeps the one reply given to a call
 * and hands it to the listener, as the engine would send it back.
 */
public class MethodResultReporter implements Result {
    /** Receives the reply once it is given. */
    public interface Listener {
        void onReply(MethodResultReporter reply);
    }

    public final Listener listener;
    public boolean replied;
    public boolean notImplemented;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;

    public MethodResultReporter() {
        this(null);
    }

    public MethodResultReporter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object result) {
        value = result;
        reply();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
        reply();
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
        reply();
    }

    private void reply() {
        if (replied) {
            throw new IllegalStateException("Reply already submitted");
        }
        replied = true;
        if (listener != null) {
            listener.onReply(this);
        }
    }

    @Override
    public String toString() {
        if (!replied) {
            return "no reply";
        }
        if (notImplemented) {
            return "not implemented";
        }
        return errorCode != null ? "error " + errorCode + ": " + errorMessage : "success " + value;
    }
}
