/*
 * Creates threads named with a running number. Kind 0 names them "SenseBotTask #n" starting at 1.
 * Any other kind uses "arch_disk_io_n", starting at 0 for kind 1 and at 1 otherwise.
 */
package app.envcheck;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger counter;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.counter = new AtomicInteger(0);
                break;
            default:
                this.counter = new AtomicInteger(1);
                break;
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // getAndIncrement is atomic, so two threads created at the same moment never
                // receive the same number.
                return new Thread(runnable, "SenseBotTask" + " #" + this.counter.getAndIncrement());
            default:
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + this.counter.getAndIncrement());
                return thread;
        }
    }
}
