package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

/**
 * Action-bar item that shows the prokey icon and opens dialog 72.
 */
final class ProkeyActionItem implements a_2 {
	final DashBoard board;

	ProkeyActionItem(final DashBoard dashBoard) {
		board = dashBoard;
	}

	public final void a() {
		board.showDialog(72);
	}

	public final int b() {
		return R.drawable.ic_title_prokey;
	}
}
