/*
 * Reset-button listener for the brightness dialog that sets both seek bars to 0 and unchecks the
 * keep-screen-on box in the given panel. Those are the values BrightnessDismissListener then
 * encodes when the dialog is dismissed.
 */
package com.caldanix.applockex.activities777special;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.caldanix.applockex.R;

final class ResetSeekListener implements View.OnClickListener {
	final LockList list;
	private final SeekBar brightnessBar;
	private final SeekBar filterBar;
	private final View panel;

	ResetSeekListener(final LockList lockList, final SeekBar brightSeek,
			final SeekBar filterSeek, final View panel) {
		list = lockList;
		brightnessBar = brightSeek;
		filterBar = filterSeek;
		this.panel = panel;
	}

	public final void onClick(final View v) {
		brightnessBar.setProgress(0);
		filterBar.setProgress(0);
		((CheckBox) panel.findViewById(R.id.keep_screen_on)).setChecked(false);
	}
}
