package com.caldanix.applockex.activities;

import android.content.DialogInterface;

import java.io.File;

final class BackgroundDeleteListener implements DialogInterface.OnClickListener {
    final BackgroundPreference preference;
    private final File file;


    BackgroundDeleteListener(BackgroundPreference backgroundpreference, File file1)
    {
        preference = backgroundpreference;
        file = file1;
    }

    /**
     * Item 0 deletes the file and then reloads the list, whether or not the delete succeeded.
     * Every other item calls pickImage instead.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(i == 0)
        {
            file.delete();
            preference.loadBackgrounds();
        } else
        {
            BackgroundPreference backgroundpreference = preference;
            int width = preference.width;
            int height = preference.height;
            backgroundpreference.pickImage();
        }
    }
}
