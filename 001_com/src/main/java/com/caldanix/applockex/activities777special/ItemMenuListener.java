/*
 * Click handler for a lock-list row's option menu, bound to that row's position. Choice 0 toggles
 * protection, 1 opens the rotation dialog, and any other index opens the brightness dialog.
 */
package com.caldanix.applockex.activities777special;

import android.content.DialogInterface;

final class ItemMenuListener implements DialogInterface.OnClickListener {
	final LockList list;
	private final int position;

	ItemMenuListener(final LockList lockList, final int position) {
		list = lockList;
		this.position = position;
	}

	public final void onClick(final DialogInterface dialog,
			final int which) {
		if (which == 0)
			LockList
					.toggleProtection(list, position);
		else if (which == 1)
			LockList.showRotationDialog(
					list, position);
		else
			LockList.showBrightnessDialog(list,
					position);
	}
}
