package com.selnevo.support.framework.thread;

/**
 * 有些操作后需要在主线程回调。
 */
public interface CallbackRunnable extends Runnable {
    /**
     * 启动线程前的动作
     * 方法会在主线程中执行。
     */
    void onStart();

    /**
     * run()方法后的动作
     * 方法会在主线程中执行。
     */
    void onFinish();
}
