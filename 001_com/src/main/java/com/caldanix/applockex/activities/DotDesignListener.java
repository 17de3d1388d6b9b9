/*
 * Saves the chosen dot style under the dot_design preference.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class DotDesignListener implements DialogInterface.OnClickListener {
    final Customization customization;

    DotDesignListener(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Rows 0, 1 and 2 store dots, holo and droid; any other row writes nothing. commit is
        // synchronous, so the value is stored when onClick returns.
        if (which == 0) {
            customization.preferences.edit().putString("dot_design", "dots").commit();
        } else if (which == 1) {
            customization.preferences.edit().putString("dot_design", "holo").commit();
        } else if (which == 2) {
            customization.preferences.edit().putString("dot_design", "droid").commit();
        }
    }
}
