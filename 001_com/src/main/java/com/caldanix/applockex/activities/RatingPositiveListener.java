/*
 * Yes-button handler for the rating dialog: it calls Setting.openMarketPage with the context given
 * at construction and ignores which button fired.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.content.DialogInterface;

final class RatingPositiveListener implements DialogInterface.OnClickListener {

    private final Context context;

    RatingPositiveListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Setting.openMarketPage(this.context);
    }
}
