package com.pichillilorenzo.flutter_inappwebview_android.webview.in_app_webview;

import android.media.AudioAttributes;

/** Stand-in for the webview plugin's API 29 audio attributes helper. */
public final class AudioAttributesApi29 {
    private AudioAttributesApi29() {
    }

    /** Other apps may capture the audio. */
    public static void allowCaptureByAll(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
