package com.caldanix.applockex.activities777special;

/**
 * Lock settings of one app: password protection, rotation (0 lock current, 1 auto-rotate,
 * 2 default) and the brightness lock as ScreenDimService.encodeSettings packs it (0 = none).
 */
public class ActivityState {
	public boolean passwordProtected = true;
	public int rotation = 2;
	public int brightness = 0;
}
