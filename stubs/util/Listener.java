package util;

/** Stand-in for the player library's listener event: invoked once per listener. */
public interface Listener {
    void invoke(Object listener);
}
