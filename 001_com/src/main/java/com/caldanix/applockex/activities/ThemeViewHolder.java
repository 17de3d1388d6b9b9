/*
 * Caches one row's views for the theme list; position is rewritten on each bind.
 */
package com.caldanix.applockex.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ThemeViewHolder {
    int position = 0;
    TextView nameView;
    ImageView preview;
    Button statusButton;
}
