/*
 * Context wrapper whose package manager is replaced by a HidingPackageManager; ThemeResources uses
 * it as the context for a theme's content provider.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public final class ThemeContextWrapper extends ContextWrapper {
	final ThemeResources owner;
	
	public ThemeContextWrapper(ThemeResources owner, Context base) {
		super(base);
		this.owner = owner;
	}
	
	PackageManager basePackageManager;
	PackageManager packageManagerCache;
	@Override
	public final PackageManager getPackageManager() {
		// The first call fetches the base manager and builds the replacement; later calls return
		// the same instance.
		if (basePackageManager == null) {
			basePackageManager = super.getPackageManager();
			packageManagerCache = new HidingPackageManager(this);
		}
		return packageManagerCache;
	}
}
