/*
 * Action-bar entry with the share icon that asks the dashboard for managed dialog 73, the id
 * SettingsTabActivity builds with ShareDialogs.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ShareActionItem implements Action {
	final DashBoard board;

	ShareActionItem(final DashBoard board) {
		this.board = board;
	}

	public final void performAction() {
		board.showDialog(73);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_share;
	}
}
