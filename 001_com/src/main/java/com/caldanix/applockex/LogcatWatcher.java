/*
 * Reads the system log for activity launches and refreshes the lock service's notification on each
 * one. It clears the log, then follows a filtered logcat stream line by line until the stream ends
 * or the service's static destroyed flag is seen. When the autolock preference is on, each
 * matching line is turned into a LockState by the service and passed to updateNotification.
 */
package com.caldanix.applockex;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Watches logcat for "ActivityManager" : "Starting activity" to detect when an activity
 * opens
 */
final class LogcatWatcher implements Runnable {
    final AppLockService owner;
    LogcatWatcher(AppLockService appLockService) {
        owner = appLockService;
    }

    @Override
    public void run() {
        InputStream stdout = null;
        Process p = null;
        try {
            // Clearing first and waiting for the clear to finish keeps old launch lines from being
            // replayed into the loop.
            p = Runtime.getRuntime().exec("logcat -c");
            p.waitFor();
            // Raw format, with only ActivityManager at info level and every other tag silenced.
            p = Runtime.getRuntime().exec("logcat -v raw ActivityManager:I *:S");
            stdout = p.getInputStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(stdout));
            String line;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(owner);
            while ((line = r.readLine()) != null) {
                // The flag is checked only after a line arrives, so a destroyed service is noticed
                // on the next logged line.
                if (AppLockService.serviceDestroyed) break;
                String lineCompare = line.toLowerCase();
                boolean startActi = (lineCompare.contains("starting acti")
                        || lineCompare.contains("displaying activity")
                        || lineCompare.contains("starting:")
                        || lineCompare.startsWith("start")
                        || line.startsWith("Displayed "));
                if (startActi && sp.getBoolean("autolock", true) ) {
                    LockState lockState;
                    // From ICE_CREAM_SANDWICH on, the top activity is queried directly; older
                    // releases pass the log line instead.
                    if (Utils.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
                        lockState = owner.resolveLockState(null, AppLockService.getTopActivity(owner));
                    else
                        lockState = owner.resolveLockState(line, null);
                    owner.updateNotification(lockState);
                }
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Clean up
            try { stdout.close(); } catch (Exception ex) {};
            if (p != null) p.destroy();
        }
    }
}
