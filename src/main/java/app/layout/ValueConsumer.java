package app.layout;

import app.util.Callback;

/** Receives each window layout state of the context it was added for. */
public interface ValueConsumer extends Callback {
}
