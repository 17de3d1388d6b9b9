/*
 * Handles the confirm button of an add-location dialog: it stores the typed name with the
 * coordinates of a Location captured when the dialog was built, then refreshes the white-list
 * screen.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.location.Location;
import android.widget.EditText;

final class AddLocationListener implements DialogInterface.OnClickListener {

	final WhiteListLocations locations;

	private final EditText input;

	private final Location location;

	AddLocationListener(WhiteListLocations locations, EditText input, Location location) {
		this.locations = locations;
		this.input = input;
		this.location = location;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		String name = this.input.getText().toString();
		this.locations.locationStore.addLocation((float) location.getLatitude(), (float) location.getLongitude(), name);
		// The list is reloaded from the store rather than appended to. It is reassigned before
		// notifyDataSetChanged because the adapter reads locations.locations on every call.
		this.locations.locations = this.locations.locationStore.getLocations();
		this.locations.adapter.notifyDataSetChanged();
	}
}
