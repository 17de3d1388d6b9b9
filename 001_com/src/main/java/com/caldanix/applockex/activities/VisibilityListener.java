/*
 * Dialog row handler that calls Customization.setLockScreen with VISIBLE and GONE for row 0, and
 * with the same two values swapped for any other row or button index.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.view.View;

final class VisibilityListener implements DialogInterface.OnClickListener {
    final Customization customization;

    VisibilityListener(Customization customization) {
        this.customization = customization;
    }

    @Override
	public final void onClick(DialogInterface dialog, int position) {
		if (position == 0) {
			customization.setLockScreen(View.VISIBLE, View.GONE);
		} else {
			customization.setLockScreen(View.GONE, View.VISIBLE);
		}
	}
}
