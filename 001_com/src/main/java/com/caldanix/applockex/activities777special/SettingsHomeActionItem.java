/*
 * Home action for the settings tabs: it shows the home icon and, when tapped, finishes the
 * SettingsTabActivity passed at construction.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class SettingsHomeActionItem implements Action {
	final SettingsTabActivity activity;

	SettingsHomeActionItem(final SettingsTabActivity activity) {
		this.activity = activity;
	}

	public final void performAction() {
		activity.finish();
	}

	public final int getDrawable() {
		return R.drawable.ic_title_home;
	}
}
