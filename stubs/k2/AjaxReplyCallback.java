package k2;

/** Stand-in for the captcha SDK's ajax reply callback: code, message and the reply's JSON. */
public interface AjaxReplyCallback {
    void onAjaxReply(int code, String message, Object data);
}
