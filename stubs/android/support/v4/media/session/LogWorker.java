package android.support.v4.media.session;

import java.io.File;
import java.io.Writer;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the captcha SDK's log worker: the state that DeviceUtils.enqueueLog builds (the
 * time format, the thread and its handler) and the log output that the handler writes.
 */
public final class LogWorker {
    public final int kind;
    public final boolean flag;
    public SimpleDateFormat timeFormat;
    public Object thread;
    public Object handler;
    /** Where the records go; opened by the handler's what=1 message. */
    public File logFile = new File(System.getProperty("java.io.tmpdir"), "geetest.log");
    public Writer output;

    public LogWorker(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
