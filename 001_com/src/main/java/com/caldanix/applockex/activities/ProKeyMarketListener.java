/*
 * On any button, opens the store details page for the pro key package through
 * Utils.startActivityClearTop.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldanix.applockex.Utils;

final class ProKeyMarketListener implements DialogInterface.OnClickListener {
  private final Context context;

  ProKeyMarketListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
        .parse("market://details?id=com.caldanix.applockex.prokey"));
    Utils.startActivityClearTop(context, intent);
  }
}
