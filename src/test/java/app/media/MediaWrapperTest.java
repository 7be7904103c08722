package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser.MediaItem;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcel;
import android.service.media.ResultProbe;
import android.view.MenuItem;
import android.view.Window;
import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.media.AudioAttributesImplApi21;
import androidx.media3.common.ParserException;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mkv.Track;
import channel.MethodCall;
import channel.MethodResultReporter;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.reflect.KProperty;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MediaWrapperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> log = new ArrayList<>();
    private final MatroskaExtractor mkv = new MatroskaExtractor();
    private final Track track = new Track();
    private final MediaWrapper mw = new MediaWrapper(mkv, 0);

    /**
     * A proxy that logs the name of every method called on it and answers each call with the same
     * reply.
     */
    private <T> T rec(Class<T> type, Object reply) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            log.add(m.getName());
            return reply;
        }));
    }

    private MethodResultReporter call(MediaWrapper w, String method) {
        MethodResultReporter reply = new MethodResultReporter();
        w.onMethodCall(new MethodCall(method, null), reply);
        return reply;
    }

    @Test
    public void checkNamesTheTransports() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        MediaWrapper w = new MediaWrapper(new MediaWrapper(cm, 0), 0);
        List<Object> seen = new ArrayList<>();
        // Each row adds the internet capability 12 plus the given transports: 1 Wi-Fi, 4 VPN, 3
        // Ethernet, 0 cellular.
        for (int[] transports : new int[][] {{1}, {1, 4}, {3}, {0}}) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(12);
            for (int t : transports) {
                shadowOf(caps).addTransportType(t);
            }
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            seen.add(call(w, "check").value);
        }
        // With no network at all the answer is [none] instead of an empty list.
        shadowOf(cm).clearAllNetworks();
        seen.add(call(w, "check").value);
        assertEquals("[[wifi], [wifi, vpn], [ethernet], [mobile], [none]]", seen.toString());
        assertTrue(call(w, "listen").notImplemented);
        // Digits, '#' and '*' count; '/' and ':' are the characters next to '0' and '9', so they
        // test both edges of the digit range.
        assertTrue(MediaWrapper.isDtmfChar('0') && MediaWrapper.isDtmfChar('9') && MediaWrapper.isDtmfChar('#') && MediaWrapper.isDtmfChar('*'));
        assertFalse(MediaWrapper.isDtmfChar('/') || MediaWrapper.isDtmfChar(':') || MediaWrapper.isDtmfChar('A'));
    }

    /**
     * Values above 127 wrap to negative bytes, so 0xFF is stored as -1.
     */
    private void block(int id, int... bytes) throws ParserException {
        byte[] data = new byte[bytes.length];
        for (int n = 0; n < data.length; n++) {
            data[n] = (byte) bytes[n];
        }
        mw.readBlock(id, data.length, new ExtractorInput(data));
    }

    @Test
    public void blocksCommitOneSamplePerFrame() throws Exception {
        track.Z = new Track.Output();
        track.f = 10000;
        mkv.c.put(1, track);
        // The 2 given here is added to each block's signed 16-bit offset. 0xFFFF is -1, so the
        // first block lands at (2 - 1) * 1000 = 1000, and offsets 2, 3 and 4 give 4000, 5000 and
        // 6000.
        mw.readElementLong(2, 231);
        block(163, 0x81, 0xFF, 0xFF, 0x00, 10, 11);
        // These three blocks each split their data into several samples 10 apart in time. The
        // sizes are 2 and 1, then 2 and 2 (four bytes halved), then 2, 3 and 1, where 0x82 gives
        // 2, 0xC0 one more than that, and the last is what is left of six bytes.
        block(163, 0x81, 0, 2, 0x82, 1, 2, 20, 21, 22);
        block(163, 0x81, 0, 3, 0x84, 1, 30, 31, 32, 33);
        block(163, 0x81, 0, 4, 0x86, 2, 0x82, 0xC0, 40, 41, 42, 43, 44, 45);
        // Number 2 (0x82) was never put in mkv.c, so this block adds no sample and its byte 99
        // never reaches the data.
        block(163, 0x82, 0, 0, 0x80, 99);
        StringBuilder samples = new StringBuilder();
        for (long[] sample : track.Z.samples) {
            samples.append(Arrays.toString(sample));
        }
        // The second value is 1 only for blocks whose flags byte has its top bit set (0x82, 0x84,
        // 0x86), and 0 for the 0x00 block.
        assertEquals("[1000, 0, 2, 0][4000, 1, 2, 0][4010, 1, 1, 0][5000, 1, 2, 0][5010, 1, 2, 0]"
                + "[6000, 1, 2, 0][6010, 1, 3, 0][6020, 1, 1, 0]", samples.toString());
        assertEquals("[10, 11, 20, 21, 22, 30, 31, 32, 33, 40, 41, 42, 43, 44, 45]", Arrays.toString(track.Z.data.toByteArray()));
        // After these settings the bytes put in track.j come out in the data ahead of the 161
        // block's own 50, 51.
        track.c = "V_VP9";
        mw.readElementLong(4, 238);
        track.j = new byte[] {-4, -1};
        block(161, 0x81, 0, 0, 0x00, 50, 51);
        block(165, 7, 8, 9);
        assertEquals(8, track.Z.samples.size());
        assertEquals(4, mkv.O[0]);
        assertTrue(Arrays.toString(track.Z.data.toByteArray()).endsWith("45, -4, -1, 50, 51]"));
        assertEquals("[7, 8, 9]", Arrays.toString(Arrays.copyOf(mkv.blockAdditionalData.a, 3)));
        // The two bytes are read big-endian: 0x1F, 0x43 becomes 0x1F43.
        block(21419, 0x1F, 0x43);
        assertEquals(0x1F43, mkv.z);
        mkv.J = 0;
        // The first block fails because a 0 byte holds no length mask. The second fails because
        // 999 is not an id readElementLong knows.
        for (int[] bad : new int[][] {{163, 0x81, 0, 0, 0x06, 1, 0, 1, 2}, {999, 1}}) {
            try {
                block(bad[0], Arrays.copyOfRange(bad, 1, bad.length));
                fail();
            } catch (ParserException expected) {
                log.add(expected.getMessage());
            }
        }
        assertEquals("[No valid varint length mask found, Unexpected id: 999]", log.toString());
    }

    @Test
    public void elementsSetTheTrackEntryOrThrow() throws Exception {
        // Each row is an id followed by its value. Note that readElementLong takes the value first
        // and the id second.
        long[][] bad = {{131, 1}, {20529, 1}, {20530, 0}, {17143, 2}, {18408, 2}, {17029, 3}, {16980, 2}, {18401, 4}};
        for (long[] element : bad) {
            try {
                mw.readElementLong(element[1], (int) element[0]);
                fail();
            } catch (ParserException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().matches(".*(TrackEntry|" + element[1] + " not supported)"));
            }
        }
        mkv.x = track;
        mkv.F = new MatroskaExtractor.LongArray();
        mkv.G = new MatroskaExtractor.LongArray();
        // Not every value is stored as given: 1 at 21432 comes out as 2, and 16 and 9 both come
        // out as 6. The second 241 after one 179 is not recorded, and 9 at 30321 leaves 0.
        long[][] elements = {{131, 2}, {176, 640}, {186, 360}, {215, 1}, {21432, 1}, {21945, 1}, {21946, 16},
            {21947, 9}, {2352003, 20000}, {2807729, 1000}, {179, 7}, {241, 8}, {241, 9}, {30321, 9}};
        for (long[] element : elements) {
            mw.readElementLong(element[1], (int) element[0]);
        }
        assertEquals("2 640 360 1 2 2 6 6 20000 true 0", track.e + " " + track.n + " " + track.o + " " + track.d + " " + track.y
                + " " + track.C + " " + track.B + " " + track.A + " " + track.f + " " + track.z + " " + track.t);
        assertEquals("[7] [8]", mkv.F.values + " " + mkv.G.values);
        MediaWrapper segments = new MediaWrapper(23);
        // Only a close with true is recorded.
        segments.closeSegmentedFile(1, false);
        segments.closeSegmentedFile(2, true);
        assertEquals("[2]", ((L0.SegmentedFileDispatcher) segments.target).closed.toString());
    }

    @Test
    public void audioAttributesMapUsage16() {
        // Usage type 16 comes out as usage 12, while setUsage(4) is kept as 4.
        AudioAttributesImplApi21 impl = (AudioAttributesImplApi21) new MediaWrapper(0).setUsageType(16).toAudioAttributesImpl();
        assertEquals(12, impl.a.getUsage());
        assertEquals(4, ((AudioAttributesImplApi21) new MediaWrapper(0).setUsage(4).toAudioAttributesImpl()).a.getUsage());
        // Music content type 2 converts to usage 1 and capture policy 1.
        AudioAttributes built = (AudioAttributes) new MediaWrapper(new androidx.media3.common.AudioAttributes(AudioAttributes.CONTENT_TYPE_MUSIC)).target;
        assertEquals("2 1 1", built.getContentType() + " " + built.getUsage() + " " + built.getAllowedCapturePolicy());
    }

    @Test
    public void menuCallbacksReachTheirTargets() {
        MenuBuilder root = new MenuBuilder();
        MenuItemImpl item = new MenuItemImpl();
        SubMenuBuilder sub = new SubMenuBuilder(root, item);
        root.shown = true;
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.menu = root;
        presenter.callback = rec(MenuPresenter.Callback.class, true);
        MediaWrapper w = new MediaWrapper(presenter, 0);
        // Closing the submenu also closes its parent root.
        w.onCloseMenu(sub, true);
        assertFalse(root.shown);
        // Only the submenu reaches the callback, which is why the log holds a single
        // onOpenSubMenu.
        assertFalse(w.onOpenSubMenu(root));
        assertTrue(w.onOpenSubMenu(sub));
        ActionMenuView view = new ActionMenuView();
        view.menuBuilderCallback = rec(MenuBuilder.Callback.class, null);
        w = new MediaWrapper(view, 0);
        w.onMenuModeChange(root);
        MenuItem menuItem = new RoboMenuItem();
        // Selection returns false until something in the chain handles it. The toolbar listener
        // alone does not; the window callback and menuHostHelper each do.
        assertFalse(w.onMenuItemSelected(root, menuItem));
        Toolbar toolbar = new Toolbar();
        view.onMenuItemClickListener = new p.ToolbarMenuViewItemClickListener(toolbar);
        assertFalse(w.onMenuItemSelected(root, menuItem));
        toolbar.onMenuItemClickListener = new k.ToolbarActionBarMenuClicker(rec(Window.Callback.class, true));
        assertTrue(w.onMenuItemSelected(root, menuItem));
        toolbar.menuHostHelper = () -> true;
        toolbar.onMenuItemClickListener = null;
        assertTrue(w.onMenuItemSelected(root, menuItem));
        // One entry for each callback that was actually reached.
        assertEquals("[onCloseMenu, onOpenSubMenu, onMenuModeChange, onMenuItemSelected]", log.toString());

        CascadingMenuPopup popup = new CascadingMenuPopup(new Handler(Looper.getMainLooper()));
        MenuBuilder next = new MenuBuilder();
        next.shown = true;
        popup.showingMenus.add(new CascadingMenuPopup.CascadingMenuInfo(root));
        popup.showingMenus.add(new CascadingMenuPopup.CascadingMenuInfo(next));
        w = new MediaWrapper(popup, 0);
        // Leaving the item before the hover delay ends keeps the menu after root open.
        w.onItemHoverEnter(root, item);
        w.onItemHoverExit(root, menuItem);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next.shown);
        // Hovering and waiting closes the menus after root and shows the item's submenu.
        w.onItemHoverEnter(root, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(next.shown);
        assertTrue(sub.shown);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void browserMessagesAndResults() throws Exception {
        List<String> got = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), m -> got.add(m.what + " " + m.arg1 + " "
                + m.getData().getString("data_media_item_id") + " " + m.getData().getParcelableArrayList("data_media_item_list").size())));
        MediaItem item = new MediaItem(new MediaDescription.Builder().setMediaId("a").build(), MediaItem.FLAG_PLAYABLE);
        new MediaWrapper(messenger, 0).notifyChildrenChanged("root", Collections.singletonList(item), null, null);
        // The message is posted to the main looper, so it arrives only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[3 2 root 1]", got.toString());
        ResultProbe<Object> result = new ResultProbe<>();
        // Items are handed over as parcels and read back as MediaItems before reaching the result.
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        new MediaWrapper(result, 0).sendResult(Arrays.asList(parcel));
        assertEquals("a", ((List<MediaItem>) result.sent).get(0).getMediaId());
    }

    @Test
    public void setVolumeScalesTheMaximum() {
        AudioManager am = context.getSystemService(AudioManager.class);
        new MediaWrapper(am, 0).setVolume(0.5, true, j3.AudioStream.MUSIC);
        // Half of the music stream's maximum, using integer division, so an odd maximum rounds
        // down.
        assertEquals(am.getStreamMaxVolume(3) / 2, am.getStreamVolume(3));
    }

    @Test
    public void captchaRepliesReportErrorsOrMoveTheFlowOn() throws Exception {
        k2.AjaxReplyHandler handler = new k2.AjaxReplyHandler();
        handler.flowController = new J0.FlowController();
        handler.bean = new k2.FlowBean();
        handler.bean.helper = new i1.CaptchaSdkHelper(0);
        m2.CaptchaConfig config = handler.bean.config = new m2.CaptchaConfig();
        config.resultTypes = new m2.CaptchaConfig.ResultTypes(new JSONObject("{\"slide\":0,\"click\":300}"));
        config.challenge = "ch";
        config.gt = "gt";
        MediaWrapper w = new MediaWrapper(handler, 0);
        JSONObject reply = new JSONObject("{\"error_code\":\"301\"}");
        // A negative code and a failed reply are reported with 208 and with the reply's error_code
        // 301 respectively.
        w.onAjaxReply(-1, "timeout", null);
        w.onAjaxReply(0, "fail", reply);
        // forbidden gives 200. An unknown type gives 208 with "data type error". slide, mapped to
        // 0 in resultTypes, gives 208 with a dialogHeight message.
        for (String result : new String[] {"forbidden", "unknown", "slide"}) {
            config.resultType = result;
            w.onAjaxReply(0, "OK", reply);
        }
        assertEquals("0", i1.CaptchaSdkHelper.ajaxStatus);
        for (String report : handler.reports) {
            log.add(report.substring(0, 3));
        }
        assertEquals("[208, 301, 200, 208, 208]", log.toString());
        assertTrue(handler.reports.get(3).contains("data type error") && handler.reports.get(4).contains("dialogHeight"));
        config.resultType = "click";
        // click, mapped to 300, sets the dialog height to 300 and ajaxStatus to "1".
        w.onAjaxReply(0, "OK", reply);
        assertEquals("300 1 click", handler.flowController.dialogHeight + " " + i1.CaptchaSdkHelper.ajaxStatus + " " + i1.CaptchaSdkHelper.ajaxResultType);
        config.resultType = "success";
        w.onAjaxReply(0, "OK", reply);
        assertTrue(handler.flowController.passed);
        // On success the challenge is copied through, and the seccode is gt followed by "|jordan".
        assertEquals("ch gt|jordan passed", config.resultChallenge + " " + config.resultSeccode + " " + handler.reports.get(5));
    }

    @Test
    public void notNullPropertyThrowsUntilSet() {
        MediaWrapper w = new MediaWrapper(null, 5);
        KProperty<?> speed = new PropertyReference0Impl(MediaWrapperTest.class, "speed", "getSpeed()F", 0);
        // Until target is set, toString says so, and getValue throws with the property's name.
        assertEquals("NotNullProperty(value not initialized yet)", w.toString());
        try {
            w.getValue(null, speed);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Property speed should be initialized before get.", expected.getMessage());
        }
        w.target = 1.5f;
        assertEquals(1.5f, w.getValue(null, speed));
        assertEquals("NotNullProperty(value=1.5)", w.toString());
    }
}
