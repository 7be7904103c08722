package n2;

import app.envcheck.DeviceUtils;

/** Stand-in for the captcha SDK's log helper: records go to the SDK's log (DeviceUtils). */
public final class a_2 {
    private a_2() {
    }

    public static void q(String tag, String message) {
        DeviceUtils.logDebug(tag, message);
    }
}
