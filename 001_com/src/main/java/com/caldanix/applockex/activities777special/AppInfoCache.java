package com.caldanix.applockex.activities777special;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LockList's labels and icons by package name. It takes entries only while LockList is alive
 * (activate in onCreate, deactivate in onDestroy), so a late loader cannot refill it.
 */
final class AppInfoCache {
	private final Map<String, AppCacheEntry> entries = new LinkedHashMap<String, AppCacheEntry>();
	private boolean active;

	AppInfoCache(LockList list) {
	}

	synchronized void activate() {
		active = true;
	}

	/** Empties the cache and lets the icons go. */
	synchronized void deactivate() {
		active = false;
		clear();
	}

	synchronized AppCacheEntry getEntry(String packageName) {
		return entries.get(packageName);
	}

	synchronized boolean isEmpty() {
		return entries.isEmpty();
	}

	/** A copy, so the cache may change while the names are walked. */
	synchronized Collection<String> packageNames() {
		return new ArrayList<String>(entries.keySet());
	}

	synchronized void put(AppCacheEntry entry) {
		if (active) {
			entries.put(entry.packageName, entry);
		}
	}

	synchronized void remove(String packageName) {
		entries.remove(packageName);
	}

	synchronized void clear() {
		for (AppCacheEntry entry : entries.values()) {
			if (entry.icon != null) {
				entry.icon.setCallback(null);
			}
		}
		entries.clear();
	}
}
