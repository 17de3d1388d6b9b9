package com.caldanix.applockex;

import android.content.Intent;

import com.caldanix.applockex.activities.LockScreenActivity;

final class LockAfterCallTask implements Runnable {
    final CallStateListener2 owner;
    LockAfterCallTask(CallStateListener2 callStateListener2) {
        owner = callStateListener2;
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
