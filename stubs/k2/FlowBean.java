package k2;

/** Stand-in for the captcha SDK's flow bean: the step, the config, the SDK helper (its statics hold the flow's state). */
public class FlowBean {
    public int step;
    public m2.CaptchaConfig config;
    public i1.CaptchaSdkHelper helper;
}
