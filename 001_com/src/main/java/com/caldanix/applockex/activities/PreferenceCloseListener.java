/*
 * Click listener that finishes the given preference editor, discarding what was typed because
 * nothing is written.
 */
package com.caldanix.applockex.activities;

import android.view.View;

final class PreferenceCloseListener implements View.OnClickListener {
	final EditPreference preference;

	PreferenceCloseListener(final EditPreference editPreference) {
		preference = editPreference;
	}

	public final void onClick(final View v) {
		preference.finish();
	}
}
