package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class WhiteListHomeAction implements a_2 {
	final WhiteListLocations locations;

	WhiteListHomeAction(WhiteListLocations locations) {
		this.locations = locations;
	}

	@Override
	public final void a() {
		// Finishes WhiteListLocations, which returns to the screen that started it.
		locations.finish();
	}

	@Override
	public final int b() {
		return R.drawable.ic_title_home;
	}
}
