/*
 * Toggle listener for one extra-lock row. It commits the new state under the key at its index in
 * LockList.additionalLockKeys, and when switched on it shows a short toast describing options 0 to
 * 2, using the adapter's LockList as context.
 */
package com.caldanix.applockex.activities777special;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.caldanix.applockex.R;

final class LockOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LockOptionAdapter adapter;
	private final SharedPreferences preferences;
	private final int index;

	LockOptionCheckListener(final LockOptionAdapter lockOptionAdapter,
			final SharedPreferences prefs, final int position) {
		adapter = lockOptionAdapter;
		preferences = prefs;
		index = position;
	}

	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		preferences.edit().putBoolean(LockList.additionalLockKeys[index],
				isChecked).commit();
		// Switching off saves the preference without a toast, and indices above 2 are also saved
		// without one.
		if (isChecked)
			if (index == 0)
				Toast
						.makeText(adapter.list,
								R.string.require_a_password_to_install_or_remove_apps,
								Toast.LENGTH_SHORT).show();
			else if (index == 1)
				Toast
						.makeText(adapter.list,
								R.string.require_a_password_to_answer_an_incoming_call,
								Toast.LENGTH_SHORT).show();
			else if (index == 2)
				Toast
						.makeText(adapter.list,
								R.string.require_a_password_to_answer_an_outgoing_call,
								Toast.LENGTH_SHORT).show();
	}
}
