package com.caldanix.applockex.activities;

import android.net.Uri;

final class ThemeIconLoader implements Runnable {

    final ThemeListLoader loader;

    private final ThemeEntry theme;

    ThemeIconLoader(ThemeListLoader loader, ThemeEntry theme) {
        this.loader = loader;
        this.theme = theme;
    }

    /**
     * Runs on activity.executor. If the lookup fails, previewUri stays null and the row shows the
     * app icon.
     */
    @Override
    public final void run() {
        try {
            Uri previewUri = loader.activity.getPreviewUri(this.theme.packageName);
            this.theme.previewUri = previewUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
