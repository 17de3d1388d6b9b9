/*
 * Shows installed apps in a one-line list, each row with the app's label and icon. The base
 * adapter first fills the row from the display objects. The row's text and icon are then replaced
 * using the package name at the same index of a second array, so the two arrays must stay aligned.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldanix.applockex.R;

final class AppLabelAdapter extends ArrayAdapter {
  private final PackageManager packageManager;
  final Setting setting;
  /**
   * Parallel to the adapter's objects: entry i is the package name looked up for row i.
   */
  private final Object[] packageNames;

  AppLabelAdapter(Setting setting, Context context, Object[] objects,
      PackageManager packageManager, Object[] packageNames) {
    super(context, android.R.layout.simple_list_item_1, objects);
    this.setting = setting;
    this.packageManager = packageManager;
    this.packageNames = packageNames;
  }

  final public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    try {
      if (view instanceof TextView) {
        TextView textView = (TextView) view;
        // Throws for a package that is no longer installed; the catch below then leaves the row
        // with the base adapter's text.
        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageNames[position]
            .toString(), 0);
        textView.setText(packageManager.getApplicationLabel(appInfo));
        Drawable icon = packageManager.getApplicationIcon(appInfo);
        // Bounds must be set explicitly because setCompoundDrawables, unlike its
        // WithIntrinsicBounds form, uses the drawable's current bounds.
        icon.setBounds(0, 0, setting.iconSize, setting.iconSize);
        // A transparent colour in SRC_ATOP mode leaves the icon's pixels as they were.
        icon.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
        textView.setCompoundDrawables(icon, null, null, null);
        textView.setCompoundDrawablePadding(setting.getResources().getDimensionPixelSize(
            R.dimen.seven));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }
}
