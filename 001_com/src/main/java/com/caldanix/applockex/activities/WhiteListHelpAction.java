package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class WhiteListHelpAction implements a_2 {
	final WhiteListLocations locations;

	WhiteListHelpAction(WhiteListLocations locations) {
		this.locations = locations;
	}

	@Override
	public final void a() {
		// Dialog id 1 must match a case in WhiteListLocations' onCreateDialog.
		this.locations.showDialog(1);
	}

	@Override
	public final int b() {
		return R.drawable.ic_title_help;
	}
}
