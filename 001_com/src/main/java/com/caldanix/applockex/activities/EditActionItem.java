package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

/**
 * Action-bar item with the edit icon that defers to DashBoard.editLockList.
 */
final class EditActionItem implements a_2 {
	final DashBoard board;

	EditActionItem(final DashBoard board) {
		this.board = board;
	}

	public final void a() {
		DashBoard.showProtectedApps(board);
	}

	public final int b() {
		return R.drawable.ic_title_edit;
	}
}
