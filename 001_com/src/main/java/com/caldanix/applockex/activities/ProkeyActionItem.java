/*
 * Action-bar entry with the pro-key icon that asks the dashboard for managed dialog 72, the id
 * SettingsTabActivity builds with ProKeyDialogFactory.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ProkeyActionItem implements Action {
	final DashBoard board;

	ProkeyActionItem(final DashBoard dashBoard) {
		board = dashBoard;
	}

	public final void performAction() {
		board.showDialog(72);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_prokey;
	}
}
