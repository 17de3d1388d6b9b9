/*
 * Handles a two-item dialog about a background image file. Item 0 deletes the file and reloads the
 * background list, and any other item opens the image picker instead.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

import java.io.File;

final class BackgroundDeleteListener implements DialogInterface.OnClickListener {
    final BackgroundPreference preference;
    private final File file;


    BackgroundDeleteListener(BackgroundPreference preference, File file)
    {
        this.preference = preference;
        this.file = file;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // which is the index of the tapped dialog item.
        if(which == 0)
        {
            file.delete();
            preference.loadBackgrounds();
        } else
        {
            preference.pickImage();
        }
    }
}
