/*
 * Checkbox listener that stores the advanced flag under enable_advanced in the default
 * preferences. It first shows LockList dialog 2 when turned on, then refreshes the app list if its
 * adapter exists yet.
 */
package com.caldanix.applockex.activities777special;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class AdvancedCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LockList list;

	AdvancedCheckListener(final LockList lockList) {
		list = lockList;
	}

	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked)
			list.showDialog(2);
		PreferenceManager
				.getDefaultSharedPreferences(list)
				.edit()
				.putBoolean("enable_advanced", isChecked).commit();
		if (list.appAdapter != null)
			list.appAdapter.notifyDataSetChanged();
	}
}
