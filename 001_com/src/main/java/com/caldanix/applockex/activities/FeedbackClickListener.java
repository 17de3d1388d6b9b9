/*
 * Click handler for the feedback dialog that dispatches on the clicked index.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldanix.applockex.Utils;

/** Feedback dialog (73): rating, Twitter, then Facebook and email as in the help menu. */
final class FeedbackClickListener implements DialogInterface.OnClickListener {
  private final Setting setting;

  FeedbackClickListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      Setting.openMarketPage(setting);
    } else if (which == 1) {
      Utils.startActivityClearTop(setting, new Intent(Intent.ACTION_VIEW, Uri.parse("http://social.example/applock")));
    } else {
      // Indexes from 2 on go to HelpMenuListener unchanged, so those items must sit at the same
      // positions as in the help menu.
      new HelpMenuListener(setting).onClick(dialog, which);
    }
  }
}
