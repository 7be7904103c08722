package android.support.v4.media.session;

import java.io.File;
import java.io.Writer;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the captcha SDK's log worker: the state that DeviceUtils.enqueueLog builds (the
 * time format n, the thread o_3 and its handler p_3) and the log output that the handler writes.
 */
public final class t_2 {
    public final int kind;
    public final boolean flag;
    public SimpleDateFormat n;
    public Object o_3;
    public Object p_3;
    /** Where the records go; opened by the handler's what=1 message. */
    public File logFile = new File(System.getProperty("java.io.tmpdir"), "geetest.log");
    public Writer output;

    public t_2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
