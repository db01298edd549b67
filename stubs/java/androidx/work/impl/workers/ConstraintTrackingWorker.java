package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker: the lock, the unmet-constraints flag and the
 * result future that ConstraintTrackingRunnable works on.
 */
public class ConstraintTrackingWorker {
    public static final Object RETRY = "retry";

    public final Object k = new Object();
    public volatile boolean l;
    public final Result m = new Result();

    /** Marks the work for a retry. */
    public void b() {
        m.complete(RETRY);
    }

    /** The work's result; m(future) makes it follow the given future. */
    public static class Result extends CompletableFuture<Object> implements ListenableFuture<Object> {
        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }

        public void m(ListenableFuture<?> future) {
            future.addListener(() -> {
                try {
                    complete(future.get());
                } catch (Exception e) {
                    completeExceptionally(e);
                }
            }, Runnable::run);
        }
    }
}
