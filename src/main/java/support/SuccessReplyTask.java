package support;

import channel.MethodResultReporter;

import java.util.Map;

/** Posted with a finished spider result: replies the map as it is. */
public final class SuccessReplyTask implements Runnable {
    public final int kind;
    public final MethodResultReporter callback;
    public final Map result;

    public SuccessReplyTask(MethodResultReporter methodResultReporter, Map map, int kind) {
        this.kind = kind;
        this.callback = methodResultReporter;
        this.result = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The map goes out as given; no success or error entry is added.
        this.callback.success(this.result);
    }
}
