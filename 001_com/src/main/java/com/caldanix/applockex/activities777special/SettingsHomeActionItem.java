package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class SettingsHomeActionItem implements a_2 {
	final SettingsTabActivity activity;

	SettingsHomeActionItem(final SettingsTabActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes the whole tab activity, not only the Setting tab inside it.
	 */
	public final void a() {
		activity.finish();
	}

	public final int b() {
		return R.drawable.ic_title_home;
	}
}
