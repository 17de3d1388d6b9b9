/*
 * Stand-in for a small private update-check library, written from this app's caller: on a
 * background thread it reads the version code published at versionUrl and, when it is newer than
 * the installed one, posts a notification with the text published at noticeUrl that opens the
 * app's market page.
 */
package com.support.util.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.web.util.IoUtils;
import com.web.util.net.UrlDownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateChecker {
    static final int NOTIFICATION_ID = 0x5550da7e;
    private final Context context;
    private final String versionUrl;
    private final String noticeUrl;

    public UpdateChecker(Context context, String versionUrl, String noticeUrl) {
        this.context = context.getApplicationContext();
        this.versionUrl = versionUrl;
        this.noticeUrl = noticeUrl;
    }

    public void checkForUpdates() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int latest = Integer.parseInt(fetch(versionUrl).trim());
                    int installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (latest > installed) {
                        notifyUpdate(fetch(noticeUrl).trim());
                    }
                } catch (Exception e) {
                    // no network or no valid version: try again at the next check
                }
            }
        }, "UpdateChecker").start();
    }

    private static String fetch(String url) throws IOException {
        InputStream in = new UrlDownloader().openStream(url);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private void notifyUpdate(String notice) {
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        PendingIntent pi = PendingIntent.getActivity(context, 0, market, 0);
        Notification notification = new Notification(context.getApplicationInfo().icon, notice,
                System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, notice, pi);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, notification);
    }
}
