/*
 * Runnable that opens the lock screen from the listener owner's context with an empty locked
 * package name. Before starting it, it sets the lock screen's static flags to incoming-call mode,
 * with no call or auto-lock pending.
 */
package com.caldanix.applockex;

import android.content.Intent;

import com.caldanix.applockex.activities.LockScreenActivity;

final class LockAfterCallTask implements Runnable {
    final IncomingCallListener owner;
    LockAfterCallTask(IncomingCallListener listener) {
        owner = listener;
    }
    
    @Override
    public void run() {
        Intent i = Utils.createLockIntent(owner.owner, "");
        LockScreenActivity.callPending = false;
        LockScreenActivity.incomingCallMode = true;
        LockScreenActivity.autoLockPending = false;
        owner.owner.startActivity(i);
    }
}
