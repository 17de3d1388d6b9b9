/*
 * Main-thread dispatcher for LockList. It reads an optional package name from bundle key "p", then
 * loads the list, queues or applies package changes, switches filters, passes settings maps to the
 * adapter, or ends loading. Loading takes two steps: message 1 marks the list as loading and
 * always posts 9, and 9 finishes loading and replays the package changes queued in pendingPackages
 * in the meantime.
 */
package com.caldanix.applockex.activities777special;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes LockList work by message.what: 1 load, 3/5 package removed/added, 4 filter, 7 settings,
 * 8 cache clear, 9 loader and receiver state, 11 protection.
 */
final class LockListHandler extends Handler {
	final LockList list;

	LockListHandler(final LockList lockList) {
		list = lockList;
	}

	public final void handleMessage(final Message message) {
		final Bundle bundle = message.getData();
		List offeredApps;
		Map settings;
		String changedPackage = null;
		// Only the package-change cases use this name; the other cases ignore it.
		if (bundle != null)
			changedPackage = bundle.getString("p");

		switch (message.what) {
		case LockList.MSG_POPULATE_LIST:
			offeredApps = null;
			// message 9 below ends the loading state
			LockList.setLoading(list);
			// On first load, startLoading gets null. Otherwise the apps are loaded and applied
			// first.
			if (!list.firstLoad) {
				offeredApps = list.loadApps(0);
				LockList.reconcileWithCache(list, offeredApps);
			}
			LockList.startLoading(list, offeredApps, list.filterMode);
			list.handler.sendEmptyMessage(9);
			break;
		case LockList.MSG_PACKAGE_REMOVED:
		case LockList.MSG_PACKAGE_ADDED:
			// While loading, package changes wait in pendingPackages; otherwise the cache is
			// updated and the list reloaded.
			if (list.loading) {
				// The map holds one entry per package. If a package is removed and then re-added
				// during a load, only the last change, added, is replayed.
				list.pendingPackages.put(changedPackage, Boolean.valueOf(message.what == LockList.MSG_PACKAGE_ADDED));
			} else {
				list.updateCachedPackage(changedPackage, message.what == LockList.MSG_PACKAGE_ADDED);
				list.handler.sendEmptyMessage(LockList.MSG_POPULATE_LIST);
			}
			break;
		case LockList.MSG_FILTER_APPS:
			// Filter 4 is tracked apart from filterMode, in lastFilter, and triggers a rebuild
			// only when it differs from the last one. Other values switch filterMode unless it is
			// unchanged, and a non-zero arg2 forces the switch anyway.
			if (message.arg1 == 4) {
				if (message.arg1 != list.lastFilter) {
					list.lastFilter = message.arg1;
					list.appAdapter
							.rebuild();
				}
			} else if (message.arg1 != list.filterMode
					|| message.arg2 != 0) {
				list.filterMode = message.arg1;
				list.appAdapter.setFilterMode(list.filterMode);
			}

			break;
		case 7:
			settings = (Map) message.obj;
			if (settings != null)
				list.appAdapter
						.updateSettings(settings);
			break;
		case 8:
			// Posting 9 after the cache is cleared runs the receiver and loading bookkeeping
			// again.
			list.clearAppCache();
			list.handler.sendEmptyMessage(9);
			break;
		case 9:
			if (!list.appCache.isEmpty()
					&& list.reloadPending) {
				list.unregisterPackageReceiver();
				list.stopLoaderThread();
				list.clearPendingPackages();
			}
			if (list.loading) {
				list.finishLoading();
				// replay the package changes that arrived meanwhile
				for (String packageName : (Set<String>) list.pendingPackages
						.keySet()) {
					// The identity check against Boolean.TRUE holds because entries are stored
					// through Boolean.valueOf, which returns the shared constant.
					if (list.pendingPackages.get(packageName) == Boolean.TRUE)
						LockList.postPackageChange(list,
								Intent.ACTION_PACKAGE_ADDED,
								packageName);
					else
						LockList.postPackageChange(list,
								Intent.ACTION_PACKAGE_REMOVED,
								packageName);
				}
				// The queue is emptied after the replay so the same changes are not replayed again
				// at a later 9.
				list.pendingPackages.clear();
				break;
			}
			if (!list.loading) {
				list.registerPackageReceiver();
				break;
			}
			if (list.reloadPending) {
				list.unregisterPackageReceiver();
				list.stopLoaderThread();
			}
			if (!list.loading)
				list.registerPackageReceiver();
			break;
		case 11:
			settings = (Map) message.obj;
			if (settings != null)
				list.appAdapter
						.updateSettings(settings);
			break;
		}
	}
}
