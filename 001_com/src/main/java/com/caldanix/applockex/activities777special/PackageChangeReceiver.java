/*
 * Broadcast receiver that LockList registers through register(); it forwards each package install
 * or removal, with the package name, to LockList.postPackageChange.
 */
package com.caldanix.applockex.activities777special;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Hands package installs and removals to LockList while it is open. */
final class PackageChangeReceiver extends BroadcastReceiver {
	final LockList list;

	PackageChangeReceiver(LockList list) {
		this.list = list;
	}

	void register() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		list.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LockList.postPackageChange(list, intent.getAction(), intent.getData().getSchemeSpecificPart());
	}
}
