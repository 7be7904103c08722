package replies;

import channel.MethodResultReporter;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Posted to end a spider call without an exception: kind 2 is a spider load with no load error,
 * kind 3 a spider test with neither code nor URL.
 */
public final class ErrorReplyTask implements Runnable {
    public final int kind;
    public final MethodResultReporter callback;

    public ErrorReplyTask(MethodResultReporter methodResultReporter, int kind) {
        this.kind = kind;
        this.callback = methodResultReporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 2 means success. Every other kind gets the failure map, which alone carries a
        // null data entry.
        if (this.kind == 2) {
            this.callback.success(MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("error", null)));
            return;
        }
        // The message is passed to the Dart side unchanged.
        this.callback.success(MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", "需要提供爬虫代码或API地址"), new Pair("data", null)));
    }
}
