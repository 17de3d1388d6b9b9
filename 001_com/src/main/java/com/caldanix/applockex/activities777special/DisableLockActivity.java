/*
 * Activity that finishes as soon as it is created; on finishing it sets AppLockService.lastPackage
 * to an empty string.
 */
package com.caldanix.applockex.activities777special;

import android.app.Activity;
import android.os.Bundle;

import com.caldanix.applockex.AppLockService;

public class DisableLockActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void finish() {
		super.finish();
		AppLockService.lastPackage = "";
	}

}
