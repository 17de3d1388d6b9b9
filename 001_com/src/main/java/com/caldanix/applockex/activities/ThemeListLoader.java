/*
 * Loads the theme list on a background thread and shows it on ThemeDownload. onPreExecute shows
 * progress and replaces activity.themes with a new list. doInBackground adds the built-in entry,
 * reads a tab-separated list from the theme_list_url address, checks install state and queues
 * preview loads. onPostExecute clears the progress, attaches the adapter on success and resets
 * activity.loading.
 */
package com.caldanix.applockex.activities;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caldanix.applockex.R;
import com.web.util.IoUtils;
import com.web.util.net.UrlDownloader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

final class ThemeListLoader extends AsyncTask {

    final ThemeDownload activity;

    ThemeListLoader(ThemeDownload activity) {
        this.activity = activity;
    }

    private Boolean loadThemeList() {
        // The app's own package is always the first entry and is marked installed with status 0.
        ThemeEntry defaultEntry = new ThemeEntry();
        defaultEntry.status = 0;
        defaultEntry.label = activity.getString(R.string.applock_default);
        defaultEntry.packageName = activity.getPackageName();
        activity.themes.add(defaultEntry);
        UrlDownloader downloader = new UrlDownloader();
        InputStream in = null;

        try {
            in = downloader.openStream(android.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("theme_list_url", "https://themes.example/sk_themes.txt"));
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;

            // each line: theme name, tab, download link
            while ((line = br.readLine()) != null) {
                // Blank lines and lines without a tab are skipped; fields past the second are
                // ignored.
                if (!TextUtils.isEmpty(line)) {
                    String[] tokens = line.split("\t");

                    if (tokens.length > 1) {
                        ThemeEntry entry = new ThemeEntry();
                        entry.label = tokens[0].trim();
                        entry.downloadUrl = tokens[1].trim();

                        try {
                            if (entry.downloadUrl.contains("details?id=")) {
                                // The 11 is the length of details?id=, so a link ending in
                                // details?id=a.b yields packageName a.b. Links without the marker
                                // keep the empty default.
                                entry.packageName = entry.downloadUrl.substring(entry.downloadUrl.indexOf("details?id=") + 11);
                            }
                        } catch (Exception e) {
                            // ignore
                        }

                        try {
                            // If the lookup throws, status keeps its default of 2 instead of 0 or
                            // 1.
                            PackageInfo info = activity.getPackageManager().getPackageInfo(entry.packageName, 0);
                            entry.status = info != null ? 0 : 1;
                        } catch (Exception e) {
                            // ignore
                        }

                        activity.themes.add(entry);

                        if (!(entry.packageName == null || entry.packageName
                                .equals(activity.getPackageName()))) {
                            // Preview loading runs on the activity's executor, so the read loop
                            // does not wait for it. The app's own package is skipped.
                            activity.executor.submit(new ThemeIconLoader(this, entry));
                        }
                    }
                }
            }

            // Reaching the end of the stream returns true. Any exception from opening or reading
            // returns false after printing its trace, and the finally block closes the stream
            // quietly either way.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }

        return false;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadThemeList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        super.onPostExecute(success);
        // Title and progress bar are reset whether or not loading succeeded. On failure the
        // adapter is built but not attached, and a toast is shown.
        activity.actionBar.setTitle("Theme download");
        activity.actionBar.setProgressBarVisibility(View.GONE);
        ArrayAdapter adapter = new ThemeListAdapter(this, activity, activity.themes);
        if (success) {
            activity.setListAdapter(adapter);
        } else {
            Toast.makeText(activity, R.string.list_download_failed, Toast.LENGTH_SHORT).show();
        }
        activity.loading = false;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.actionBar.setProgressBarVisibility(View.VISIBLE);
        activity.actionBar.setTitle("Loading, please wait...");
        activity.themes = new ArrayList<ThemeEntry>();
    }
}
