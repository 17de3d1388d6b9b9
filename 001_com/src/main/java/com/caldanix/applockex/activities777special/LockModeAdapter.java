/*
 * Adapter for a row's option menu that forces black text on white and puts the protected, rotate
 * and brightness icons before rows 0, 1 and 2. Row 0 shows the title given at construction; every
 * other row takes its text from LockList.protectMenuItems at the same index.
 */
package com.caldanix.applockex.activities777special;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldanix.applockex.R;

final class LockModeAdapter extends ArrayAdapter {
	final LockList list;
	private final String title;

	LockModeAdapter(final LockList lockList, final Context context,
			final String[] objects, final String title) {
		super(context, android.R.layout.simple_list_item_1, objects);
		list = lockList;
		this.title = title;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = list.getLayoutInflater().inflate(
					android.R.layout.simple_list_item_1, null);
		((TextView) view).setBackgroundColor(0xffffffff);
		((TextView) view).setTextColor(0xff000000);
		Drawable icon = null;
		if (position == 0)
			icon = list.getResources().getDrawable(R.drawable.ic_protected);
		else if (position == 1)
			icon = list.getResources().getDrawable(R.drawable.ic_rotate);
		else if (position == 2)
			icon = list.getResources().getDrawable(R.drawable.ic_brightness);
		if (icon != null) {
			// Tinted black to match the forced black text on white; mutate keeps the tint off the
			// shared drawable state, so the list's markers keep their colours.
			icon.mutate().setColorFilter(0xff000000, PorterDuff.Mode.SRC_ATOP);
			((TextView) view).setCompoundDrawablesWithIntrinsicBounds(icon,
					null, null, null);
		}
		// Index 0 of protectMenuItems is never read here because the title replaces it.
		if (position == 0)
			((TextView) view).setText(title);
		else
			((TextView) view).setText(LockList.protectMenuItems[position]);
		return view;
	}
}
