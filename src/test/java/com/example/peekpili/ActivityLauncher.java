package com.example.peekpili;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import channel.MethodCall;
import channel.MethodChannel;
import channel.MethodResultReporter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import proxy.ProxyServer;

/**
 * The start (the README's command): MainActivity under Robolectric, with this class playing the
 * Flutter engine: each stdin line `METHOD {json arguments}` goes to the registered handler.
 */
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
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts[0].isEmpty()) {
                continue;
            }
            Object arguments = parts.length > 1 ? toJava(new JSONTokener(parts[1]).nextValue()) : null;
            System.out.println(parts[0] + " -> " + call(controller.get(), parts[0], arguments));
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                Bundle extras = intent.getExtras();
                System.out.println("  started " + intent + " data " + intent.getData() + (extras == null || extras.isEmpty() ? "" : " extras " + extras));
            }
        }
        controller.pause().stop().destroy();
    }

    /** Delivers a call as the engine does and runs the main looper (and its delayed posts) until the reply. */
    public static MethodResultReporter call(MainActivity activity, String method, Object arguments) throws Exception {
        MethodResultReporter reply = new MethodResultReporter();
        MethodChannel.deliver(MainActivity.CHANNEL, new MethodCall(method, arguments), reply);
        // the executor runs spider calls in order: once this marker has run, their replies are posted
        activity.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return reply;
    }

    static Object toJava(Object json) throws Exception {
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
