/*
 * Dismiss handler for the per-app brightness dialog. It reads the brightness and filter seek bars
 * and the keep-screen-on box from the dialog view, encodes them through
 * ScreenDimService.encodeSettings, stores the result on the package's ActivityState in
 * list.protectionMap, then refreshes the list adapter.
 */
package com.caldanix.applockex.activities777special;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.caldanix.applockex.BrightnessSettings;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ScreenDimService;

final class BrightnessDismissListener implements DialogInterface.OnDismissListener {
	final LockList list;
	private final View view;
	private final String key;

	BrightnessDismissListener(final LockList lockList, final View view,
			final String packageName) {
		list = lockList;
		this.view = view;
		key = packageName;
	}

	public final void onDismiss(final DialogInterface dialog) {
		final int brightLevel = ((SeekBar) view.findViewById(R.id.brightness))
				.getProgress();
		final int filterAmount = ((SeekBar) view.findViewById(R.id.filter))
				.getProgress();
		final boolean keepScreenOn = ((CheckBox) view
				.findViewById(R.id.keep_screen_on)).isChecked();
		// An existing entry keeps its password flag and only has brightness replaced. A package
		// with no entry gets a new one with passwordProtected false, so setting brightness alone
		// does not add a password lock.
		if (list.protectionMap.containsKey(key))
			((ActivityState) list.protectionMap.get(key)).brightness = ScreenDimService
					.encodeSettings(new BrightnessSettings(brightLevel,
							filterAmount, keepScreenOn));
		else {
			final ActivityState protectionEntry = new ActivityState();
			protectionEntry.passwordProtected = false;
			protectionEntry.brightness = ScreenDimService
					.encodeSettings(new BrightnessSettings(brightLevel,
							filterAmount, keepScreenOn));
			list.protectionMap.put(key, protectionEntry);
		}
		list.appAdapter.notifyDataSetChanged();
	}
}
