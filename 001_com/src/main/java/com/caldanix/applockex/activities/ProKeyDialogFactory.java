/*
 * Builds, without showing, the pro key offer dialog. "Yes" goes to ProKeyMarketListener; "No" has
 * no listener and only dismisses.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.content.Context;

import com.caldanix.applockex.R;

public final class ProKeyDialogFactory {
  public static AlertDialog createDialog(Context context) {
    return new AlertDialog.Builder(context).setTitle(R.string.get_supper_applock_pro_key_).setIcon(
        R.drawable.ic_prokey).setMessage(R.string.pro_key_removes_ads_msg).setPositiveButton(
        R.string.yes, new ProKeyMarketListener(context)).setNegativeButton(R.string.no,
        null).create();
  }
}
