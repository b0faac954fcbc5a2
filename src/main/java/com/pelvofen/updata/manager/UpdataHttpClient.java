/*
 * Talks to the update server. getUpdataInfo posts the version details from an UpdateConfig as a
 * JSON envelope to config.getUrl() and returns the raw reply text. downloadUpdataFile streams a
 * file to disk while posting progress to a Handler. Both open their connection through open, which
 * sets the timeouts, and both read through copy. copy reports progress only when it is given a
 * handler and a known length.
 */
package com.pelvofen.updata.manager;

import android.os.Handler;

import com.pelvofen.updata.manager.exception.UpdataHttpException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update check (one POST on the app's protocol) and the download of the update files.
 */
public final class UpdataHttpClient {

	/**
	 * In milliseconds; used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15 * 1000;
	// messages of downloadUpdataFile, as the update services read them
	private static final int UPDATA_SIZE = 1;
	private static final int DOWN_LOAD_COMPLETE = 3;

	private UpdataHttpClient() {
	}

	/**
	 * Posts {"api": api_name, "S": "", "params": {...}} to the url of http_config and returns the
	 * answer's text.
	 */
	public static String getUpdataInfo(UpdateConfig config) throws UpdataHttpException {
		try {
			JSONObject params = new JSONObject();
			params.put("software_id", config.getSoftwareId());
			params.put("app_key", config.getAppKey());
			params.put("app_version", config.getAppVersionNum());
			params.put("zip_version", config.getZipVersionNum());
			params.put("driver_id", config.getDriver_id());
			JSONObject body = new JSONObject();
			body.put("api", config.getApiName());
			// The session is empty, so the check is made without a login.
			body.put("S", "");
			body.put("params", params);

			HttpURLConnection conn = open(config.getUrl());
			try {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
				// Any status other than 200 fails with the code in the message. This exception is
				// not an IOException, so it passes through the catches below unchanged.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new UpdataHttpException("检查更新失败：服务器返回 " + conn.getResponseCode(), null);
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				// A total of 0 and a null handler turn off progress reporting.
				copy(in, text, 0, null);
				in.close();
				return text.toString("UTF-8");
			} finally {
				// Disconnects even when the status check throws.
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new UpdataHttpException("检查更新失败：网络连接错误", e);
		} catch (JSONException e) {
			throw new UpdataHttpException("检查更新失败", e);
		}
	}

	/**
	 * Downloads url into file; sends what=1 (arg1 total, arg2 done) while loading and what=3 at
	 * the end.
	 */
	public static void downloadUpdataFile(String url, File file, Handler handler) throws Exception {
		// No request method is set, so this is a GET. It blocks the calling thread until the file
		// is complete.
		HttpURLConnection conn = open(url);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// A status other than 200 throws before the file is created or truncated.
				throw new IOException("http status " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				// getContentLength is -1 when the server sends no length. In that case no progress
				// messages are sent, only the final one.
				copy(in, out, conn.getContentLength(), handler);
			} finally {
				// Both streams are closed even when copying fails. The exception then propagates
				// and no completion message is sent.
				in.close();
				out.close();
			}
		} finally {
			conn.disconnect();
		}
		// Sent only after a complete download, once the connection has been released.
		handler.sendEmptyMessage(DOWN_LOAD_COMPLETE);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	// reports progress each whole percent when the total is known
	private static void copy(InputStream in, OutputStream out, int total, Handler handler) throws IOException {
		byte[] buf = new byte[8192];
		int done = 0;
		int percent = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			done += n;
			// Example with a total of 200000: the first read of 8192 bytes gives 819200 / 200000 =
			// 4, so a message is sent with arg2 8192 and percent becomes 4. Reads that do not
			// reach the next whole percent send nothing, so there are at most 100 messages. The
			// 100L keeps done * 100 from overflowing an int for files above about 21 MB.
			if (handler != null && total > 0 && (int) (done * 100L / total) > percent) {
				percent = (int) (done * 100L / total);
				handler.sendMessage(handler.obtainMessage(UPDATA_SIZE, total, done));
			}
		}
	}
}
