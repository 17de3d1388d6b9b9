package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class HelpActionItem implements a_2 {
	final LockList list;

	HelpActionItem(final LockList lockList) {
		list = lockList;
	}

	public final void a() {
		// Help icon opens LockList dialog id 3.
		list.showDialog(3);
	}

	public final int b() {
		return R.drawable.ic_title_help;
	}
}
