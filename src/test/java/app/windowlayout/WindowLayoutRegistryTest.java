/*
 * Checks, under Robolectric, how three window layout producers hand WindowLayoutState values to
 * consumers through a shared DeviceLayoutComponent. The helper sharesOneSubscription takes a
 * producer through two consumers on one context, reports from the component, and removals, and
 * asserts the component's listener count at each step. Each test either runs that helper for one
 * producer type or checks the empty-layout path. JUnit makes a new instance per test, so the
 * component and its listener list start empty in every test.
 */
package app.windowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.adapter.WindowBackend;
import app.layout.ValueConsumer;
import app.layout.WindowLayoutState;
import app.windowbackend.WindowLayoutProducer;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.DeviceLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutRegistryTest {
    private final DeviceLayoutComponent component = new DeviceLayoutComponent();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Casts the i-th delivered value to WindowLayoutState and returns its displayFeatures, so
     * assertions can compare it directly with List.of(...).
     */
    private static Object features(List<Object> states, int i) {
        return ((WindowLayoutState) states.get(i)).displayFeatures;
    }

    /** Two consumers of one context share one subscription, the late one gets the last layout. */
    private void sharesOneSubscription(WindowLayoutProducer producer, Context context) {
        List<Object> first = new ArrayList<>(), late = new ArrayList<>();
        // Each consumer appends every state it gets to its own list, in order. The consumers are
        // kept in a and b because removal must pass the same instance.
        ValueConsumer a = first::add, b = late::add;
        producer.addListener(context, null, a);
        component.report(context, new WindowLayoutInfo(List.of("fold")));
        // b joins after the fold report, so it must get the stored last layout at once, with no
        // new report, while the component still holds one listener.
        producer.addListener(context, null, b);
        assertEquals(1, component.listeners.size());
        assertEquals(List.of("fold"), features(late, 0));
        component.report(context, new WindowLayoutInfo(List.of("hinge")));
        assertEquals(List.of("hinge"), features(first, 1));
        // assertSame shows the hinge state is one object handed to both consumers.
        assertSame(first.get(1), late.get(1));
        assertEquals(2, late.size());
        // Removing a twice and removing a lambda that was never added must change nothing beyond
        // the first removal; the subscription stays while b remains.
        producer.removeListener(a);
        producer.removeListener(a);
        producer.removeListener(state -> { });
        assertEquals(1, component.listeners.size());
        // Only when the last consumer of the context is removed does the component lose its
        // listener.
        producer.removeListener(b);
        assertTrue(component.listeners.isEmpty());
    }

    @Test
    public void registrySubscribesActivityThroughBackend() {
        WindowLayoutRegistry registry = new WindowLayoutRegistry(component, new WindowBackend());
        // The activity is built but not taken through its lifecycle; that is enough for the
        // registry to subscribe it through the backend.
        sharesOneSubscription(registry, Robolectric.buildActivity(Activity.class).get());
        // A context that is no activity gets one empty layout and no subscription.
        List<Object> states = new ArrayList<>();
        ValueConsumer consumer = states::add;
        // The application context is no Activity, so the consumer is answered inside addListener
        // and nothing is registered on the component.
        registry.addListener(app, null, consumer);
        assertEquals(1, states.size());
        assertEquals(List.of(), features(states, 0));
        assertTrue(component.listeners.isEmpty());
        registry.removeListener(consumer);
    }

    @Test
    public void legacyRegistrySubscribesAnyContext() {
        // The legacy registry subscribes the application context itself, where the registry above
        // only gives an empty layout.
        sharesOneSubscription(new LegacyWindowLayoutRegistry(component), app);
    }

    @Test
    public void emptyProducerHandsOneEmptyLayout() {
        List<Object> states = new ArrayList<>();
        // The consumer is called inside addListener, so the list is already filled when the next
        // line checks it.
        new EmptyLayoutProducer().addListener(app, null, states::add);
        assertEquals(1, states.size());
        assertEquals(List.of(), features(states, 0));
    }
}
