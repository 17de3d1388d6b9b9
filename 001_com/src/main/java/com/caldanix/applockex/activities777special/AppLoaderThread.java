package com.caldanix.applockex.activities777special;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the labels and icons of LockList's apps off the UI thread, then puts them in the cache
 * and refreshes the list on the UI thread.
 */
final class AppLoaderThread extends Thread {
	final LockList list;
	private List apps;
	private volatile boolean cancelled;

	AppLoaderThread(LockList list) {
		super("AppLoaderThread");
		this.list = list;
	}

	void load(List apps) {
		this.apps = new ArrayList(apps);
		start();
	}

	void cancel() {
		cancelled = true;
		interrupt();
	}

	@Override
	public void run() {
		final List<AppCacheEntry> loaded = new ArrayList<AppCacheEntry>();
		for (Object o : apps) {
			if (cancelled) {
				return;
			}
			loaded.add(new AppCacheEntry((ApplicationInfo) o, list.packageManager));
		}
		list.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				for (AppCacheEntry entry : loaded) {
					list.appCache.put(entry);
				}
				list.appAdapter.notifyDataSetChanged();
				LockList.markListLoaded(list);
				LockList.hideProgress(list);
			}
		});
	}
}
