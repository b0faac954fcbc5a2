/*
 * Base for parameterless background tasks: onPostExecute forwards to doPostExecute on the UI
 * thread, passing the Void result, which can only be null.
 */
package com.lanbevo.doctor.utils;

import android.os.AsyncTask;

/**
 * 异步
 *
 */
abstract class Async extends AsyncTask<Void, Void, Void> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        doPostExecute(result);
        super.onPostExecute(result);
    }

    public abstract void doPostExecute(Object result);
}
