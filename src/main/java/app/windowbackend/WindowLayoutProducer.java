package app.windowbackend;

import app.concurrent.ListenerScope;
import app.layout.ValueConsumer;

import android.content.Context;

/** A source of window layout states, handed to the consumers added for a context. */
public interface WindowLayoutProducer {
    void addListener(Context context, ListenerScope listenerScope, ValueConsumer valueConsumer);

    /**
     * Takes only the consumer; no context is needed to remove it.
     */
    void removeListener(ValueConsumer valueConsumer);
}
