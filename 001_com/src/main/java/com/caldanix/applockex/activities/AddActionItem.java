/*
 * Action-bar entry with the add icon; tapping it forwards to openLockList on the dashboard passed
 * at construction.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class AddActionItem implements Action {
	final DashBoard board;

	AddActionItem(final DashBoard dashBoard) {
		this.board = dashBoard;
	}

	public final void performAction() {
		board.openLockList();
	}

	public final int getDrawable() {
		return R.drawable.ic_title_add;
	}
}
