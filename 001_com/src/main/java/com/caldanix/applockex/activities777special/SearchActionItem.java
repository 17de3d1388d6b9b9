/*
 * Action-bar entry with the search icon; it keeps the lock list whose search bar a tap opens.
 */
package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class SearchActionItem implements Action {
	final LockList list;

	SearchActionItem(final LockList lockList) {
		list = lockList;
	}

	/**
	 * Search icon delegates to LockList.showSearchBar.
	 */
	public final void performAction() {
		LockList.showSearchBar(list);
	}

	public final int getDrawable() {
		return R.drawable.ic_title_search;
	}
}
