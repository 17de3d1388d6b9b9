package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class HomeActionItem implements a_2 {
	final EditPreference preference;

	HomeActionItem(final EditPreference preference) {
		this.preference = preference;
	}

	/**
	 * Home icon just finishes EditPreference without saving.
	 */
	public final void a() {
		preference.finish();
	}

	public final int b() {
		return R.drawable.ic_title_home;
	}
}
