/*
 * Action-bar entry with the pro-key icon; tapping it asks the settings activity for dialog 72,
 * which its onCreateDialog builds with ProKeyDialogFactory.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class SettingsProkeyActionItem implements Action {
	final SettingsTabActivity activity;

	SettingsProkeyActionItem(final SettingsTabActivity activity) {
		this.activity = activity;
	}

	public final void performAction() {
		activity.showDialog(72);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_prokey;
	}
}
