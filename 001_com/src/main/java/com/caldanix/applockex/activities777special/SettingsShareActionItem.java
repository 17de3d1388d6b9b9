package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class SettingsShareActionItem implements a_2 {
	final SettingsTabActivity activity;

	SettingsShareActionItem(final SettingsTabActivity settingsTabActivity) {
		this.activity = settingsTabActivity;
	}

	public final void a() {
		// Id 73 makes onCreateDialog build the dialog from ShareDialogs.createShareDialog.
		activity.showDialog(73);
	}

	public final int b() {
		return R.drawable.ic_title_share;
	}
}
