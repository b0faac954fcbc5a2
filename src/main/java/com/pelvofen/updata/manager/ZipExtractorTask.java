/*
 * Unpacks a zip file into a folder on AsyncTask's background thread and calls the registered
 * callback on the main thread when it succeeds. Entries are written in the zip's order. Directory
 * entries are created as they come, and each file entry creates its own parent folders, so a file
 * does not need a folder entry before it. Any IOException stops the unpacking, leaves what was
 * already written in place, and skips the callback.
 */
package com.pelvofen.updata.manager;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a folder off the main thread, then tells the callback on the main thread.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Boolean> {

	public interface ZipSuccessCallback {
		void zipSuccess();
	}

	private final File input;
	private final File output;
	private final boolean replaceAll;
	/**
	 * When null, nobody is told about success. It is read in onPostExecute, so it only has to be
	 * set before the task finishes.
	 */
	private ZipSuccessCallback callback;

	/**
	 * replaceAll: files already in the folder are overwritten; otherwise they are kept.
	 */
	public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
		this.input = new File(in);
		this.output = new File(out);
		this.replaceAll = replaceAll;
	}

	public void setZipSuccessCallback(ZipSuccessCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			ZipFile zip = new ZipFile(input);
			try {
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File file = new File(output, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Existing files are kept when replaceAll is false. Their content is not
					// compared with the entry's.
					if (file.exists() && !replaceAll) {
						continue;
					}
					// Creates the folders for entries whose folder has no entry of its own in the
					// zip.
					file.getParentFile().mkdirs();
					InputStream in = zip.getInputStream(entry);
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						in.close();
						out.close();
					}
				}
			} finally {
				zip.close();
			}
			return true;
		} catch (IOException e) {
			// Returns false, and any files unpacked so far stay on disk.
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// On failure, or with no callback set, nothing is reported; there is no failure callback.
		if (success && callback != null) {
			callback.zipSuccess();
		}
	}
}
