/*
 * Item click listener whose handler does nothing, so clicking a list row has no effect.
 */
package com.caldanix.applockex.activities;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {

  final Setting setting;

  NoOpItemClickListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // Do nothing
  }
}
