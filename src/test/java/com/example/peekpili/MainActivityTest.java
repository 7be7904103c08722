/*
 * Checks MainActivity's method channel handlers under Robolectric, one test per method. Each test
 * gets a fresh PipActivity, a MainActivity subclass that keeps the last picture-in-picture params.
 * It calls a method through ActivityLauncher.call with key–value arguments, then inspects the
 * reply and the next intent the activity started. resolve registers a fake resolver for an intent,
 * so handlers that ask whether any activity can take that intent find one.
 */
package com.example.peekpili;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import channel.*;
import java.net.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import proxy.ProxyServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The override stores the params for assertions and does not call super.
     */
    public static class PipActivity extends MainActivity {
        PictureInPictureParams pip;

        @Override
        public void setPictureInPictureParams(PictureInPictureParams params) {
            pip = params;
        }
    }

    final PipActivity activity = Robolectric.buildActivity(PipActivity.class).setup().get();

    /**
     * Pairs the varargs as key, value, key, value into a HashMap: ("music", "title", "T") gives
     * {title=T}. An odd count throws ArrayIndexOutOfBoundsException, and a key that is not a
     * String throws ClassCastException.
     */
    MethodResultReporter call(String method, Object... keyValues) throws Exception {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        return ActivityLauncher.call(activity, method, args);
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Package and activity name are both "other", so the resolve info points away from this
        // app.
        info.activityInfo.packageName = info.activityInfo.name = "other";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void restartAppRelaunchesAfterTheDelay() {
        MethodResultReporter reply = new MethodResultReporter();
        // This call is delivered directly, not through ActivityLauncher.call, so the looper does
        // not run and the delayed restart stays pending.
        MethodChannel.deliver(MainActivity.CHANNEL, new MethodCall("restartApp", Map.of("delay", 700)), reply);
        assertEquals(true, reply.value);
        // Idling 699 ms of the 700 ms delay starts nothing. One more millisecond reaches the
        // deadline, and the restart intent is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent intent = started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getProxyPortAnswersTheProxyPort() throws Exception {
        Object port = call("getProxyPort").value;
        // The reply is the proxy's listening port. A request to an unknown path on that port gets
        // 404, which shows the server answers.
        assertEquals(ProxyServer.instance.getListeningPort(), port);
        URL url = new URL("http://127.0.0.1:" + port + "/other");
        assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }

    @Test
    public void backStartsHome() throws Exception {
        call("back");
        Intent intent = started();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void musicStartsASearchOnlyWhereResolved() throws Exception {
        // While nothing resolves the search intent, the handler replies false and starts nothing.
        // After resolve, it replies true.
        assertEquals(false, call("music", "title", "T").value);
        assertNull(started());
        resolve(new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH").addCategory(Intent.CATEGORY_DEFAULT));
        assertEquals(true, call("music", "title", "T", "artist", "A").value);
        Intent intent = started();
        assertEquals("android.media.action.MEDIA_PLAY_FROM_SEARCH", intent.getAction());
        assertEquals("T", intent.getStringExtra("query"));
        assertEquals("A", intent.getStringExtra("android.intent.extra.artist"));
    }

    @Test
    public void linkVerifySettingsOpensOpenByDefault() throws Exception {
        call("linkVerifySettings");
        Intent intent = started();
        assertEquals("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS", intent.getAction());
        assertEquals("package:com.example.peekpili", intent.getDataString());
        // With checkActivities on, starting an unresolved intent throws ActivityNotFoundException.
        // The test then expects the app details settings, with the same package URI, once that
        // intent resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        resolve(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getData()));
        call("linkVerifySettings");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started().getAction());
    }

    @Test
    public void setPipAutoEnterEnabledSetsTheParams() throws Exception {
        call("setPipAutoEnterEnabled", "autoEnable", true);
        assertTrue(activity.pip.isAutoEnterEnabled());
        // With no autoEnable argument, the params are set with auto enter off.
        call("setPipAutoEnterEnabled");
        assertFalse(activity.pip.isAutoEnterEnabled());
    }

    @Test
    public void biliSendCommAntifraudStartsTheActivityWithExtras() throws Exception {
        // oid is beyond int range and cookies is a list, so the extras check a long and a string
        // array list. source_id is not passed, yet it is expected as an empty string.
        call("biliSendCommAntifraud", "action", 1, "oid", 12345678901L, "comment_text", "hi", "cookies", List.of("a=1"));
        Intent intent = started();
        assertEquals("icu.freedomIntrovert.biliSendCommAntifraud.ByXposedLaunchedActivity", intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("action", -1));
        assertEquals(12345678901L, intent.getLongExtra("oid", 0));
        assertEquals("hi", intent.getStringExtra("comment_text"));
        assertEquals("", intent.getStringExtra("source_id"));
        assertEquals(List.of("a=1"), intent.getStringArrayListExtra("cookies"));
        // When action is a String instead of an int, no activity is started.
        call("biliSendCommAntifraud", "action", "1");
        assertNull(started());
    }

    @Test
    public void otherMethodsAreNotImplemented() throws Exception {
        assertTrue(call("nosuchMethod").notImplemented);
        // A null method name also gets a not-implemented reply.
        assertTrue(ActivityLauncher.call(activity, null, null).notImplemented);
    }
}
