package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class SettingsRatingActionItem implements a_2 {
	final SettingsTabActivity activity;

	SettingsRatingActionItem(final SettingsTabActivity settingsTabActivity) {
		this.activity = settingsTabActivity;
	}

	public final void a() {
		// Id 71 makes onCreateDialog build the dialog from RatingDialogs.createRatingDialog.
		activity.showDialog(71);
	}

	public final int b() {
		return R.drawable.ic_title_rating;
	}
}
