/*
 * Holds one row of the theme list: display label, package id, download link, install status and an
 * optional preview image. Equality and hashing use only packageName.
 */
package com.caldanix.applockex.activities;

import android.net.Uri;

final class ThemeEntry {
    // 0 when the theme package is installed
    int status = 2;
    String label = "";
    String packageName = "";
    String downloadUrl = "";
    Uri previewUri = null;

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (this.getClass() != o.getClass())
            return false;
        ThemeEntry other = (ThemeEntry) o;

        if (this.packageName == null) {
            if (other.packageName != null)
                return false;
        } else if (!this.packageName.equals(other.packageName)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // A null packageName hashes to 31. Entries with the same packageName but different labels
        // are equal and hash alike, so they count as duplicates in sets.
        return 31 + (this.packageName == null ? 0 : this.packageName.hashCode());
    }

    @Override
    public final String toString() {
        return label;
    }
}
