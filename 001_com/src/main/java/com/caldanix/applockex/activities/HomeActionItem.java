/*
 * Home action for the preference-editing screen: it shows the home icon and, when tapped, finishes
 * the EditPreference activity it was built with.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class HomeActionItem implements Action {
	final EditPreference preference;

	HomeActionItem(final EditPreference preference) {
		this.preference = preference;
	}

	public final void performAction() {
		preference.finish();
	}

	public final int getDrawable() {
		return R.drawable.ic_title_home;
	}
}
