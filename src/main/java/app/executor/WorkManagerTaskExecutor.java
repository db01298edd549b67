/*
 * Provides two executors for scheduled work: one runs commands on the Android main thread by
 * posting them to a handler bound to the main looper, the other wraps the given background
 * executor.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Holds a main-thread handler, an executor that posts to it and a wrapped background executor.
 */
public class WorkManagerTaskExecutor implements TaskExecutor {

    public final Handler mainThreadHandler;
    public final Executor mainThreadExecutor;
    public final Executor backgroundExecutor;

    public WorkManagerTaskExecutor(Executor backgroundExecutor) {
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainThreadHandler.post(command);
            }
        };
        // Commands given to backgroundExecutor go through the SerialExecutor wrapper, which runs
        // them one at a time, rather than straight to the executor passed in.
        this.backgroundExecutor = new SerialExecutor(backgroundExecutor);
    }
}
