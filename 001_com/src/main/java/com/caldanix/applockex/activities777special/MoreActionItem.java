package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class MoreActionItem implements a_2 {
	final LockList list;

	MoreActionItem(final LockList lockList) {
		list = lockList;
	}

	public final void a() {
		// More icon delegates to LockList.showFilterDialog.
		LockList.showFilterDialog(list);
	}

	public final int b() {
		return R.drawable.ic_title_more;
	}
}
