/*
 * Builds, but does not show, a yes/no dialog asking for a store rating. Yes goes to
 * Setting.openMarketPage through RatingPositiveListener, and the null no-listener lets that button
 * just dismiss.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.content.Context;

import com.caldanix.applockex.R;

public final class RatingDialogs {
    public static AlertDialog createRatingDialog(Context context) {
        return new AlertDialog.Builder(context)
            .setTitle("Give us a rating/review?")
            .setMessage("Do you use Super AppLock everyday? Give us a good rating and a good review so that more people will find out about this great app.")
            .setPositiveButton(R.string.yes, new RatingPositiveListener(context))
            .setNegativeButton(R.string.no, null)
            .create();
    }
}
