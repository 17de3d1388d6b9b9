/*
 * Runnable that fetches a theme's preview URI off the UI thread and stores it on the entry. On
 * failure it prints the trace and leaves previewUri null, so the list shows the default icon.
 */
package com.caldanix.applockex.activities;

final class ThemeIconLoader implements Runnable {

    final ThemeListLoader loader;

    private final ThemeEntry theme;

    ThemeIconLoader(ThemeListLoader loader, ThemeEntry theme) {
        this.loader = loader;
        this.theme = theme;
    }

    @Override
    public final void run() {
        try {
            this.theme.previewUri = loader.activity.getPreviewUri(this.theme.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
