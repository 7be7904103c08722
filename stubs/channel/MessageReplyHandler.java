package channel;

/** Stand-in for the Flutter engine's reply callback of a channel message (the key event channel). */
public interface MessageReplyHandler {
    void handleKeyEventResult(Object reply);
}
