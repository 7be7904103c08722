package k2;

/** Stand-in for the captcha SDK's flow bean: step a, config f, the SDK helper i (its static t/v hold the flow's state). */
public class k_2 {
    public int a;
    public m2.b_2 f;
    public i1.d_2 i;
}
