/*
 * Request tied to an Activity. Its finish runs the base delivery and then adds user feedback: a
 * success toast, or a call to the failure handler.
 */
package com.pelvofen.httpclient.abs;

import android.app.Activity;
import android.widget.Toast;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpResult;

import org.json.JSONObject;

/**
 * A request made from an Activity. Nothing is delivered once the Activity is gone. On success the
 * callback's getSuccess string is toasted; on failure the request's RequestFail, else the
 * Application's, gets the getError string or the server's message.
 */
public abstract class AbsAppHttpRequest<T extends AppHttpResult, V> extends
        AbsAppContextHttpRequest<T, V> {

    /**
     * Builds the request JSON in place of HttpClient.getRequestParams when set.
     */
    public interface ParamsConverter {
        JSONObject convert(String apiName, JSONObject params, String session);
    }

    protected ParamsConverter mConverter;

    private RequestFail requestFail;

    public AbsAppHttpRequest(Activity activity, RequestCallback<V> callback) {
        super(activity, callback);
    }

    public void setRequestFail(RequestFail requestFail) {
        this.requestFail = requestFail;
    }

    @Override
    protected void finish(int code, String message, V value) {
        Activity activity = (Activity) reference.get();
        // A collected Activity gets neither the callbacks nor a toast, so a closed screen is never
        // touched.
        if (activity == null) {
            return;
        }
        super.finish(code, message, value);
        if (code == 200) {
            int success = callback.getSuccess();
            if (success > 0) {
                Toast.makeText(activity, activity.getString(success), Toast.LENGTH_SHORT).show();
            }
        } else {
            // When getError(code) returns 0, the server's M text is shown instead; for example, a
            // code of 401 with no mapped string shows the server's message.
            int error = callback.getError(code);
            String text = error > 0 ? activity.getString(error) : message;
            // Without a per-request handler, the Application must supply a non-null RequestFail,
            // or the call below throws.
            RequestFail fail = requestFail != null ? requestFail
                    : ((AbsHttpContext) activity.getApplicationContext()).getRequestFail();
            // isFinishing is passed so the handler can tell whether the screen is closing.
            fail.fail(activity.isFinishing(), activity, code, text);
        }
    }
}
