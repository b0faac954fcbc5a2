/*
 * Base class of every request. request checks preRequest and calls beforeRequest. Then, on a new
 * thread, it runs httpRequest, getParse and, for code 200, callback.parse, and it posts the
 * outcome to the main Looper, where finish delivers it. The Context is held weakly, so a pending
 * request does not keep a screen alive. The HTTP client and the session come from the Application,
 * which must be an AbsHttpContext. Subclasses supply the params, the parsing and the precondition.
 */
package com.pelvofen.httpclient.abs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvofen.httpclient.R;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpResult;
import com.pelvofen.httpclient.adapter.AppResponse;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * A request made from any Context. The call and the parsing run on a worker thread; the callback
 * then gets finishRequest (what = R, obj = message) and, on success, result on the main thread.
 * A failure is reported through finishRequest only.
 */
public abstract class AbsAppContextHttpRequest<T extends AppHttpResult, V> {

    protected WeakReference<Context> reference;

    protected RequestCallback<V> callback;

    public AbsAppContextHttpRequest(Context context, RequestCallback<V> callback) {
        this.reference = new WeakReference<Context>(context);
        this.callback = callback;
    }

    public HttpClient getHttpClient() {
        Context context = reference.get();
        // Returns null once the Context has been collected. The cast throws ClassCastException if
        // the Application is not an AbsHttpContext.
        return context == null ? null
                : ((AbsHttpContext) context.getApplicationContext()).getHttpClient();
    }

    public String getSession() {
        Context context = reference.get();
        return context == null ? null
                : ((AbsHttpContext) context.getApplicationContext()).getSession();
    }

    public void request() {
        if (!preRequest()) {
            return;
        }
        callback.beforeRequest();
        // Created on the calling thread but bound to the main Looper, so finish runs on the UI
        // thread whichever thread called request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 marks any local failure; a code from the server replaces it.
                int code = -1;
                String message;
                V value = null;
                try {
                    T ret = getParse(httpRequest());
                    code = ret.getCode();
                    message = ret.getMessage();
                    // Other codes skip parsing, so value stays null and only finishRequest hears
                    // of them.
                    if (code == 200) {
                        value = callback.parse(ret.getJson());
                    }
                } catch (AppHttpException e) {
                    code = -1;
                    message = e.getMessage();
                } catch (AppPaserException e) {
                    code = -1;
                    message = getString(R.string.http_exception_error);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = -1;
                    message = getString(R.string.app_run_code_error);
                }
                // Copied into finals so the posted Runnable can capture them.
                final int c = code;
                final String m = message;
                final V v = value;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(c, m, v);
                    }
                });
            }
        }).start();
    }

    private String getString(int resId) {
        Context context = reference.get();
        // Gives empty text when the Context has been collected.
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Main thread: hands the outcome to the callback.
     */
    protected void finish(int code, String message, V value) {
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = message;
        callback.finishRequest(msg);
        // finishRequest always runs first, on success or failure; result follows only for 200.
        if (code == 200) {
            callback.result(value);
        }
    }

    public abstract JSONObject getParams();

    public abstract T getParse(AppResponse res) throws AppPaserException;

    /**
     * False means no request is made.
     */
    public abstract boolean preRequest();

    public abstract AppResponse httpRequest() throws AppHttpException;
}
