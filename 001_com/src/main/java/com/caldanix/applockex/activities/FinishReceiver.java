package com.caldanix.applockex.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes its activity on the FINISH_* broadcast the activity registers it for. */
public class FinishReceiver extends BroadcastReceiver {
    private final Activity activity;

    public FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
