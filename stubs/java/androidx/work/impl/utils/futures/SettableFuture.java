package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Stand-in for WorkManager's SettableFuture: a future completed directly or made to follow another
 * future through setFuture(future).
 */
public class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }

    public void setFuture(ListenableFuture<? extends V> future) {
        future.addListener(() -> {
            try {
                complete(future.get());
            } catch (Exception e) {
                // Stores the ExecutionException itself, not its cause as WorkManager does.
                completeExceptionally(e);
            }
        }, Runnable::run);
    }
}
