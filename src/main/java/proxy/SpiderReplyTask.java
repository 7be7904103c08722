/*
 * Delivers a prepared reply to a MethodResultReporter when run; SpiderCallTask posts these to the
 * activity handler. Modes 0 and 1 both answer through success with success false, so the caller
 * receives an ordinary result map. Only the remaining mode raises a channel error.
 */
package proxy;

import channel.MethodResultReporter;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class SpiderReplyTask implements Runnable {
    // 0: failure reply with empty data, 1: failure reply without data, otherwise: unknown method error
    public final int mode;
    public final MethodResultReporter callback;
    public final String message;

    public SpiderReplyTask(MethodResultReporter methodResultReporter, String str, int mode) {
        this.mode = mode;
        this.callback = methodResultReporter;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String str = this.message;
        MethodResultReporter methodResultReporter = this.callback;
        switch (mode) {
            case 0:
                methodResultReporter.success(MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", str), new Pair("data", null)));
                return;
            case 1:
                // Unlike mode 0, this map has no data key at all, rather than a data key mapped to
                // null.
                methodResultReporter.success(MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", str)));
                return;
            default:
                // str must not be null here, since String.concat throws on null. SpiderCallTask
                // passes the method name, which it defaults to homeContent.
                methodResultReporter.error("UNKNOWN_METHOD", "未知的方法: ".concat(str), null);
                return;
        }
    }
}
