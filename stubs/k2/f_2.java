package k2;

/** Stand-in for the captcha SDK's ajax reply callback: code, message and the reply's JSON. */
public interface f_2 {
    void t(int code, String message, Object data);
}
