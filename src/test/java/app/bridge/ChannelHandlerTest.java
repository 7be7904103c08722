/*
 * Robolectric tests that pin down ChannelHandler's behaviour for each type number. Each test
 * builds handlers around a target object and a type, calls the role that type selects, and checks
 * the effect on the target or the returned value. The expected values below are the contract that
 * any change to ChannelHandler must keep.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.*;
import com.google.common.collect.ImmutableList;
import contentinfo.ContentWrapper;
import editor.CommitContext;
import inputmethod.ContentInfoImpl;
import java.lang.reflect.Proxy;
import java.util.*;
import keys.KeyEventDispatcher;
import layout.LayoutState;
import media.*;
import notice.PlayerNotice;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playback.*;
import samples.*;
import source.SourceProvider;
import state.PlaybackState;
import timeline.TimelineState;
import tracks.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void samplesAreCollectedUntilTheLimit() {
        ByteDataCollector collector = new ByteDataCollector(100);
        Map<Object, byte[]> raw = Map.of("a", new byte[] {1}, "b", new byte[] {2, 3});
        // Type 13 feeds samples to the collector. With limit 100, a sample whose second value is
        // 50 adds nothing to output, and one at 100 writes only the bytes of the keys it lists, so
        // output is {1} from "a" while chunks has grown to 2.
        new ChannelHandler(collector, 13).accept(new SampleData(5, 50, raw, ImmutableList.of("b", "a")));
        assertEquals(0, collector.output.size());
        new ChannelHandler(collector, 13).accept(new SampleData(6, 100, raw, ImmutableList.of("a")));
        assertArrayEquals(new byte[] {1}, collector.output.toByteArray());
        assertEquals(2, collector.chunks.size());
        // The expected output shows that this collector writes a sample even when its second value
        // is 0.
        ByteDataCollector unlimited = new ByteDataCollector(-9223372036854775807L);
        new ChannelHandler(unlimited, 13).accept(new SampleData(5, 0, raw, ImmutableList.of("a")));
        assertArrayEquals(new byte[] {1}, unlimited.output.toByteArray());
        ImmutableList.Builder builder = ImmutableList.builder();
        SampleData sample = new SampleData(7, 0, raw, ImmutableList.of());
        // Type 0 with a list builder adds the sample object itself.
        new ChannelHandler(builder, 0).accept(sample);
        assertEquals(List.of(sample), builder.build());
    }

    @Test
    public void itemsAreSortedByScore() {
        ScoredItem byAlias = new ScoredItem("hvc1", 5, true);
        ScoredItem byName = new ScoredItem("video/hevc", 3, true);
        ScoredItem lowLevel = new ScoredItem("video/hevc", 2, true);
        ScoredItem insecure = new ScoredItem("video/hevc", 5, false);
        ScoredItem otherName = new ScoredItem("video/avc", 5, true);
        List<ScoredItem> items = new ArrayList<>(List.of(lowLevel, insecure, byAlias, otherName, byName));
        // The context's codecs "hvc1.2.4" yield the alias "hvc1" through ItemKeyResolver. The
        // expected order ranks the alias-keyed item first, then the "video/hevc" items with
        // maxLevel 3, then 2, then the insecure one, and the "video/avc" item last.
        items.sort(new ValueComparator(new ChannelHandler(new MatchContext("video/hevc", "hvc1.2.4", 3, true), 0)));
        assertEquals(List.of(byAlias, byName, lowLevel, insecure, otherName), items);
    }

    @Test
    public void sourceIndexAndTracksComeFromTheTarget() {
        SourceProvider provider = new SourceProvider() { };
        assertSame(provider, new ChannelHandler(provider, 0).getSource(null));
        ChannelHandler timeline = new ChannelHandler(new TimelineState(4, 100), 0);
        // For a timeline built as (4, 100), 2,500,000 maps to index 10, a far larger time stays at
        // 99 and a negative one at 0.
        assertEquals(10, timeline.toSampleIndex(2_500_000));
        assertEquals(99, timeline.toSampleIndex(60_000_000));
        assertEquals(0, timeline.toSampleIndex(-1));
        List<TrackPeriod> tracks = new ChannelHandler(new TrackFactory() { }, 0).createTracks(4, new TrackSet("x", "y"), new int[] {7, 8});
        TrackPeriod track = tracks.get(1);
        // Two ints give two tracks; the second has inputIndex 4 from the first argument,
        // trackIndex 1 and mapping 8 from the int array.
        assertEquals(List.of(2, 4, 1, 8), List.of(tracks.size(), track.inputIndex, track.trackIndex, track.mapping));
    }

    @Test
    public void playerEventsReachTheListenerOrState() {
        List<Object> seen = new ArrayList<>();
        // The proxy records each call's method name and first argument, so seen lists them in call
        // order.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {PlayerEventListener.class},
                (proxy, method, args) -> seen.addAll(List.of(method.getName(), args[0])));
        PlaybackState state = new PlaybackState();
        state.settings = new PlaybackSettings();
        Object[] targets = {new RendererConfig(), new PlaybackError(), new PlayerNotice(), new PlaybackHolder(state), new MediaSourceConfig(), List.of()};
        // Types 16 to 21 each pick one listener method; type 19 passes the holder's settings
        // rather than the holder itself.
        for (int type = 16; type <= 21; type++) {
            new ChannelHandler(targets[type - 16], type).invoke(listener);
        }
        assertEquals(List.of("onRendererConfig", targets[0], "onError", targets[1], "onNotice", targets[2],
                "onRendererConfig", state.settings, "onMediaSourceConfig", targets[4], "onTrackList", targets[5]), seen);
        PlaybackSettings settings = new PlaybackSettings();
        new ChannelHandler(settings, 23).invoke(state);
        // Type 24 applied twice with (2, 3) leaves offsets (4, 6), so it adds to the state rather
        // than setting it.
        new ChannelHandler(new OffsetHolder(2, 3), 24).invoke(state);
        new ChannelHandler(new OffsetHolder(2, 3), 24).invoke(state);
        new ChannelHandler(null, null, new LayoutState(new Rect(1, 2, 3, 4)), null, false).invoke(state);
        assertSame(settings, state.settings);
        assertEquals(List.of(4f, 6f), List.of(state.offsetX, state.offsetY));
        assertEquals(new Rect(1, 2, 3, 4), state.layoutBounds);
    }

    @Test
    public void keyReplyAndViewClassMatch() throws Exception {
        KeyEventDispatcher dispatcher = new KeyEventDispatcher();
        ChannelHandler reply = new ChannelHandler(new ChannelHandler(dispatcher, 0), 0);
        // A missing "handled" key clears the flag, as the second call shows.
        reply.handleKeyEventResult(new JSONObject("{\"handled\": true}"));
        assertTrue(dispatcher.handled);
        reply.handleKeyEventResult(new JSONObject("{}"));
        assertFalse(dispatcher.handled);
        ChannelHandler match = new ChannelHandler(new Class[] {ImageView.class, TextView.class}, 0);
        // EditText subclasses TextView, so it matches the class list, while a plain View does not.
        assertTrue(match.matchesViewClass(new EditText(context)));
        assertFalse(match.matchesViewClass(new View(context)));
    }

    @Test
    public void imeContentReachesTheView() {
        View view = new View(context);
        List<ContentInfo> received = new ArrayList<>();
        // ArrayList.add returns true, so the listener always returns null and takes the whole
        // payload.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> received.add(payload) ? null : payload);
        Uri content = Uri.parse("content://pics/1");
        InputContentInfo info = new InputContentInfo(content, new ClipDescription("pic", new String[] {"image/png"}), Uri.parse("https://link"));
        ContentWrapper wrapper = new ContentWrapper(new ContentInfoImpl(info));
        assertTrue(new ChannelHandler(new CommitContext(view), 0).commitContent(wrapper, 1, null));
        ContentInfo payload = received.get(0);
        assertEquals(content, payload.getClip().getItemAt(0).getUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
        assertEquals("https://link", payload.getLinkUri().toString());
        assertSame(info, payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // A view with no receive-content listener makes commitContent return false.
        assertFalse(new ChannelHandler(new CommitContext(new View(context)), 0).commitContent(wrapper, 0, null));
    }
}
