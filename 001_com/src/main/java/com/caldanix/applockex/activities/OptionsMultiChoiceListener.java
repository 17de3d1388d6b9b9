/*
 * Writes each checkbox toggle of a multi-choice options dialog straight to preferences, one key
 * per row.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class OptionsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final Customization customization;

    OptionsMultiChoiceListener(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which == 1) {
            customization.preferences.edit().putBoolean("showhint", isChecked).commit();
        } else if (which == 0) {
            customization.preferences.edit().putBoolean("showicon", isChecked).commit();
        } else if (which == 2) {
            // This row is inverted and stored as an int: checked writes 0 and unchecked writes 1.
            // Rows 0 and 1 store the checked flag as is.
            customization.preferences.edit().putInt("txt_bg", isChecked ? 0 : 1).commit();
        }

    }
}
