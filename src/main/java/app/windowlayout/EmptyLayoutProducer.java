/*
 * A layout producer with no real source. Each addListener immediately delivers one layout with an
 * empty feature list and never another, and listenerScope is not used.
 */
package app.windowlayout;

import app.concurrent.ListenerScope;
import app.layout.ValueConsumer;
import app.layout.WindowLayoutState;
import app.windowbackend.WindowLayoutProducer;

import android.content.Context;

import kotlin.collections.EmptyList;

public final class EmptyLayoutProducer implements WindowLayoutProducer {
    @Override // app.windowbackend.WindowLayoutProducer
    public final void addListener(Context context, ListenerScope listenerScope, ValueConsumer valueConsumer) {
        valueConsumer.accept(new WindowLayoutState(EmptyList.INSTANCE));
    }

    @Override // app.windowbackend.WindowLayoutProducer
    public final void removeListener(ValueConsumer valueConsumer) {
        // Nothing was registered, so there is nothing to remove.
    }
}
