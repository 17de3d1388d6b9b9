package com.caldanix.applockex.activities777special;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class SettingsProkeyActionItem implements a_2 {
	final SettingsTabActivity activity;

	SettingsProkeyActionItem(final SettingsTabActivity activity) {
		this.activity = activity;
	}

	/**
	 * Id 72 makes onCreateDialog build the dialog from ProKeyDialogFactory.
	 */
	public final void a() {
		activity.showDialog(72);
	}

	public final int b() {
		return R.drawable.ic_title_prokey;
	}
}
