/*
 * Lists the backup files in Setting.backupDir and opens an action dialog for the tapped entry.
 * loadBackups fills backupNames, which BackupListAdapter and onItemClick both index by list
 * position. The two DateFormat fields turn the timestamp in each file name into a title. At most
 * one action dialog is kept; it is dismissed before a new one opens and when the activity stops.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

public class RestoreActivity extends ListActivity implements
		AdapterView.OnItemClickListener {

	String[] backupNames;
	BaseAdapter adapter;
	DateFormat timeFormat, dateFormat;

	/**
	 * BackupFileFilter decides which names count, and ReverseStringComparator orders them. The
	 * array is assigned only after sorting, so list positions match the sorted order.
	 */
	final void loadBackups() {
		String[] names = Setting.backupDir.list(new BackupFileFilter(this));
		Arrays.sort(names, new ReverseStringComparator(this));
		backupNames = names;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restore_list);
		loadBackups();
		timeFormat = android.text.format.DateFormat
				.getTimeFormat(getApplicationContext());
		dateFormat = android.text.format.DateFormat
				.getDateFormat(getApplicationContext());
		adapter = new BackupListAdapter(this);
		this.getListView().setOnItemClickListener(this);
		setListAdapter(adapter);

		final ActionBar ab = (ActionBar) findViewById(R.id.actionbar);
		ab.setTitle(getTitle());
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAction(new RestoreHomeActionListener(this));
		ab.addAction(new RestoreHelpActionListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return id == 1 ? new AlertDialog.Builder(this).setTitle(getTitle())
				.setPositiveButton(R.string.ok, null)
				.setMessage(R.string.the_screen_shows_a_list_of_backup_found_on_this_device_tap_any_of_them_to_get_options_to_delete_the_backup_or_restore_lock_list_to_that_backup_)
				.create() : super
				.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Holds the single open action dialog, or null when none is showing.
	 */
	private AlertDialog actionDialog = null;

	/**
	 * Any earlier dialog is dismissed first, so at most one is ever open. A file name whose prefix
	 * does not parse as a number throws, and the catch then skips the dialog.
	 */
	public void onItemClick(AdapterView l, View v, int position, long id) {
		if (actionDialog != null) {
			try {
				actionDialog.dismiss();
			} catch (Exception ig) {
			}
			actionDialog = null;
		}
		try {
			String name = backupNames[position];
			// backup file names are a timestamp followed by a 4 character extension
			Date date = new Date(Long.parseLong(name.substring(0, name.length()
					- 4)));
			actionDialog = new AlertDialog.Builder(this)
					.setTitle(
							dateFormat.format(date) + " "
									+ timeFormat.format(date))

					.setItems(
							new String[] { "Restore to this backup",
									"Delete this backup" },
							new RestoreDialogListener(this, name))

					.setNegativeButton(R.string.ok, null).create();

			actionDialog.show();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dismissed on stop so the dialog does not outlive the visible screen.
		if (actionDialog != null) {
			try {
				actionDialog.dismiss();
			} catch (Exception ig) {
			}
			actionDialog = null;
		}
	}

}
