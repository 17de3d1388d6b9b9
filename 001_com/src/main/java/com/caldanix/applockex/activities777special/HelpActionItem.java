/*
 * Action-bar entry with the help icon; tapping it asks the lock list to show its managed dialog
 * with id 3.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class HelpActionItem implements Action {
	final LockList list;

	HelpActionItem(final LockList lockList) {
		list = lockList;
	}

	public final void performAction() {
		list.showDialog(3);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_help;
	}
}
