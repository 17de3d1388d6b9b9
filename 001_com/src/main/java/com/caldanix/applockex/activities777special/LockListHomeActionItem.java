/*
 * Home action for the lock list: it shows the home icon and, when tapped, finishes the LockList
 * activity it was built with.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class LockListHomeActionItem implements Action {
	final LockList list;

	LockListHomeActionItem(final LockList lockList) {
		list = lockList;
	}

	public final void performAction() {
		list.finish();
	}

	public final int getDrawable() {
		return R.drawable.ic_title_home;
	}

}
