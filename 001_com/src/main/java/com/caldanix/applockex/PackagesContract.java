/*
 * Holds the content URI that the lock service queries for per-package lock settings.
 */
package com.caldanix.applockex;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PackagesContract implements BaseColumns {
  public static final Uri contentUri = Uri.parse("content://com.caldanix.applockex/packages");

}
