package keys;

/** Stand-in for the Flutter engine's key event responder: whether the framework handled a key. */
public class KeyEventDispatcher {
    public boolean handled;

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
