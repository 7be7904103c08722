package app.concurrent;

/** Where a layout consumer would like to be called; the producers here call it directly. */
public interface ListenerScope {
}
