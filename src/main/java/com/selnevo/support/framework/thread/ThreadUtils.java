/*
 * Holds three static pools: a cached one whose idle threads live 60 seconds for general work, a
 * fixed one of four threads for heavy jobs, and a plain cached pool without callbacks for
 * AsyncTask use.
 */
package com.selnevo.support.framework.thread;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so
     * CallbackRunnable hooks run on that thread.
     */
    private static AsyncExecutor executorService =
            AsyncExecutor.newCachedThreadPool(new Handler(), 60);

    private static AsyncExecutor bigJobExecutorService =
            AsyncExecutor.newFixedThreadPool(new Handler(), 4);

    private static ExecutorService service = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    public static void executeBigJob(Runnable runnable) {
        bigJobExecutorService.execute(runnable);
    }

    // AsyncTask
    public static ExecutorService asyncTaskExecutor() {
        return service;
    }
}
