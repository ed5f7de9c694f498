/*
 * Runs tasks on a thread pool and, for tasks that implement CallbackRunnable, posts onStart to the
 * given Handler just before run and onFinish just after it. Both posts come from the worker thread
 * in that order, so onStart is queued ahead of onFinish, but the worker never waits for either.
 * With a null handler, tasks still run but get no callbacks.
 */
package com.selnevo.support.framework.thread;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步线程池
 */
public class AsyncExecutor extends ThreadPoolExecutor {
    private Handler mainThreadHandler;

    /**
     * Has no core threads and an unbounded maximum. The SynchronousQueue hands each task straight
     * to a thread, creating one when none is idle, and idle threads end after the given seconds.
     */
    public static AsyncExecutor newCachedThreadPool(Handler mainThreadHandler, long seconds) {
        return new AsyncExecutor(mainThreadHandler, 0, Integer.MAX_VALUE,
                seconds, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    /**
     * Has exactly nThreads workers; extra tasks wait in an unbounded queue and never add threads.
     */
    public static AsyncExecutor newFixedThreadPool(Handler mainThreadHandler, int nThreads) {
        return new AsyncExecutor(mainThreadHandler, nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public AsyncExecutor(Handler mainThreadHandler, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.mainThreadHandler = mainThreadHandler;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        // Tasks given to submit arrive wrapped in a FutureTask, so only runnables passed to
        // execute match this check.
        if (r instanceof CallbackRunnable && mainThreadHandler != null) {
            final CallbackRunnable runnable = (CallbackRunnable) r;
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.onStart();
                }
            });
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // This hook is also reached when run throws, so onFinish is posted for failed tasks too.
        super.afterExecute(r, t);

        if (r instanceof CallbackRunnable && mainThreadHandler != null) {
            final CallbackRunnable runnable = (CallbackRunnable) r;
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.onFinish();
                }
            });
        }
    }
}
