/*
 * Tab host for the settings screen, with the Setting activity as its only tab. It fills the action
 * bar with home, an optional pro-key entry, rating and share, and builds the dialogs those entries
 * request by id. A FinishReceiver created in the constructor is registered at the end of onCreate
 * for the FINISH_SETTING action and unregistered in onDestroy.
 */
package com.caldanix.applockex.activities777special;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TabHost;

import com.caldanix.applockex.R;
import com.caldanix.applockex.activities.FinishReceiver;
import com.caldanix.applockex.activities.LockScreenActivity;
import com.caldanix.applockex.activities.Setting;
import com.caldanix.applockex.activities.ProKeyDialogFactory;
import com.caldanix.applockex.activities.RatingDialogs;
import com.caldanix.applockex.activities.ShareDialogs;
import com.markupartist.android.widget.ActionBar;

public class SettingsTabActivity extends TabActivity {
	private FinishReceiver receiver;

	/**
	 * Static filter built once when the class loads; it matches only the FINISH_SETTING action.
	 */
	public static final IntentFilter finishFilter;

	static {
		finishFilter = new IntentFilter();
		finishFilter.addAction("com.caldanix.applockex.FINISH_SETTING");
	}

	public SettingsTabActivity() {
		this.receiver = new FinishReceiver(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tablayout);

		TabHost tabHost = getTabHost();

		Intent settingintent = new Intent().setClass(this, Setting.class);
		TabHost.TabSpec settingspec = tabHost.newTabSpec("TabTitle")
				.setContent(settingintent);
		settingspec.setIndicator("TabTitle");
		tabHost.addTab(settingspec);

		tabHost.setCurrentTab(0);

		final ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);

		actionBar.setTitle(R.string.super_applock_settings);
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setHomeAction(new SettingsHomeActionItem(this));

		// The pro-key entry is left out when LockScreenActivity reports the key as unlocked;
		// rating and share are always added.
		if (!LockScreenActivity.isProKeyUnlocked(this))
			actionBar.addAction(new SettingsProkeyActionItem(this));

		actionBar.addAction(new SettingsRatingActionItem(this));
		actionBar.addAction(new SettingsShareActionItem(this));
		registerReceiver(receiver, finishFilter);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		// Ids 71, 72 and 73 match the dialogs requested by the rating, pro-key and share action
		// items; any other id falls back to the platform default.
		if (id == 71)
			dialog = RatingDialogs.createRatingDialog(this);
		else if (id == 72)
			dialog = ProKeyDialogFactory.createDialog(this);
		else if (id == 73)
			dialog = ShareDialogs.createShareDialog(this);
		else
			dialog = super.onCreateDialog(id);
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example when onCreate failed before reaching registerReceiver.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			// the receiver may not be registered
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
