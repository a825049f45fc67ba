/*
 * Starts each runnable on its own new thread, not a pool, and returns at once.
 */
package com.sellenex.base_function;

public class ThreadUtils {

    /**
     * 在新线程中执行
     */
    public static void newThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
