package com.caldanix.applockex.activities777special;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final LockList list;
	private final int which;

	ConfirmClickListener(final LockList lockList, final int position) {
		list = lockList;
		which = position;
	}

	public final void onClick(final DialogInterface dialog,
			final int paramInt) {
		// The clicked index picks the action: 0 default, 1 alternate, anything else the third.
		// Each action receives the position saved at construction.
		if (paramInt == 0)
			LockList
					.toggleProtection(list, which);
		else if (paramInt == 1)
			LockList.showRotationDialog(
					list, which);
		else
			LockList.showBrightnessDialog(list,
					which);
	}
}
