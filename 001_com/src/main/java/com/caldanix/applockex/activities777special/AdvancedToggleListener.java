/*
 * Toggle listener that shows or collapses the R.id.advanced section inside the given view to match
 * the checked state. GONE also removes the section's layout space.
 */
package com.caldanix.applockex.activities777special;

import android.view.View;
import android.widget.CompoundButton;

import com.caldanix.applockex.R;

final class AdvancedToggleListener implements CompoundButton.OnCheckedChangeListener {
	final LockList list;
	private final View view;

	AdvancedToggleListener(final LockList lockList, final View view) {
		list = lockList;
		this.view = view;
	}

	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		view.findViewById(R.id.advanced).setVisibility(
				isChecked ? View.VISIBLE : View.GONE);
	}
}
