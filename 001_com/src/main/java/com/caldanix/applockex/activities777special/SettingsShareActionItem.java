/*
 * Action-bar entry with the share icon; tapping it asks the settings activity for dialog 73, which
 * its onCreateDialog builds with ShareDialogs.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class SettingsShareActionItem implements Action {
	final SettingsTabActivity activity;

	SettingsShareActionItem(final SettingsTabActivity settingsTabActivity) {
		this.activity = settingsTabActivity;
	}

	public final void performAction() {
		activity.showDialog(73);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_share;
	}
}
