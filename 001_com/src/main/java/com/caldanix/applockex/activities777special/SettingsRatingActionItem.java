/*
 * Action-bar entry with the rating icon; tapping it asks the settings activity for dialog 71,
 * which its onCreateDialog builds with RatingDialogs.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class SettingsRatingActionItem implements Action {
	final SettingsTabActivity activity;

	SettingsRatingActionItem(final SettingsTabActivity settingsTabActivity) {
		this.activity = settingsTabActivity;
	}

	public final void performAction() {
		activity.showDialog(71);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_rating;
	}
}
