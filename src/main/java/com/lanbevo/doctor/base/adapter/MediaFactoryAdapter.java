/*
 * Extends the multi-type list adapter so that rows showing audio items can be tapped to play a
 * file, downloading it first when it is not yet in the media directory. Each row's MediaViewHolder
 * looks for a local file named from the encoded URL with an .amr suffix; if it exists it is played
 * through the adapter's MediaUtil, otherwise the row's progress view is shown and a
 * DownloadMediaTask fetches the file and then plays it. Two URL-keyed maps on the adapter remember
 * which progress and animation views belong to a running download or playback, so that rebinding a
 * recycled row can restore that state. clean stops playback and empties both maps.
 */
package com.lanbevo.doctor.base.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.ui.MediaTypeViewUrlListenter;
import com.lanbevo.doctor.utils.AdapterUtils;
import com.lanbevo.doctor.utils.DownLoadUitl;
import com.lanbevo.doctor.utils.MediaUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.pelvofen.httpclient.R;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 通用的媒体样式(语音/视频)等相同样式相同行为的adapter
 *
 * note:在showItemType是某种的viewType时实现 {@link MediaFactoryAdapter.MediaViewHolder}
 * 即可快速实现点击很快,下载,播放语音的功能
 * <p/>
 * ps:{@link MediaFactoryAdapter.MediaViewHolder}
 * 里面的时间方法均在ui线程中执行.
 */
// 统一使用android:16
@TargetApi(16)
public abstract class MediaFactoryAdapter<E extends MediaTypeViewUrlListenter> extends MultiTypeFactoryAdapter<E> {

	private MediaUtil mediaUtil = MediaUtil.getInstance();
	// 记录正在加载的媒体
	private HashMap<String, View> loadProgress = new HashMap<String, View>();
	// 记录那在播放的媒体
	private HashMap<String, View> animationViews = new HashMap<String, View>();
	/**
	 * While this is true, every download waits 5000 ms on the background thread before reporting
	 * its result.
	 */
	private static final boolean SLEEP = true;// 测试sleep的开关

	public MediaFactoryAdapter(Context context, List<E> items) {
		super(context, items);
	}

	public MediaUtil getMediaUtil() {
		return mediaUtil;
	}

	// 让使用此模块的人员掉用
	public void clean() {
		mediaUtil.stopMedia();
		animationViews.clear();
		loadProgress.clear();
	}

	/**
	 * @return MediaDir 存放媒体的位置
	 */
	abstract protected File getMediaDir();

	/**
	 * viewType为"1"时的缺省动画资源
	 *
	 * @return the default background of {@link MediaViewHolder#getAnimationView()}
	 */
	abstract protected int getLeftAnimation();

	/**
	 * 其他viewType时的缺省动画资源
	 *
	 * @return the default background of {@link MediaViewHolder#getAnimationView()}
	 */
	abstract protected int getRightAnimation();


	/**
	 * 下载异步任务
	 */
	private static class DownloadMediaTask extends AsyncTask<String, Void, Message> {

		private MediaUtil mediaUtil;
		/**
		 * A weak reference, so a pending download does not keep the holder alive; if the holder is
		 * gone, doInBackground's NullPointerException is caught, the result is null and a failure
		 * toast is shown.
		 */
		private WeakReference<MediaViewHolder<?>> target;

		public DownloadMediaTask(MediaViewHolder<?> h) {
			target = new WeakReference<MediaViewHolder<?>>(h);
			mediaUtil = h.getTarget().getMediaUtil();
		}

		@Override
		protected Message doInBackground(String... params) {
			String url = params[0];
			Message message;
			try {
				File f = DownLoadUitl.getVoiceFileFromNet(url, target.get().getTarget().getMediaDir());
				if (SLEEP)
					Thread.sleep(5000);
				// A null file becomes a null Message, which onPostExecute treats as a failed
				// download; on success obj pairs the local path at index 0 with the URL at index
				// 1.
				message = f == null ? null : Message.obtain();
				if (message != null) {
					message.what = 1;
					message.obj = new String[]{f.getAbsolutePath(), url};
				}
			} catch (Exception e) {
				message = null;
				e.printStackTrace();
			}
			return message;
		}

		@Override
		protected void onPostExecute(Message result) {
			super.onPostExecute(result);
			if (result == null) {
				Toaster.show(AppContext.getAppContext(), "下载失败");
			} else {
				String[] paths = (String[]) result.obj;
				// Both the path and the URL must be non-empty before anything is played.
				if (!TextUtils.isEmpty(paths[0]) && !TextUtils.isEmpty(paths[1])) {
					// The progress view is hidden before playback starts, because
					// animationViewStatus only starts the animation while no progress view is
					// visible.
					dismiss(paths[1]); // 隐藏进度条
					mediaUtil.play(paths[0], target.get(), paths[1]);
				} else {
					Toaster.show(AppContext.getAppContext(), "下载失败");
				}
			}
		}

		private void dismiss(String url) {
			try {
				// Looks up the progress view stored under this URL rather than the holder's
				// current one, because the row may have been rebound to another item during the
				// download.
				View v = target.get().getTarget().loadProgress.get(url);
				if (v != null) {
					ViewUtils.setGone(v, true);
					// Clearing the URL tag marks the view as no longer downloading, so
					// progressStatus will not show it again for this URL.
					v.setTag(R.string.app_name, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * note : 覆写了init(E item, int position, MultiTypeFactoryAdapter adapter)方法
	 * <p/>
	 * ps:如果需要自定义动画,最好掉用 {@link #progressStatus(String)} 和
	 * {@link #animationViewStatus(String, View, View)}来替换类似的逻辑
	 */
	public static abstract class MediaViewHolder<E extends MediaTypeViewUrlListenter> implements
			MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<E> {

		/**
		 * A weak reference, so getTarget can return null once the adapter is gone; every helper
		 * below checks for that.
		 */
		private WeakReference<MediaFactoryAdapter<E>> target;

		public MediaViewHolder(MediaFactoryAdapter<E> adapter) {
			target = new WeakReference<MediaFactoryAdapter<E>>(adapter);
		}

		@Override
		public void init(E item, int position, MultiTypeFactoryAdapter<?> adapter) {
			// Rebinds only when the adapter is a MediaFactoryAdapter; with any other adapter the
			// row is left unbound and gets no click listener.
			if (adapter instanceof MediaFactoryAdapter) {
				init(item, position, (MediaFactoryAdapter<?>) adapter);
			}
		}

		public void init(E item, final int position, final MediaFactoryAdapter<?> adapter) {
			// 与之相关联的View 默认是扬声器
			final View animationView = getAnimationView();
			final String url = item.getUrl();

			if (animationView == null)
				throw new NullPointerException("getAnimationView was null");
			// 展示的View 跟Item一样大
			View root = getRootView();
			if (root == null)
				throw new NullPointerException("getRootView was null");

			// The progress state is restored first, because animationViewStatus checks
			// progressVisible and must not start the animation while a download is showing.
			progressStatus(url);
			animationViewStatus(url, getCacheAnimationView(url),animationView);
			// 设置点击事件
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// For example, a URL is stored as its AdapterUtils.encode form plus ".amr"
						// inside getMediaDir, and the download is expected to save it under the
						// same name.
						File voiceFile = new File(adapter.getMediaDir(), AdapterUtils.encode(url) + ".amr");
						// 若本地SD中存在语音文件，则开始播放
						if (voiceFile.exists()) {
							voiceFile.setLastModified(System.currentTimeMillis());
							MediaFactoryAdapter<E> t = getTarget();
							// 加入播放列表,用来恢复
							putAnimation(url, animationView);
							// Tagging the view with the URL under the app_name key lets
							// animationViewStatus recognise it after recycling as the view playing
							// this URL.
							animationView.setTag(R.string.app_name, url);
							t.getMediaUtil().play(voiceFile.getAbsolutePath(), MediaViewHolder.this, url);
						} else {
							// 是否正在下载
							if (progressVisible()) {
								// 正在下载时不重复下载
							} else {
								// 加入下载队列,用来恢复
								animationView.setTag(R.string.app_name, url);
								// The progress view is tagged and stored under the URL before the
								// task starts, so dismiss and progressStatus can find it later
								// even if the row is reused.
								progress().setTag(R.string.app_name, url);
								putProgress(url, progress());
								putAnimation(url, animationView);
								// 异步下载文件
								new DownloadMediaTask(MediaViewHolder.this).execute(url);
								// 显示进度条
								ViewUtils.setGone(progress(), false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});
		}

		// 判断进度条是否可见
		private boolean progressVisible() {
			View p = progress();
			// Throws NullPointerException if progress() returns null.
			return p.getVisibility() == View.VISIBLE;
		}

		// 把正在播放引起效果的动画设置为正常显示
		@SuppressWarnings("deprecation")
		public void stopAnimation(View view) {
			if (view != null) {
				// The background must be an AnimationDrawable, otherwise this cast throws
				// ClassCastException.
				AnimationDrawable a = (AnimationDrawable) view.getBackground();
				a.stop();
				// setBackground exists from API 16; older versions use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > 15) {
					view.setBackground(null);
				} else {
					view.setBackgroundDrawable(null);
				}
				view.setTag(R.string.app_name, null);
				// This is the plain tag, not the app_name key cleared above; animationViewStatus
				// sets it to the view type as a string, so it must be set before this call or
				// toString throws.
				String tag = view.getTag().toString(); // 设置缺省的扬声器图标
				// View type "1" gets the left default icon and any other type gets the right one;
				// nothing is set if the adapter is gone.
				if ("1".equals(tag) && getTarget() != null)
					view.setBackgroundResource(getTarget().getLeftAnimation());
				else if (getTarget() != null)
					view.setBackgroundResource(getTarget().getRightAnimation());
			}
		}

		// 如果此adapter是空的返回null
		public View getCacheAnimationView(String url) {
			// Returns null when the URL is null or the adapter has been collected.
			if (url != null && getTarget() != null && getTarget().animationViews != null)
				return getTarget().animationViews.get(url);
			return null;
		}

		// 防止内存中一直存在
		public void removeCacheAnimation(String url) {
			if (url != null && getTarget() != null && getTarget().animationViews != null)
				getTarget().animationViews.remove(url);
		}

		// 设置AnimationView的样式
		@SuppressWarnings("deprecation")
		private void animationViewStatus(String url, View cachedView,View animationView) {
			AnimationDrawable ani = (AnimationDrawable) animationView.getBackground();
			// The cached view still carrying this URL under the app_name key means this item is
			// playing, so the current view is stored under the URL and its animation resumes.
			if (cachedView != null && url.equals(cachedView.getTag(R.string.app_name))) {
				// The plain tag records the view type as a string, which stopAnimation later reads
				// to choose the default icon.
				animationView.setTag(String.valueOf(getViewType()));
				putAnimation(url, animationView);
				if (!progressVisible()) {
					ani.start();
				}
			} else {
				// Otherwise any animation left over from a recycled row is stopped and replaced
				// with this holder's default resource.
				ani.stop();
				if (Build.VERSION.SDK_INT > 15) {
					animationView.setBackground(null);
				} else {
					animationView.setBackgroundDrawable(null);
				}
				animationView.setTag(String.valueOf(getViewType()));
				animationView.setBackgroundResource(getAnimationRes());
			}
		}

		// 判断是否正在下载
		private void progressStatus(String url) {
			if (url != null && getTarget() != null && getTarget().loadProgress != null) {
				View pp = getTarget().loadProgress.get(url);
				View p = progress();
				if (p == null) {
					throw new NullPointerException("progress return can't null");
				}
				// The stored progress view is shown only while it is still tagged with this URL;
				// otherwise this row's own progress view is hidden.
				if (pp != null && url.equals(pp.getTag(R.string.app_name))) {
					ViewUtils.setGone(pp, false);
				} else {
					ViewUtils.setGone(p, true);
				}
			}
		}

		// 获取
		public MediaFactoryAdapter<E> getTarget() {
			// Returns null once the adapter has been garbage-collected.
			return target.get();
		}

		// 如果 此adapter不为空把对应Url的进度条view加入
		private void putProgress(String url, View p) {
			if (getTarget() != null && getTarget().loadProgress != null) {
				getTarget().loadProgress.put(url, p);
			}
		}

		// 如果 此adapter不为空把对应Url的AnimationView view加入
		private void putAnimation(String url, View animationView) {
			if (getTarget() != null && getTarget().animationViews != null) {
				getTarget().animationViews.put(url, animationView);
			}
		}

		/**
		 * Auto-get the start Animation if the status has request
		 *
		 * @return the view tha is playing animation
		 */
		// UI设计来配置
		abstract protected View getAnimationView();

		// UI设计来配置
		abstract protected int getViewType();

		// UI设计来配置
		abstract protected int getAnimationRes();

		// UI设计来配置
		abstract protected View getRootView();

		// UI设计来配置
		abstract protected View progress();

	}
}
