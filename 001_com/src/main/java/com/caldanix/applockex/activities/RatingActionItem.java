/*
 * Action-bar entry with the rating icon that asks the dashboard for managed dialog 71, the id
 * SettingsTabActivity builds with RatingDialogs.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class RatingActionItem implements Action {
	final DashBoard board;

	RatingActionItem(final DashBoard board) {
		this.board = board;
	}

	public final void performAction() {
		board.showDialog(71);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_rating;
	}
}
