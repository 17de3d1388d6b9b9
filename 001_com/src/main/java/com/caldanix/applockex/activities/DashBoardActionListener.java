/*
 * Swipe-page listener that rebuilds the shared action bar on each page change: page 1 gets the
 * lock-list actions, and every other page gets the dashboard's default set.
 */
package com.caldanix.applockex.activities;

import com.markupartist.android.widget.ActionBar;

import uk.co.jasonfry.android.tools.ui.SwipeView;

final class DashBoardActionListener implements SwipeView.OnPageChangedListener {
	final DashBoard board;
	private final ActionBar actionBar;

	DashBoardActionListener(final DashBoard dashBoard, final ActionBar actionBar) {
		board = dashBoard;
		this.actionBar = actionBar;
	}

	public final void onPageChanged(final int tab) {
		if (tab == 1)
			DashBoard.setupLockListActionBar(board, actionBar);
		else
			board.setupActionBar(actionBar);
	}
}
