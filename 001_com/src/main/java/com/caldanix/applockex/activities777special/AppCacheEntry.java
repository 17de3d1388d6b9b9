package com.caldanix.applockex.activities777special;

import android.graphics.drawable.Drawable;

/** Label and icon of one installed app; icon == LockList.defaultIcon marks the placeholder. */
final class AppCacheEntry {
    final String packageName;
    CharSequence label;
    Drawable icon;

    AppCacheEntry(String packageName, CharSequence label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }
}
