package D0;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.LogWorker;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import app.envcheck.LogRecord;

/**
 * Stand-in for the captcha SDK's log handler on the worker thread: what=1 opens the worker's log
 * output, what=0 writes one record as "time tag: message".
 */
public final class LogHandler extends Handler {
    public final LogWorker worker;
    public final int kind;

    public LogHandler(LogWorker worker, Looper looper, int kind) {
        super(looper);
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            if (message.what == 1) {
                worker.output = new FileWriter(worker.logFile, true);
            } else if (message.what == 0 && worker.output != null) {
                LogRecord record = (LogRecord) message.obj;
                worker.output.write(worker.timeFormat.format(new Date(record.timestampMillis)) + " " + record.tag + ": " + record.message + "\n");
                worker.output.flush();
            }
        } catch (IOException e) {
            Log.w("Geetest", "log output failed", e);
        }
    }
}
