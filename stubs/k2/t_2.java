package k2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the captcha SDK's flow handler: the flow controller a, the flow's bean b, and the
 * reports it passes to the SDK's listener ("code: message (detail)" for an error, "passed" for a
 * one-click pass).
 */
public class t_2 {
    public J0.d_2 a;
    public k_2 b;
    public final List<String> reports = new ArrayList<>();

    /** Reports an error. */
    public void s(String code, String message, String detail) {
        reports.add(code + ": " + message + " (" + detail + ")");
    }

    /** Reports that the bean passed without a challenge. */
    public void g(k_2 bean) {
        reports.add("passed");
    }
}
