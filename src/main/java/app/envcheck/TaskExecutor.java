/*
 * Lazily creates one process-wide thread pool using double-checked locking on a volatile field.
 * The static block sizes the pool from the CPU count before getInstance can run, and idle threads,
 * core ones included, end after 30 seconds.
 */
package app.envcheck;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public ThreadPoolExecutor executor;
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final NamedThreadFactory threadFactory;
    public static final LinkedBlockingQueue workQueue;
    public static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {
        TaskExecutor inst = instance;
        if (inst == null) {
            synchronized(TaskExecutor.class) {
                // Re-read inside the lock, so a thread that was waiting does not build a second
                // pool.
                inst = instance;
                if (inst == null) {
                    inst = new TaskExecutor();
                    inst.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
                    inst.executor.allowCoreThreadTimeOut(true);
                    instance = inst;
                }
            }
        }

        return inst;
    }

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // CPU count minus one, clamped to the range 2 to 4: 8 CPUs give 4, and 2 CPUs give 2.
        corePoolSize = Math.max(2, Math.min(availableProcessors - 1, 4));
        // Twice the CPU count plus one: 8 CPUs give 17.
        maxPoolSize = (availableProcessors << 1) + 1;
        NamedThreadFactory factory = new NamedThreadFactory(0);
        threadFactory = factory;
        // Holds up to 128 waiting tasks. The pool grows past its core size only once this queue is
        // full, and further tasks are rejected with the default abort policy.
        workQueue = new LinkedBlockingQueue(128);
    }
}
