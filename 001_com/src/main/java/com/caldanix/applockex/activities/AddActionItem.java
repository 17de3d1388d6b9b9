package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

/**
 * Action-bar item with the add icon that calls openLockList on the board.
 */
final class AddActionItem implements a_2 {
	final DashBoard board;

	AddActionItem(final DashBoard dashBoard) {
		this.board = dashBoard;
	}

	public final void a() {
		board.openLockList();
	}

	public final int b() {
		return R.drawable.ic_title_add;
	}
}
