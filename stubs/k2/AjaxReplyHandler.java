package k2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the captcha SDK's ajax reply handler: the flow controller, the flow's bean, and the
 * reports it passes to the SDK's listener ("code: message (detail)" for an error, "passed" for a
 * one-click pass).
 */
public class AjaxReplyHandler {
    public J0.FlowController flowController;
    public FlowBean bean;
    public final List<String> reports = new ArrayList<>();

    /** Reports an error. */
    public void reportError(String code, String message, String detail) {
        reports.add(code + ": " + message + " (" + detail + ")");
    }

    /** Reports that the bean passed without a challenge. */
    public void reportPassed(FlowBean bean) {
        reports.add("passed");
    }
}
