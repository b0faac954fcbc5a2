/*
 * Sends one request to the app's server and turns the reply into an AppResponse, or into an
 * AppHttpException whose message is ready to show. The constructor fixes the url once: a stored
 * server_url preference wins, otherwise the url property of the raw config resource is used.
 * Callers build the JSON envelope with getRequestParams, turn it into text, and pass it to post.
 * post writes that text either as the whole body or as the first part of a multipart body,
 * followed by the files. part writes the multipart headers and copy moves the bytes; post uses
 * both.
 */
package com.pelvofen.httpclient.client;

import android.content.Context;
import android.text.TextUtils;

import com.pelvofen.httpclient.R;
import com.pelvofen.httpclient.adapter.AppResponse;
import com.pelvofen.httpclient.exception.AppHttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts every api to one url: the server_url setting when one is stored, else the url of
 * raw/http_config. The body is {"api", "S", "params"} as JSON, or multipart (part "json", then one
 * part "file" a file) when files go with it.
 */
public class HttpClient {

    public static final Object mLock = new Object();

    private static final String KEY_SERVER_URL = "server_url";

    /**
     * Only the application context is kept, so a client that is held for a long time never keeps
     * an Activity alive.
     */
    private Context context;

    /**
     * Fixed at construction, so changing the server_url preference later does not affect a client
     * that already exists.
     */
    private String url;

    public HttpClient(Context context) {
        this.context = context.getApplicationContext();
        // The preferences file is named after the package. An absent or empty value falls through
        // to the config resource.
        url = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, null);
        if (TextUtils.isEmpty(url)) {
            Properties props = new Properties();
            // A failed read leaves props empty and url null. The first post then fails in new URL,
            // and that failure is reported with the general I/O message.
            try {
                InputStream in = context.getResources().openRawResource(R.raw.http_config);
                props.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            url = props.getProperty("url");
        }
    }

    /**
     * A null session is sent as an empty string, so the S key is always present. Under org.json,
     * putting a null params removes the key instead.
     */
    public JSONObject getRequestParams(String apiName, JSONObject params, String session) {
        JSONObject json = new JSONObject();
        try {
            json.put("api", apiName);
            json.put("S", session == null ? "" : session);
            json.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Blocks until the whole reply has been read, so it has to run off the main thread, where
     * Android refuses network access.
     */
    public AppResponse post(String json, List<File> files) throws AppHttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 seconds to connect and 30 seconds for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out;
            // A null or empty file list sends the JSON text as the whole body.
            if (files == null || files.isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                out = conn.getOutputStream();
                out.write(json.getBytes("UTF-8"));
            } else {
                // The boundary is unique per request because it is taken from the clock in
                // milliseconds. It must not occur inside the bytes of any part.
                String boundary = "----pelvofen" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                out = conn.getOutputStream();
                part(out, boundary, "name=\"json\"", "application/json; charset=UTF-8");
                // The CRLF ends the json part so that the next boundary line starts on a line of
                // its own.
                out.write((json + "\r\n").getBytes("UTF-8"));
                for (File file : files) {
                    part(out, boundary, "name=\"file\"; filename=\"" + file.getName() + "\"",
                            "application/octet-stream");
                    InputStream in = new FileInputStream(file);
                    copy(in, out);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The closing boundary with the trailing "--" marks the end of the body.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            // Closing the stream completes the request body. getResponseCode then sends the
            // request and waits for the status.
            out.close();
            // Any status other than 200 is a failure, including other 2xx codes, and it carries no
            // cause.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AppHttpException(context.getString(R.string.http_status_code_error), null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new AppResponse(body.toString("UTF-8"));
        } catch (ConnectException e) {
            throw new AppHttpException(context.getString(R.string.network_not_connected), e);
        } catch (SocketException | SocketTimeoutException e) {
            throw new AppHttpException(context.getString(R.string.socket_exception_error), e);
        } catch (IOException e) {
            throw new AppHttpException(context.getString(R.string.io_exception_error), e);
        } finally {
            // Disconnects after success and after failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes the boundary line and the headers of one part, ending with the blank line after which
     * the part's bytes follow.
     */
    private static void part(OutputStream out, String boundary, String name, String type)
            throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + name
                + "\r\nContent-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
    }

    /**
     * Copies until the end of the stream and closes neither stream; the caller closes them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
