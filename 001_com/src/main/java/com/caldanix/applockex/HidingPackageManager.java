/*
 * Package manager that answers one fixed package name with a new, empty ApplicationInfo and passes
 * every other application-info lookup to its parent class.
 */
package com.caldanix.applockex;

import android.content.pm.ApplicationInfo;

final class HidingPackageManager extends NullPackageManager {
	final ThemeContextWrapper wrapper;

	HidingPackageManager(ThemeContextWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public final ApplicationInfo getApplicationInfo(String packageName, int flags) {
		if ("com.betterandroid.betterkeyboard".equals(packageName)) {
			return new ApplicationInfo();
		}
		return super.getApplicationInfo(packageName, flags);
	}
}
