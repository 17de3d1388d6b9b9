/*
 * Checks the two PIN fields when confirm is pressed. It saves the PIN only when both trimmed
 * entries match and form exactly four digits.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanix.applockex.R;

final class PinConfirmListener implements View.OnClickListener {
  private final PinPreference preference;

  PinConfirmListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void onClick(View v) {
    final String pass1 = String.valueOf(preference.valueEdit.getText()).trim();
    final String pass2 = String.valueOf(preference.confirmEdit.getText()).trim();

    // The match is checked first. "1234" against "1235" shows dialog 2, and the digit rule is
    // never reached.
    if (!pass1.equals(pass2)) {
      preference.showDialog(2);
      preference.confirmEdit.setError("Enter 4 digit pin again");
      preference.confirmEdit.requestFocus();

    } else if (TextUtils.isDigitsOnly(pass1) && pass1.length() == 4) {
      // Stored as plain text under "password"; commit() writes it before the screen closes.
      preference.prefs.edit().putString("password", pass1).commit();
      Toast.makeText(preference, "Pin passcode set", Toast.LENGTH_SHORT).show();
      preference.setResult(Activity.RESULT_OK);
      preference.finish();

    } else {
      preference.showDialog(3);
      preference.confirmEdit.setError(preference.getString(R.string.pin_must_be_a_4_digit_number));
    }
  }
}
