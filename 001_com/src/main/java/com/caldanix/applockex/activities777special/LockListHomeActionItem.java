package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class LockListHomeActionItem implements a_2 {
	final LockList list;

	LockListHomeActionItem(final LockList lockList) {
		list = lockList;
	}

	/**
	 * Home icon finishes LockList.
	 */
	public final void a() {
		list.finish();
	}

	public final int b() {
		return R.drawable.ic_title_home;
	}

}
