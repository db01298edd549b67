package app.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * A {@link Runnable} that hands a future on to a {@link ConstraintTrackingWorker}.
 */

public class ConstraintTrackingRunnable implements Runnable {
    public final com.google.common.util.concurrent.ListenableFuture mFuture;
    public final ConstraintTrackingWorker mWorker;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker,
            com.google.common.util.concurrent.ListenableFuture future) {
        mWorker = worker;
        mFuture = future;
    }

    @Override
    public void run() {
        // Checks the flag and takes a branch while holding the worker's own monitor, so no other
        // holder of that lock can change the state between the check and the action.
        final Object lock = mWorker.mLock;
        synchronized (lock) {
            // Under the worker's lock: call setFutureRetry() when its flag is set, else pass the
            // future on.
            if (mWorker.mAreConstraintsUnmet) {
                mWorker.setFutureRetry();
            } else {
                mWorker.mFuture.setFuture(mFuture);
            }
        }
    }
}
