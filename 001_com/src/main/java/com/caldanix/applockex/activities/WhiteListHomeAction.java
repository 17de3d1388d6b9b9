/*
 * Home button in the white-list action bar. A tap finishes the WhiteListLocations activity, and
 * the home icon is its drawable.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class WhiteListHomeAction implements Action {
	final WhiteListLocations locations;

	WhiteListHomeAction(WhiteListLocations locations) {
		this.locations = locations;
	}

	@Override
	public final void performAction() {
		locations.finish();
	}

	@Override
	public final int getDrawable() {
		return R.drawable.ic_title_home;
	}
}
