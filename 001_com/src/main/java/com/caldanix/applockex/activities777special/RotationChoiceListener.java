package com.caldanix.applockex.activities777special;

import android.content.DialogInterface;

/** Rotation dialog choice: 0 lock the current rotation, 1 auto-rotate, 2 default. */
final class RotationChoiceListener implements DialogInterface.OnClickListener {
	final LockList list;
	private final String packageName;

	RotationChoiceListener(LockList list, String packageName) {
		this.list = list;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityState state = (ActivityState) list.protectionMap.get(packageName);
		if (state == null) {
			// a new entry records only the rotation, like BrightnessDismissListener
			state = new ActivityState();
			state.passwordProtected = false;
			list.protectionMap.put(packageName, state);
		}
		state.rotation = which;
		list.appAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
