/*
 * Action-bar entry with the more icon; it keeps the lock list that its tap handler acts on.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class MoreActionItem implements Action {
	final LockList list;

	MoreActionItem(final LockList lockList) {
		list = lockList;
	}

	public final void performAction() {
		// More icon delegates to LockList.showFilterDialog.
		LockList.showFilterDialog(list);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_more;
	}
}
