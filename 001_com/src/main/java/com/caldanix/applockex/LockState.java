package com.caldanix.applockex;

import com.caldanix.applockex.activities777special.ActivityState;

public final class LockState {
    boolean enabled = true;
    boolean matched = false;
    boolean handled = false;
    String packageName = "";
    String className = "";
    String appName = "";
    ActivityState activityState = null;
    
    public LockState() {
        
    }
}
