/*
 * Accepts a file only when its name ends in ".bak", case-sensitively; the directory is not
 * consulted.
 */
package com.caldanix.applockex.activities;

import java.io.File;
import java.io.FilenameFilter;

final class BackupFileFilter implements FilenameFilter {
  private final RestoreActivity activity;

  BackupFileFilter(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean accept(File dir, String filename) {
    return filename.endsWith(".bak");
  }
}
