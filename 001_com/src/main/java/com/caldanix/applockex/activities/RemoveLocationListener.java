/*
 * Deletes one white-listed location by list index, then reloads the list from the store and
 * refreshes the adapter.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

import com.caldanix.applockex.LocationEntry;

final class RemoveLocationListener implements DialogInterface.OnClickListener {
	final WhiteListLocations locations;

	private final int index;

	RemoveLocationListener(WhiteListLocations locations, int index) {
		this.locations = locations;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The index is fixed when the dialog is built and must still point into locations at click
		// time. The id of that entry is what the store deletes.
		this.locations.locationStore.deleteLocation(((LocationEntry) this.locations.locations.get(this.index)).id);
		this.locations.locations = this.locations.locationStore.getLocations();
		this.locations.adapter.notifyDataSetChanged();
	}
}
