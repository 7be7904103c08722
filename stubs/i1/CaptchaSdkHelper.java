package i1;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Stand-in for the captcha SDK's multi-role helper. Kind 6 is the HTTP client's hostname
 * verifier: it checks the peer certificate against the host as okhttp's own verifier does.
 * Its statics hold the ajax flow's state: ajaxStatus "1" after a pass, "0" after a failure;
 * ajaxResultType the result type.
 */
public final class CaptchaSdkHelper implements HostnameVerifier {
    public static String ajaxStatus;
    public static String ajaxResultType;
    public final int kind;

    public CaptchaSdkHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}
