/*
 * Action-bar entry with the edit icon; tapping it calls DashBoard.showProtectedApps for the
 * dashboard given at construction.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class EditActionItem implements Action {
	final DashBoard board;

	EditActionItem(final DashBoard board) {
		this.board = board;
	}

	public final void performAction() {
		DashBoard.showProtectedApps(board);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_edit;
	}
}
