/*
 * Seek-bar listener that keeps the brightness label in step with the bar: low values show the
 * default-brightness text, and higher values show a percentage.
 */
package com.caldanix.applockex.activities777special;

import android.widget.SeekBar;
import android.widget.TextView;

import com.caldanix.applockex.R;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final LockList list;
	private final TextView brightnessLabel;

	BrightnessSeekListener(final LockList lockList, final TextView textView) {
		list = lockList;
		brightnessLabel = textView;
	}

	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {
		// Values 0 through 7 count as default, so 7 shows the default text while 8 shows the
		// prefix followed by 8%.
		if (progress <= 7)
			brightnessLabel.setText(R.string.default_brightness_lock);
		else
			brightnessLabel.setText(list.getString(R.string.screen_brightness_)
					+ progress + "%");
	}

	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
