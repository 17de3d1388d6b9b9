/*
 * Mutable holder for one lock decision: whether locking is on, the rotation and brightness locks,
 * their display texts, and the activity state.
 */
package com.caldanix.applockex;

import com.caldanix.applockex.activities777special.ActivityState;

public final class LockState {
    boolean enabled = true;
    boolean rotationLocked = false;
    boolean brightnessLocked = false;
    String statusText = "";
    String rotationText = "";
    String brightnessText = "";
    ActivityState activityState = null;
    
    public LockState() {
        
    }
}
