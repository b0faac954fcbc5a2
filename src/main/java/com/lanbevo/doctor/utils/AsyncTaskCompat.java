/*
 * Starts an AsyncTask on the shared thread pool instead of the default serial executor, so several
 * tasks, such as image downloads, run in parallel.
 */
package com.lanbevo.doctor.utils;

import android.os.AsyncTask;

/**
 * Runs tasks on the thread pool, so they run side by side.
 */
public class AsyncTaskCompat {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
