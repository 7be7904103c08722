package n2;

import app.envcheck.DeviceUtils;

/** Stand-in for the captcha SDK's log helper: records go to the SDK's log (DeviceUtils). */
public final class CaptchaLog {
    private CaptchaLog() {
    }

    public static void debug(String tag, String message) {
        DeviceUtils.logDebug(tag, message);
    }
}
