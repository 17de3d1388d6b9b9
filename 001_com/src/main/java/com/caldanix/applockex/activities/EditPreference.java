/*
 * Generic one-value preference editor configured entirely by intent extras: the preference key,
 * the titles, the help text and an email flag. It loads the current string for the key, with an
 * empty default, into the edit field. It wires cancel and save listeners, the latter given the
 * same SharedPreferences, and adds a help icon that uses dialog id 1. The activity finishes as
 * soon as it stops, so each visit needs a fresh launch with its extras.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar;

public class EditPreference extends Activity {
	String key_name;
	private String title;
	private String action_title;
	private String help_title;
	private String help_msg;
	private boolean isEmail = false;
	String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish() does not end onCreate. If the intent were null the rest would still run with
		// key_name left null.
		if (getIntent() != null) {
			Intent intent = getIntent();
			key_name = intent.getStringExtra("key_name");
			title = intent.getStringExtra("key_title");
			message = intent.getStringExtra("key_message");
			action_title = intent.getStringExtra("key_act_title");

			help_title = intent.getStringExtra("key_help_title");
			help_msg = intent.getStringExtra("key_help_msg");

			isEmail = intent.getBooleanExtra("is_email", false);
		} else
			this.finish();

		setContentView(R.layout.edit_preference);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String value = sp.getString(key_name, "");
		((EditText) findViewById(R.id.value)).setText(value);
		// The email variation is combined with TYPE_CLASS_TEXT so the field stays a text input.
		if (isEmail)
			((EditText) findViewById(R.id.value))
					.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.cancel).setOnClickListener(new PreferenceCloseListener(this));
		findViewById(R.id.set).setOnClickListener(new PreferenceSaveListener(this, sp));

		ActionBar actionbar = (ActionBar) findViewById(R.id.actionbar);
		actionbar.setTitle(action_title);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setHomeAction(new HomeActionItem(this));
		actionbar.addAction(new HelpIconProvider(this));

	}

	@Override
	protected Dialog onCreateDialog(final int dialog) {
		// Id 1 is the help dialog, built from the help title and message extras.
		if (dialog == 1)// for help
		{
			return new AlertDialog.Builder(this)
					.setTitle(help_title)
					.setMessage(help_msg)
					.setPositiveButton(R.string.ok, null).create();
		} else
			return super.onCreateDialog(dialog);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop keeps the editor out of the back stack once the user leaves it.
		finish();
	}

}
