package com.caldanix.applockex.activities777special;

import android.app.Activity;

/** Closes LockList or SettingsTabActivity on their FINISH_* broadcast. */
final class FinishReceiver extends com.caldanix.applockex.activities.FinishReceiver {
	FinishReceiver(Activity activity) {
		super(activity);
	}
}
