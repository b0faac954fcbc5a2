/*
 * Service that starts a news sync. updateNews sends an intent with the sync action and an optional
 * subject. onStartCommand runs a NewsSyncListTask from the stored update time, and adds the
 * subject when one is given. The service stays registered on the event bus for its whole life, and
 * a NewsChangeEvent that reaches no subscriber sets the app-wide reloadNews flag.
 */
package com.lanbevo.doctor.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.activity.news.task.NewsSyncListTask;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.utils.UserUtils;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

public class SyncService extends Service {

	public static final String NEWS_SYNC = "com.lanrelor.news.action.SYNC";

	@Override
	public void onCreate() {
		super.onCreate();
		BusProvider.register(this);
	}

	public static void updateNews(Context c) {
		updateNews(c, null);
	}

	public static void updateNews(Context c, String subject) {
		Intent intent = new Intent(c, SyncService.class);
		intent.setAction(NEWS_SYNC);
		// A null subject is stored as a null extra, so onStartCommand reads null back and takes
		// the branch without a subject.
		intent.putExtra("type", subject);
		c.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any exception is swallowed, including the NullPointerException from a null intent, so
		// the method still reaches its return.
		try {
			String action = intent.getAction();
			if (NEWS_SYNC.equals(action)) {
				String subject = intent
						.getStringExtra("type");
				if (subject == null) {
					new NewsSyncListTask(this, this).setParams(UserUtils.newsUpdateTime())
							.request();
				} else {
					new NewsSyncListTask(this, this).setParams(UserUtils.newsUpdateTime(), subject)
							.request();
				}
			}
		} catch (Exception e) {
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Subscribe
	public void deadEvent(DeadEvent event) {
		if (event != null && event.event instanceof Events.NewsChangeEvent) {
			AppContext.reloadNews = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.unregister(this);
	}
}
