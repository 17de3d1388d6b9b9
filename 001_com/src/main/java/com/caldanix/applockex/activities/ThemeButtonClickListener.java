/*
 * Handles taps on the status button of a theme list row and decides what to do from the button's
 * current text. The row's ThemeViewHolder, stored as the button tag, gives the position into the
 * activity's themes list.
 */
package com.caldanix.applockex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

final class ThemeButtonClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;

    ThemeButtonClickListener(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) v.getTag();
        if (viewHolder != null) {
            ThemeEntry entry = (ThemeEntry) adapter.loader.activity.themes
                    .get(viewHolder.position);
            Button statusButton = (Button) v;
            String buttonText = String.valueOf(statusButton.getText());

            // Text is compared case-insensitively; any text other than download or apply does
            // nothing.
            if ("download".equalsIgnoreCase(buttonText)) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                // An implicit ACTION_VIEW intent lets the system pick an app to open the entry's
                // download link.
                myIntent.setData(Uri.parse(entry.downloadUrl));
                adapter.loader.activity.startActivity(myIntent);
            } else if ("apply".equalsIgnoreCase(buttonText)) {
                try {
                    ThemeDownload activity = adapter.loader.activity;
                    String packageName = entry.packageName;
                    int themeType = ThemeDownload.checkTheme(entry);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("theme_pname", packageName);
                    editor.putInt("theme_type", themeType);
                    // commit is synchronous, so theme_pname and theme_type are stored before the
                    // THEME_CHANGE broadcast below is sent.
                    editor.commit();
                    Intent intent = new Intent(adapter.loader.activity.getPackageName() + ".THEME_CHANGE");
                    adapter.loader.activity.sendBroadcast(intent);
                    // Managed dialog 1 is shown, then the list is redrawn so that the row matching
                    // the new theme_pname gets the Current label.
                    adapter.loader.activity.showDialog(1);
                    ((ArrayAdapter) adapter.loader.activity.getListAdapter()).notifyDataSetChanged();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
