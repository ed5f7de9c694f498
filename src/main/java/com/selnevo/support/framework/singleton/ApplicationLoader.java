/*
 * Runs a queue of Runnables one after another on a worker thread and reports progress back through
 * a Handler. Callers queue work with addRunnable while idle, then call execute once; the worker
 * drains the queue in order. For each task it posts START before and END after running it, then
 * FINISH once the queue is empty, and the Handler relays these to the Callback. The running flag
 * ties the two sides together: it blocks new tasks and a second execute until the worker clears
 * it.
 */
package com.selnevo.support.framework.singleton;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.selnevo.support.framework.thread.ThreadUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 应用入口
 */
public class ApplicationLoader {

    /**
     * Message.what codes sent by the worker and dispatched in the Handler's switch.
     */
    private static final int START = 1, END = 2, FINISH = 3;


    private static volatile ApplicationLoader instance;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the fully built
     * instance visible to other threads.
     */
    public static ApplicationLoader getInstance() {
        if (instance == null) {
            synchronized (ApplicationLoader.class) {
                if (instance == null) {
                    instance = new ApplicationLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Dropping the handler, the queue and the instance means the next getInstance builds a fresh
     * loader with an empty queue.
     */
    public static void release() {
        if (instance != null) {
            instance.mainHandler = null;
            instance.runnableList = null;
            instance = null;
        }
    }

    private boolean running = false;
    private Queue<Runnable> runnableList;
    private Handler mainHandler;

    private ApplicationLoader() {

    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Refuses while running so nothing joins the queue the worker is draining; the queue is
     * created on first use.
     */
    public boolean addRunnable(Runnable runnable) {
        if (isRunning()) {
            return false;
        }
        if (runnableList == null) {
            runnableList = new LinkedList<>();
        }
        return runnableList.add(runnable);
    }

    /**
     * Returns false and does nothing if already running or nothing is queued.
     */
    public boolean execute(@NonNull final Callback callback) {
        if (isRunning() || runnableList == null || runnableList.size() == 0) {
            return false;
        }
        running = true;

        // The no-argument Handler binds to the calling thread's Looper, so every Callback method
        // runs on the thread that called execute, and that thread needs a Looper.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START:
                        callback.onRunnableStart((Runnable) msg.obj);
                        break;
                    case END:
                        callback.onRunnableEnd((Runnable) msg.obj);
                        break;
                    case FINISH:
                        callback.onFinish();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // poll removes each task as it is taken, so the queue ends empty and another
                // execute needs new addRunnable calls.
                Runnable runnable = runnableList.poll();
                while (runnable != null) {
                    Message message = mainHandler.obtainMessage(START, runnable);
                    mainHandler.sendMessage(message);
                    runnable.run();
                    message = mainHandler.obtainMessage(END, runnable);
                    mainHandler.sendMessage(message);
                    runnable = runnableList.poll();
                }
                // FINISH goes out only after the last END, and running is cleared afterwards, so
                // addRunnable works again from here on.
                mainHandler.sendEmptyMessage(FINISH);
                running = false;
            }
        });
        return true;
    }

    public interface Callback {

        void onRunnableStart(Runnable runnable);

        void onRunnableEnd(Runnable runnable);

        void onFinish();
    }

}
