/*
 * Stores the chosen wallpaper_type, 0 to 2, matching the clicked row; other rows write nothing.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class WallpaperTypeListener implements DialogInterface.OnClickListener {
    final Customization customization;

    WallpaperTypeListener(Customization customization) {
        this.customization = customization;
    }

    @Override
	public final void onClick(DialogInterface dialog, int position) {
		if (position == 0) {
			customization.preferences.edit().putInt("wallpaper_type", 0).commit();
		} else if (position == 1) {
			customization.preferences.edit().putInt("wallpaper_type", 1).commit();
		} else if (position == 2) {
			// Row 2 also clears finishOnStop first. The commit completes before startActivity, so
			// the new type is already stored when BackgroundPreference starts.
			customization.finishOnStop = false;
			customization.preferences.edit().putInt("wallpaper_type", 2).commit();
			customization.startActivity(new Intent(customization, BackgroundPreference.class));
		}
	}
}
