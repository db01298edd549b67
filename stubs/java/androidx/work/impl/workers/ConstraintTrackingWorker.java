package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker: the lock, the unmet-constraints flag and the
 * result future that ConstraintTrackingRunnable works on.
 */
public class ConstraintTrackingWorker {
    public static final Object RETRY = "retry";

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture<Object> mFuture = new SettableFuture<>();

    /** Marks the work for a retry. */
    public void setFutureRetry() {
        mFuture.complete(RETRY);
    }
}
