/*
 * Runs MainActivity under Robolectric as an interactive driver: main runs the launch test through
 * JUnitCore and exits with 0 on success, 1 otherwise. launch reads stdin lines, splits each into a
 * method name and an optional JSON argument, and sends it through call. It prints the reply and
 * then every activity the app started since. Other tests reuse call so that channel calls wait for
 * executor work and main looper posts. toJava turns org.json values into maps, lists and plain
 * values.
 */
package com.example.peekpili;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import channel.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.json.*;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import proxy.ProxyServer;

/** The start: MainActivity under Robolectric; this plays the Flutter engine for stdin lines `METHOD {json}`. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncher {
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(ActivityLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("proxy listening on 127.0.0.1:" + ProxyServer.port);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Loops until stdin ends. A blank line sends no call but still prints any started
        // activities.
        for (String line; (line = in.readLine()) != null; ) {
            // The split stops at the first whitespace run, so the JSON may contain spaces: `music
            // {"title": "T"}` gives the method music and one JSON text.
            String[] parts = line.trim().split("\\s+", 2);
            if (!parts[0].isEmpty()) {
                Object args = parts.length > 1 ? toJava(new JSONTokener(parts[1]).nextValue()) : null;
                System.out.println(parts[0] + " -> " + call(controller.get(), parts[0], args));
            }
            // getNextStartedActivity removes each intent it returns, so every start is printed
            // once.
            for (Intent intent; (intent = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                Bundle extras = intent.getExtras();
                System.out.println("  started " + intent + " data " + intent.getData() + (extras == null || extras.isEmpty() ? "" : " extras " + extras));
            }
        }
        controller.pause().stop().destroy();
    }

    /** Delivers a call as the engine does, then runs the main looper (and its delayed posts) until the reply. */
    public static MethodResultReporter call(MainActivity activity, String method, Object args) throws Exception {
        MethodResultReporter reply = new MethodResultReporter();
        MethodChannel.deliver(MainActivity.CHANNEL, new MethodCall(method, args), reply);
        // spider calls run in turn on the executor: after this one, their replies are posted
        activity.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return reply;
    }

    /**
     * Converts recursively: JSONObject becomes a LinkedHashMap that keeps key order, JSONArray an
     * ArrayList, and JSONObject.NULL null; other values are kept as org.json produced them. For
     * example {"a":[1,null]} becomes {a=[1, null]}.
     */
    static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
