package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

/**
 * Action-bar item that shows the rating icon and opens dialog 71.
 */
final class RatingActionItem implements a_2 {
	final DashBoard board;

	RatingActionItem(final DashBoard board) {
		this.board = board;
	}

	public final void a() {
		board.showDialog(71);
	}

	public final int b() {
		return R.drawable.ic_title_rating;
	}
}
