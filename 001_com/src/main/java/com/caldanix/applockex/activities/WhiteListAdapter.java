/*
 * List adapter over WhiteListLocations.locations that shows each LocationEntry's location text in
 * a my_list_item TextView. It reads the activity's list field on every call, so replacing that
 * field and notifying refreshes the list.
 */
package com.caldanix.applockex.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanix.applockex.LocationEntry;
import com.caldanix.applockex.R;

final class WhiteListAdapter extends BaseAdapter {
	final WhiteListLocations locations;

	WhiteListAdapter(WhiteListLocations locations) {
		this.locations = locations;
	}

	@Override
	public final int getCount() {
		// returns the cardinality of the data set
		return this.locations.locations.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.locations.locations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the row position, not the stored entry's id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;

		if (convertView != null) {
			// Recycled rows are reused as they are; only their text is reset.
			tv = (TextView) convertView;
		} else {
			tv = (TextView) locations.getLayoutInflater().inflate(
					R.layout.my_list_item, null);
		}

		tv.setText(((LocationEntry) locations.locations.get(position)).location);
		return tv;
	}
}
