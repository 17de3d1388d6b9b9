/*
 * Help button in the white-list action bar that shows managed dialog 1 on WhiteListLocations,
 * drawn with the help icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class WhiteListHelpAction implements Action {
	final WhiteListLocations locations;

	WhiteListHelpAction(WhiteListLocations locations) {
		this.locations = locations;
	}

	@Override
	public final void performAction() {
		this.locations.showDialog(1);
	}

	@Override
	public final int getDrawable() {
		return R.drawable.ic_title_help;
	}
}
