/*
 * Lists backup files for the restore screen. It reads the activity's backupNames array on each
 * call, so replacing that array and calling notifyDataSetChanged refreshes the list.
 */
package com.caldanix.applockex.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanix.applockex.R;

import java.util.Date;

final class BackupListAdapter extends BaseAdapter {
  private final RestoreActivity activity;

  BackupListAdapter(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.backupNames.length;
  }

  @Override
  public Object getItem(int position) {
    return activity.backupNames[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view;
    // Reuses a recycled row when one is given, so rows are inflated only while the list fills.
    if (convertView != null) {
      view = (TextView) convertView;
    } else {
      view = (TextView) activity.getLayoutInflater().inflate(R.layout.my_list_item, null);
    }

    try {
      String name = (String) getItem(position);
      // Drops the four-character ".bak" suffix and reads the rest as epoch milliseconds:
      // "123456.bak" gives 123456. Non-numeric names, or names shorter than four characters,
      // throw.
      long timeMillis = Long.parseLong(name.substring(0, name.length() - 4));
      Date date = new Date(timeMillis);
      view.setText(new StringBuilder().append(activity.dateFormat.format(date)).append(" ").append(
          activity.timeFormat.format(date)).toString());
    } catch (Exception e) {
      // not a time stamp: the file's own name
      view.setText((String) getItem(position));
    }

    return view;
  }
}
