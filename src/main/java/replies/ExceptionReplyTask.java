/*
 * Carries a caught exception to wherever it is run and replies once through success with a map
 * holding success false and the error text.
 */
package replies;

import channel.MethodResultReporter;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Posted when a spider load throws: a failure reply with the exception's message. */
public final class ExceptionReplyTask implements Runnable {
    public final int kind;
    public final MethodResultReporter callback;
    public final Exception exception;

    public ExceptionReplyTask(MethodResultReporter methodResultReporter, Exception exception, int kind) {
        this.kind = kind;
        this.callback = methodResultReporter;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message = this.exception.getMessage();
        // getMessage may be null for an exception built without a message; toString then gives at
        // least its class name.
        if (message == null) {
            message = this.exception.toString();
        }
        this.callback.success(MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", message)));
    }
}
