/*
 * Adapter for the extra lock options; each row is a name with an icon and a toggle bound to a
 * boolean preference. Names, icons and keys come from LockList arrays indexed by row position, so
 * each array must be at least as long as the objects list.
 */
package com.caldanix.applockex.activities777special;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldanix.applockex.R;

final class LockOptionAdapter extends ArrayAdapter {
	final LockList list;
	private final SharedPreferences preferences;

	LockOptionAdapter(final LockList lockList, final Context context,
			final String[] objects, final SharedPreferences prefs) {
		super(context, android.R.layout.simple_list_item_1, objects);
		list = lockList;
		preferences = prefs;
	}

	public final View getView(final int position, View view,
			final ViewGroup parent) {
		if (view == null)
			view = list.getLayoutInflater().inflate(
					R.layout.simple_checkbox, null);
		final TextView label = (TextView) view.findViewById(R.id.name);
		label.setText(LockList.additionalLockNames[position]);
		label.setCompoundDrawablesWithIntrinsicBounds(
				LockList.listIcons[position], 0, 0, 0);
		final ToggleButton toggle = (ToggleButton) view
				.findViewById(R.id.toggle);
		// The listener is removed before setChecked, so restoring a recycled row does not fire the
		// previous row's listener and overwrite its preference.
		toggle.setOnCheckedChangeListener(null);
		// When no value is stored, row 0 defaults to on and every other row to off.
		toggle.setChecked(preferences.getBoolean(LockList.additionalLockKeys[position], position == 0 ? true : false));
		toggle.setOnCheckedChangeListener(new LockOptionCheckListener(this,
				preferences, position));
		return view;
	}
}
