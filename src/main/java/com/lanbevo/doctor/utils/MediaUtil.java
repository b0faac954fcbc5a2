/*
 * A single shared instance records microphone audio to a file with a one-minute countdown, and
 * plays audio clips while running a frame animation on the list item being played. record() sets
 * up the shared MediaRecorder and starts a background thread that sends REC_TIME messages to the
 * caller's Handler, one per second, with the seconds left in arg1; it calls stop() when time runs
 * out. stop() and cancle() end the recording and return or delete saveFile. play() and stopMedia()
 * share mediaPlayer, playurl, view and mHolder, so a new play request, or a tap on the clip that
 * is playing, first stops the previous animation and playback.
 */
package com.lanbevo.doctor.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanbevo.doctor.base.adapter.MediaFactoryAdapter;

import java.io.File;
import java.io.IOException;

public class MediaUtil {
	/**
	 * Value placed in Message.what for countdown ticks sent by record(); arg1 carries the seconds
	 * left.
	 */
	public static final int REC_TIME = 100;
	public static final String TAG = "MediaUtil";
	public static final boolean DEBUG = true;
	private MediaPlayer mediaPlayer;
	private MediaRecorder mMediaRecorder;
	private File saveFile;
	/**
	 * Cleared by stop(); the countdown thread checks it before and after each sleep, so no tick is
	 * sent once recording has stopped.
	 */
	private volatile boolean isRunning = false;
	/**
	 * Only the thread stored here keeps ticking; a new record() call replaces it, and the old
	 * thread's loop ends at its next check.
	 */
	private volatile Thread countdown;
	private String playurl;
	private MediaFactoryAdapter.MediaViewHolder<?> mHolder;
	private AnimationDrawable animationDrawable;
	private View view;
	private MediaUtil(){}
	private static MediaUtil mediaUtil = new MediaUtil();
	
	public static MediaUtil getInstance(){
		return mediaUtil;
	}
	
	/**
	 * Throws on a null path or handler. An existing recorder is reset and reused, and the audio is
	 * 3GPP with AMR-NB at 8000 Hz mono. Any file already at path is deleted and recreated. If
	 * prepare or start fails, the recorder is released and set to null and no countdown starts.
	 */
	public void record(String path , final Handler handler){
		if(path == null || handler == null){
			throw new RuntimeException("path or handler is null");
		}
		if(mMediaRecorder != null){
			mMediaRecorder.reset();
		}else{
			mMediaRecorder = new MediaRecorder();
		}
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setAudioSamplingRate(8000);
		mMediaRecorder.setAudioChannels(1);
		saveFile = new File(path);
		if(saveFile.exists()){
			saveFile.delete();
		}
		try {
			saveFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mMediaRecorder.setOutputFile(saveFile.getAbsolutePath());
		try{
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (RuntimeException e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
			return;
		} catch (IOException e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
			return;
		}
		isRunning = true;
		
		// counts down the remaining seconds and stops recording when time is up; a later
		// recording's countdown takes over
		countdown = new Thread(){
			// Decremented before each send, so the first tick carries 59; the tick carrying 0
			// follows a call to stop() about 60 seconds after the start.
			private volatile int times = 60;
			
			public void run() {
				while(isRunning && countdown == this){
					try {
						Thread.sleep(1000);
					}catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(isRunning && countdown == this){
						Message m = handler.obtainMessage();
						m.what = REC_TIME;
						times --;
						if(times < 1){
							mediaUtil.stop();
						}
						m.arg1 = times;
						handler.sendMessage(m);
					}
				}
			}
		};
		countdown.start();
	}
	/**
	 * Synchronized because the countdown thread and the caller can both reach it.
	 * MediaRecorder.stop throws RuntimeException when nothing valid was recorded; catching it lets
	 * release still run. Returns the file from the last record() call.
	 */
	public synchronized File stop(){
		isRunning = false;
		if(mMediaRecorder != null){
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {// nothing recorded yet
				e.printStackTrace();
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		return saveFile;
	}
	public File getFile(){ 
		return saveFile;
	}
	public void cancle(){
		File f = stop();
		f.delete();
	}
	
	/**
	 * Acts only while a clip is playing. It clears the holder's cached animation for playurl and
	 * resets the player so it can be reused.
	 */
	public void stopMedia(){
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			if(mHolder != null){
				mHolder.stopAnimation(mHolder.getCacheAnimationView(playurl));
				mHolder.removeCacheAnimation(playurl);
			}
			mediaPlayer.stop();
			mediaPlayer.reset();
		}

	}



	/**
	 * If url matches the clip now playing, this acts as a toggle and stops it. Otherwise it stops
	 * the previous item's animation, reuses or creates the player, records url and starts this
	 * item's animation. Failures in the animation lookup are only printed, and playback still goes
	 * ahead. On completion the player is released and set to null, so the next call creates a new
	 * one.
	 */
	public void play(String path,final MediaFactoryAdapter.MediaViewHolder<?> holder, final String url) {
        mHolder = holder;
        try {
            if(url!=null && url.equals(playurl) && mediaPlayer != null && mediaPlayer.isPlaying()){//tapping the item that is playing stops it
                view = holder.getCacheAnimationView(url);
                animationDrawable = (AnimationDrawable) view.getBackground();
                holder.removeCacheAnimation(url);
                mediaPlayer.stop();
                mediaPlayer.reset();
                holder.stopAnimation(view);
                return;
            }
            // view still refers to the previously played item at this point; it is reassigned just
            // below.
            holder.stopAnimation(view);//stop the animation of the last played item
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					holder.removeCacheAnimation(playurl);
					mediaPlayer.stop();
				}
                mediaPlayer.reset();
			}else{
				mediaPlayer = new MediaPlayer();
			}
            playurl = url;
            view = holder.getCacheAnimationView(url);
            animationDrawable = (AnimationDrawable) view.getBackground();
            animationDrawable.start();//start the playing animation
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
                    holder.stopAnimation(holder.getCacheAnimationView(url));
                    holder.removeCacheAnimation(url);
					animationDrawable = null;
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			holder.stopAnimation(view);
			holder.removeCacheAnimation(url);
		}
	}

}
