/*
 * Tests two pieces. The first is the constraint tracking runnable that settles a worker's future.
 * The second is the task executor, which posts main thread work to the looper and hands background
 * work to a given executor one task at a time. Done is a future completed by hand, and its
 * listeners run on the executor they were registered with, which lets the runnable follow it.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import app.constraints.ConstraintTrackingRunnable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    static class Done extends CompletableFuture<Object> implements ListenableFuture<Object> {
        @Override
        public void addListener(Runnable listener, Executor executor) {
            // The listener runs on the given executor once this future completes, whether it
            // succeeded or failed.
            whenComplete((value, error) -> executor.execute(listener));
        }
    }

    @Test
    public void constraintTrackingRetriesWhenUnmetElseFollowsTheFuture() throws Exception {
        Done future = new Done();
        future.complete("result");
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        // With constraints unmet, the runnable ignores the inner future and sets RETRY.
        unmet.mAreConstraintsUnmet = true;
        new ConstraintTrackingRunnable(unmet, future).run();
        assertSame(ConstraintTrackingWorker.RETRY, unmet.mFuture.get());
        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        new ConstraintTrackingRunnable(met, future).run();
        assertEquals("result", met.mFuture.get());
    }

    @Test
    public void mainThreadExecutorWaitsForTheLooperAndBackgroundKeepsOrder() {
        List<String> ran = new ArrayList<>();
        List<Runnable> pool = new ArrayList<>();
        WorkManagerTaskExecutor executor = new WorkManagerTaskExecutor(pool::add);
        // Main thread work is posted, not run inline, so nothing runs until the looper is idled.
        executor.mainThreadExecutor.execute(() -> ran.add("main"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main"), ran);
        executor.backgroundExecutor.execute(() -> ran.add("first"));
        executor.backgroundExecutor.execute(() -> ran.add("second"));
        // Two submissions yield only one pooled task, because the second is handed to the pool
        // only after the first runs; draining the pool therefore keeps "first" before "second".
        assertEquals(1, pool.size());
        while (!pool.isEmpty()) {
            pool.remove(0).run();
        }
        assertEquals(List.of("main", "first", "second"), ran);
    }
}
