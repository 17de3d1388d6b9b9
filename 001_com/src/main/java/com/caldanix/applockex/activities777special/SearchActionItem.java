package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class SearchActionItem implements a_2 {
	final LockList list;

	SearchActionItem(final LockList lockList) {
		list = lockList;
	}

	/**
	 * Search icon delegates to LockList.showSearchBar.
	 */
	public final void a() {
		LockList.showSearchBar(list);
	}

	public final int b() {
		return R.drawable.ic_title_search;
	}
}
