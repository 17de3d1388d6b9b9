/*
 * Save-button listener for the preference editor. It copies the text of the editor's R.id.value
 * field into the given SharedPreferences under the editor's key_name, shows the editor's message
 * as a short toast, then closes the editor.
 */
package com.caldanix.applockex.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.caldanix.applockex.R;

final class PreferenceSaveListener implements View.OnClickListener {
	final EditPreference preference;
	private final SharedPreferences preferences;

	PreferenceSaveListener(final EditPreference preference,
			final SharedPreferences preferences) {
		this.preference = preference;
		this.preferences = preferences;
	}

	/**
	 * Saves the trimmed text under keyName with a synchronous commit before the toast and finish.
	 */
	public final void onClick(final View v) {
		// Leading and trailing spaces are dropped, so "  abc " is stored as "abc" and an all-space
		// entry is stored as an empty string.
		preferences
				.edit()
				.putString(
						preference.key_name,
						String.valueOf(
								((EditText) preference.findViewById(R.id.value))
										.getText()).trim()).commit();
		Toast.makeText(preference, preference.message, Toast.LENGTH_SHORT).show();
		preference.finish();
	}
}
