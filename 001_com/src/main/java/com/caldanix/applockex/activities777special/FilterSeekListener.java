/*
 * Seek-bar listener that rewrites the filter label on every progress change as the filter string
 * followed by the value and a percent sign; for example, 40 gives the text then "40%". The touch
 * callbacks do nothing.
 */
package com.caldanix.applockex.activities777special;

import android.widget.SeekBar;
import android.widget.TextView;

import com.caldanix.applockex.R;

final class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
	final LockList list;
	private final TextView filterLabel;

	FilterSeekListener(final LockList lockList, final TextView textView) {
		list = lockList;
		filterLabel = textView;
	}

	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {
		filterLabel.setText(list
				.getString(R.string.screen_filter_put_up_a_screen_filter_for_addition_privacy_when_app_is_running_)
				+ progress + "%");
	}

	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
