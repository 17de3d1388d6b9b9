package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

/**
 * Action-bar item that shows the share icon and opens dialog 73.
 */
final class ShareActionItem implements a_2 {
	final DashBoard board;

	ShareActionItem(final DashBoard board) {
		this.board = board;
	}

	public final void a() {
		board.showDialog(73);
	}

	public final int b() {
		return R.drawable.ic_title_share;
	}
}
