package com.caldanix.applockex.activities777special;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** Label and icon of one installed app; icon == LockList.defaultIcon marks the placeholder. */
final class AppCacheEntry {
	final String packageName;
	CharSequence label;
	Drawable icon;

	/** Reads the app's label and icon from the package manager. */
	AppCacheEntry(ApplicationInfo info, PackageManager packageManager) {
		packageName = info.packageName;
		label = info.loadLabel(packageManager);
		icon = info.loadIcon(packageManager);
	}
}
