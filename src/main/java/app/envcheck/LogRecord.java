/*
 * One queued log entry, holding its epoch-millisecond time, tag and text, filled in by enqueueLog.
 */
package app.envcheck;

public final class LogRecord {
    public long timestampMillis;
    public String tag;
    public String message;

}
