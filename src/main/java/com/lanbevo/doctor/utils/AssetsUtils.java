/*
 * Copies the bundled asset folder "files" onto external storage under AppConfig.H5_DIR the first
 * time the app runs, and can index the copied files by name. initAssets checks a first-run flag
 * kept by HtmlCacheUtils, creates the H5 and image directories, starts a background copy and
 * clears the flag. copyFileOrDir walks the asset tree recursively, mirroring each directory and
 * streaming each leaf through copyFile.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.lanbevo.doctor.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class AssetsUtils {

	public static String FILES = "files";
	
	/**
	 * Set to true by every initAssets call, whether or not a copy runs.
	 */
	public static Boolean isInit = false;

	/**
	 * 
	 * 初始化asset文件夹下面files
	 * @param context
	 */
	public static void initAssets(Context context) {
		isInit = true;
		if(HtmlCacheUtils.isFirst(context)){
			initExternalDir();
			// Read only schedules the copy, so the flag is cleared on the next line before the
			// copy finishes.
			Read(context);
			HtmlCacheUtils.setStatus(context, false);
		}

	}

	/**
	 * 
	 * 异步拷贝asset文件夹下面files文件夹下面文件
	 * @param context application context
	 * 
	 */
	public static void Read(final Context context) {
		Async async = new Async() {

			@Override
			public void doPostExecute(Object result) {

			}

			@Override
			protected Void doInBackground(Void... unused) {
				try {
					AssetsUtils.copyFileOrDir(context, FILES);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

		};
		async.execute();
	}

	public static void copyFileOrDir(Context context, String path) throws IOException {
		AssetManager assetManager = context.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
			// AssetManager.list returns no entries for a plain file, so zero entries is taken as a
			// file; an empty asset directory falls into the same branch.
			if (assets.length == 0) {
				copyFile(context, path);
			} else {
				// Example: path files/js maps to H5_DIR/files/js. mkdir creates a single level,
				// which is enough because each parent is made earlier in the recursion and H5_DIR
				// itself is made by initExternalDir.
				String fullPath = AppConfig.H5_DIR + File.separator + path;
				File dir = new File(fullPath);
				if (!dir.exists())
					dir.mkdir();
				for (int i = 0; i < assets.length; ++i) {
					copyFileOrDir(context, path + File.separator + assets[i]);
				}
			}	
		
		} catch (IOException ex) {
			Log.e("tag", "I/O Exception", ex);
		}
	}


    private static void copyFile(Context context, String filename) {
		// Without mounted external storage the file is skipped with no log.
		if (isHaveSDCard()) {
			AssetManager assetManager = context.getAssets();
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(filename);
			    String newFileName = AppConfig.H5_DIR + File.separator+ filename;
				out = new FileOutputStream(newFileName);
				byte[] buffer = new byte[1024];
				int read;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
				AdapterUtils.closeStream(in);
				AdapterUtils.closeStream(out);
			}
		}

	}

	private static boolean isHaveSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Maps each file's bare name to its path, walking subdirectories depth first. Files with the
	 * same name in different folders overwrite each other, and the last one visited wins. A
	 * missing root yields an empty map.
	 */
	public static HashMap<String, String> getAssetsFiles(File f) {
		HashMap<String, String> fileMaps = new HashMap<String, String>();
		getFiles(f, fileMaps);
		return fileMaps;
	}

	private static void getFiles(File f, HashMap<String, String> fileMaps) {

		if (f.exists()) {
			if (f.isFile()) {
				fileMaps.put(f.getName(), f.getPath());
			} else if (f.isDirectory()) {
				File files[] = f.listFiles();
				for (int i=0; i < files.length; i++) {
					getFiles(files[i], fileMaps);
				}
			}
		}
	}
	
	/**
	 * Creates H5_DIR and IMAGE_DIR with any missing parents, but only when external storage is
	 * mounted.
	 */
	public static void initExternalDir(){
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			File h5 = new File(AppConfig.H5_DIR);
			if (!h5.exists()) {
				h5.mkdirs();
			}
			File image = new File(AppConfig.IMAGE_DIR);
			if(!image.exists()){
				image.mkdirs();
			}
		}
	}

}
