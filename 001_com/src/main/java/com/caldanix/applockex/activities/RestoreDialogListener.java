/*
 * Handles the chosen action for one backup file in the restore screen. Delete removes the file and
 * reloads the list. Restore reads the file, replaces every row behind PackagesContract.contentUri,
 * and hands the parsed map to AppLockService.
 */
package com.caldanix.applockex.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.Toast;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.PackagesContract;
import com.caldanix.applockex.activities777special.ActivityState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

final class RestoreDialogListener implements DialogInterface.OnClickListener {
  private final String fileName;
  private final RestoreActivity activity;

  RestoreDialogListener(RestoreActivity activity, String fileName) {
    this.activity = activity;
    this.fileName = fileName;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Index 1 deletes and index 0 restores; any other index does nothing.
    if (which == 1) { // Delete
      new File(Setting.backupDir, fileName).delete();
      activity.loadBackups();
      activity.adapter.notifyDataSetChanged();

    } else if (which == 0) { // Restore
      BufferedReader in = null;
      try {
        in = new BufferedReader(new FileReader(new File(Setting.backupDir, fileName)));

        String line = null;
        Map<String, ActivityState> appSettings = new HashMap<String, ActivityState>();
        while ((line = in.readLine()) != null) {
          // Each line is "package,protected,rotation,brightness". Lines with fewer than four
          // fields are skipped, and a non-number in fields 1 to 3 throws into the catch.
          String[] parts = line.split(",");
          if (parts.length >= 4) {
            ActivityState state = new ActivityState();
            state.passwordProtected = Integer.parseInt(parts[1]) == 1;
            state.rotation = Integer.parseInt(parts[2]);
            state.brightness = Integer.parseInt(parts[3]);
            // A package that appears twice keeps its last line.
            appSettings.put(parts[0], state);
          }
        }

        // Now apply changes
        ContentResolver resolver = activity.getContentResolver();
        // Parsing is finished before this point, so a malformed file stops the restore before any
        // rows are deleted.
        resolver.delete(PackagesContract.contentUri, null, null);

        ContentValues[] valuesMultiple = new ContentValues[appSettings.size()];
        int i = 0, id = 0;
        for (Map.Entry<String, ActivityState> entry : appSettings.entrySet()) {
          // The app's own package never gets a row, but it stays in the map given to the service.
          if (activity.getPackageName().equalsIgnoreCase(entry.getKey())) {
            continue;
          }

          ActivityState state = entry.getValue();
          // A row is written only for a changed entry. "pkg,0,2,0" (not protected, rotation 2,
          // brightness 0) gets none.
          if (state.passwordProtected || state.rotation != 2 || state.brightness > 0) {
            ContentValues values = new ContentValues();
            // Ids run from 0 in HashMap iteration order, not in file order.
            values.put("_id", id++);
            values.put("PNAMES", entry.getKey());
            values.put("PROTECTED", state.passwordProtected ? 1 : 0);
            values.put("ROTATE", state.rotation);
            values.put("BRIGHTNESS", state.brightness);
            valuesMultiple[i++] = values;
          }
        }

        resolver.bulkInsert(PackagesContract.contentUri, valuesMultiple);
        AppLockService.setAppSettings(appSettings);
        Toast.makeText(activity, "Backup restored!", Toast.LENGTH_SHORT).show();

      } catch (Exception e) {
        Toast.makeText(activity,
            e.getMessage() + ": Restore failed, make sure your usb cable is unplugged.",
            Toast.LENGTH_SHORT).show();
      } finally {
        // The reader is closed whether the restore succeeded or threw.
        if (in != null) {
          try {
            in.close();
          } catch (Exception e) {
            // Ignore
          }
        }
      }
    }
  }
}
