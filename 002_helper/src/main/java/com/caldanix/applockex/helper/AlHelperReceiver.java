/*
 * Watches for broadcasts whose data URI names the app lock package and, on a match, broadcasts a
 * request to start its service.
 */
package com.caldanix.applockex.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AlHelperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            Uri data = intent.getData();
            // A null data URI throws here; the empty catch ignores it.
            final String dataString = data.toString();
            // Substring match after lowercasing and removing "package:", so longer package names
            // containing this one also match.
            if (dataString.toLowerCase().replace("package:", "").contains("com.caldanix.applockex")) {
                context.sendBroadcast(new Intent("com.caldanix.applockex.action.START_SERVICE"));
            }
        } catch (Exception e) {
        }
    }
}
