/*
 * Maps a row picked in a color-target list to a colorTarget code, then opens the color picker
 * seeded with that target's current color.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class ColorChoiceListener implements DialogInterface.OnClickListener {
    final Customization customization;

    ColorChoiceListener(Customization customization) {
        this.customization = customization;
    }

    @Override
	public final void onClick(DialogInterface dialog, int position) {
		// Row number and stored code differ: row 2 sets code 1 with hintColor, and row 1 sets code
		// 2 with keyColor. Rows outside 0 to 2 do nothing.
		if (position == 2) {
            customization.colorTarget = 1;
            Customization.showColorPicker(customization, customization.hintColor);
        } else if (position == 1) {
            customization.colorTarget = 2;
            Customization.showColorPicker(customization, customization.keyColor);
        } else if (position == 0) {
            customization.colorTarget = 0;
            Customization.showColorPicker(customization, customization.keypadColor);
        }
	}
}
