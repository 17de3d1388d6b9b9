/*
 * Screen for setting the PIN passcode. It pre-fills the entry field with the stored password
 * (default "0000"), keeps both fields in the same masked or plain mode, and hands cancel, set,
 * home and help to separate listeners that receive this activity. The fields and setMaskEnabled
 * are package-private, so other classes in the package can reach them. onCreateDialog supplies
 * dialogs 1 to 3: help, mismatch and format.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar;

public class PinPreference extends Activity {

	EditText valueEdit, confirmEdit;
	private CheckBox maskCheckBox;
	SharedPreferences prefs;

	/**
	 * Always switches both fields together. The phone input class keeps a numeric keypad, the
	 * password transformation does the actual dot masking, and a null transformation shows the
	 * digits in plain text.
	 */
	final void setMaskEnabled(boolean flag) {

		if (flag) {
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			valueEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			confirmEdit.setInputType(InputType.TYPE_CLASS_PHONE
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			valueEdit.setTransformationMethod(null);
			confirmEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			confirmEdit.setTransformationMethod(null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_preference);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		valueEdit = (EditText) findViewById(R.id.value);
		confirmEdit = (EditText) findViewById(R.id.value_confirm);
		maskCheckBox = (CheckBox) findViewById(R.id.mask);
		// The saved state is applied before the listener is attached, so restoring it does not
		// fire the listener.
		maskCheckBox.setChecked(prefs.getBoolean("mask_passcode", false));
		setMaskEnabled(maskCheckBox.isChecked());
		maskCheckBox.setOnCheckedChangeListener(new MaskPasscodeListener(this));

		// Only the first field is pre-filled; the confirmation field starts empty.
		valueEdit.setText(prefs.getString("password", "0000"));

		findViewById(R.id.cancel).setOnClickListener(new PinCancelListener(this));
		findViewById(R.id.set).setOnClickListener(new PinConfirmListener(this));

		final ActionBar ab = (ActionBar) findViewById(R.id.actionbar);
		ab.setTitle("Pin passcode setting");
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAction(new PinHomeActionListener(this));
		ab.addAction(new PinHelpActionListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 is the help text, id 2 the mismatch message and id 3 the 4-digit rule; any other id
		// goes to the superclass.
		return id == 1 ? new AlertDialog.Builder(this).setTitle(
				R.string.change_pin).setMessage(R.string.change_pin_help)
				.setPositiveButton(R.string.ok, null).create() : id == 2 ? new AlertDialog.Builder(
				this).setTitle("Please check").setMessage("Pin didn't match")
				.setPositiveButton(R.string.ok, null).create() : id == 3 ? new AlertDialog.Builder(
				this)
				.setTitle("Please check")
				.setMessage(R.string.pin_must_be_a_4_digit_number)
				.setPositiveButton(R.string.ok, null).create() : super
				.onCreateDialog(id);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing whenever the screen is hidden means a return always starts fresh and reloads
		// the values from preferences.
		finish();
	}

}
