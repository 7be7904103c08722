package com.example.peekpili;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge.ChannelHandler;

import channel.MethodChannel;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import proxy.ProxyServer;

/** The app's start: runs the local proxy and answers the Dart side's method channel. */
public class MainActivity extends Activity {
    public static final String CHANNEL = "com.example.peekpili/native";

    /**
     * Bound to the main looper, so posted reply tasks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so submitted jobs run one at a time in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ProxyServer server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Port 0 lets the system pick a free port; the real one is read after start.
        server = new ProxyServer(0);
        try {
            server.start();
            // Published only after start succeeds; on failure the statics keep their previous
            // values.
            ProxyServer.instance = server;
            ProxyServer.port = server.getListeningPort();
        } catch (IOException e) {
            Log.e("MainActivity", "代理服务启动失败: " + e.getMessage(), e);
        }
        // type 22: none of ChannelHandler's other roles switch on it
        new MethodChannel(CHANNEL).setMethodCallHandler(new ChannelHandler(this, 22));
    }

    @Override
    protected void onDestroy() {
        // this activity's own server: a relaunched activity may have started the next one already
        server.stop();
        super.onDestroy();
    }
}
