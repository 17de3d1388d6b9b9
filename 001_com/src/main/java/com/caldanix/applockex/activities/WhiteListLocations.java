/*
 * Manages a list of whitelisted locations kept in a LocationDao, which onCreate opens for writing
 * and onDestroy closes. The add button takes the best last known device location and asks for a
 * name in a dialog handled by AddLocationListener. Tapping a row asks whether to delete it through
 * RemoveLocationListener. At most one add dialog and one delete dialog exist at a time, and onStop
 * dismisses both.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.caldanix.applockex.LocationDao;
import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

public class WhiteListLocations extends ListActivity implements OnClickListener, OnItemClickListener {
	List locations;
	LocationDao locationStore;
	BaseAdapter adapter;
	private AlertDialog addDialog = null;
	private AlertDialog deleteDialog = null;

	/**
	 * Picks between the last GPS fix and the last network fix. GPS wins unless the network fix is
	 * more than five minutes newer: with GPS at minute 0, a network fix at minute 6 is chosen, one
	 * at minute 4 is not. If only one provider has a fix, that fix is used, and null means neither
	 * has one.
	 */
	public static Location getBestLastKnownLocation(LocationManager manager) {
		Location best;
		Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		final long threshold = 5L * 60L * 1000L;
		if(gps != null && network != null) {
			// Same as network.getTime() - gps.getTime() <= threshold; a tie or an older network
			// fix keeps GPS.
			if(network.getTime() - threshold <= gps.getTime())
				best = gps;
			else
				best = network;
		}
		else if(gps != null) {
			best = gps;
		}
		else if(network != null) {
			best = network;
		}
		else {
			best = null;
		}
		return best;
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.add) {
			LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			Location current = getBestLastKnownLocation(lm);
			EditText editText = (EditText)getLayoutInflater().inflate(R.layout.name, null);
			if(current != null) {
				// A dialog from an earlier tap is dismissed first so only one add dialog is shown;
				// errors from dismiss are ignored.
				if(addDialog != null) {
					try {
						addDialog.dismiss();
					} catch (Exception e) {
					}
					addDialog = null;
				}
				addDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.enter_a_name_for_current_location_)
				.setView(editText)
				.setPositiveButton(R.string.ok, new AddLocationListener(this, editText, current))
				.setNegativeButton(R.string.cancel, null).create();
				addDialog.show();
			}
			else
			{
				Toast.makeText(this, R.string.unable_to_determine_your_current_location, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.locations_list);
		locationStore = new LocationDao(this);
		// The store is opened before reading, and onDestroy closes it behind a null check.
		locationStore.openWritable();
		locations = locationStore.getLocations();
		adapter = new WhiteListAdapter(this);
		getListView().setOnItemClickListener(this);
		setListAdapter(adapter);

		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		actionBar.setTitle(getTitle());
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAction(new WhiteListHomeAction(this));
		actionBar.addAction(new WhiteListHelpAction(this));

		findViewById(R.id.add).setOnClickListener(this);

	}

	protected Dialog onCreateDialog(int id) {
		if(id == 1) {
			return new AlertDialog.Builder(this)
			.setTitle(getTitle())
			.setPositiveButton(R.string.ok, null)
			.setMessage(R.string.app_lock_will_be_temporarily_suspended_when_you_are_near_the_locations_listed_above).create();
		}
		return super.onCreateDialog(id);
	}

	protected void onDestroy() {
		super.onDestroy();
		if(locationStore != null)
			locationStore.close();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(deleteDialog != null) {
			try {
				deleteDialog.dismiss();
			} catch (Exception e) {
			}
			deleteDialog = null;
		}
		deleteDialog = new AlertDialog.Builder(this)
		.setTitle(R.string.delete_location_)
		.setPositiveButton(R.string.yes, new RemoveLocationListener(this, position))
		.setNegativeButton(R.string.no, null).create();
		deleteDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(addDialog != null) {
			try {
				addDialog.dismiss();
			} catch (Exception e) {
			}
			addDialog = null;
		}
		if(deleteDialog != null) {
			try {
				deleteDialog.dismiss();
			} catch (Exception e) {
			}
			deleteDialog = null;
		}
	}
}
