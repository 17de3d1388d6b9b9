/*
 * Static helpers shared across the app. They build the lock-screen intent for the chosen lock type
 * and end a call through hidden telephony methods or a headset-button fallback. They also run
 * color, screen-size and network checks and hold a lookup table built once at class load.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.caldanix.applockex.activities.LockPatternActivity;
import com.caldanix.applockex.activities.LockPinActivity;
import com.caldanix.applockex.activities.PatternMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class Utils {
	/**
	 * The lock_type preference picks the pattern screen when it equals pattern, and the PIN screen
	 * otherwise, including when it is unset.
	 */
	public static Intent createLockIntent(Context ctx, String pname) {
		boolean patternLock = "pattern".equals(
				PreferenceManager.getDefaultSharedPreferences(ctx).getString("lock_type", "pin"));

		// Both activities' static package fields are set before either starts, so whichever one
		// opens reads this name.
		LockPinActivity.lockedPackage = pname;
		LockPatternActivity.lockedPackage = pname;
		Intent intent;
		if (patternLock) {
			intent = new Intent(ctx, LockPatternActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra(LockPatternActivity.EXTRA_MODE, PatternMode.ComparePattern);
		} else {
			intent = new Intent(ctx, LockPinActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		return intent;
	}

	public static String getSupportEmail() {
		return "support@mail.example";
	}

	/**
	 * Returns null and prints the trace when the class doesn't declare a matching method.
	 */
	public static Method getDeclaredMethodOrNull(Class cls, String methodName,
			Class... methodParameterTypes) {
		Method method = null;
		try {
			method = cls.getDeclaredMethod(methodName, methodParameterTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return method;
	}

	public static void endCall(Context c) {
		try {
			TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure here, including a null method from the helper, lands in the catch below.
			Method m = getDeclaredMethodOrNull(tm.getClass(), "getITelephony");
			m.setAccessible(true);
			Object telephonyService = m.invoke(tm);
			m = getDeclaredMethodOrNull(telephonyService.getClass(), "endCall");
			m.invoke(telephonyService);
		} catch (Exception e) {
			// Fall back to a headset hook press and release
			Intent ih = new Intent(Intent.ACTION_MEDIA_BUTTON);
			KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
			ih.putExtra(Intent.EXTRA_KEY_EVENT, k);
			// Both broadcasts are ordered and reach only receivers holding CALL_PRIVILEGED; the
			// down event is sent before the up.
			c.sendOrderedBroadcast(ih, "android.permission.CALL_PRIVILEGED");
			Intent ih2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
			k = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
			ih2.putExtra(Intent.EXTRA_KEY_EVENT, k);
			c.sendOrderedBroadcast(ih2, "android.permission.CALL_PRIVILEGED");
		}
	}
	
	public static final void startActivityClearTop(Context ctx, Intent i) {
		// setFlags replaces any flags already on the intent.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		ctx.startActivity(i);
	}
	
	public static boolean isDarkColor(int color) {
		float[] hsv = new float[] {0.0f, 0.0f, 0.0f};
		Color.colorToHSV(color, hsv);
		// Dark means an HSV value of at most 0.77. A mid gray 0xFF808080 has value 128/255, about
		// 0.50, so it counts as dark, while white at 1.0 does not.
		return hsv[2] <= .77f;
	}
	
	public static int sdkVersion = 3;
	static {
		// Stays 3 if the SDK string can't be parsed.
		try {sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);}
		catch (Exception ex) {}
	}
	public static Field screenLayoutField = null;
	static {
		try {
			// Looked up by reflection; it stays null where the field doesn't exist, which makes
			// isLargeScreen return false.
			screenLayoutField = Configuration.class.getDeclaredField("screenLayout");
		} catch (Exception e) {}
	}
	
	private static int getScreenLayoutSize(Configuration configuration) {
		int value = 0;
		try {
			// Returns 0 if the read fails.
			value = (Integer) screenLayoutField.get(configuration);
		} catch (Exception e) {}
		return value;
	}
	
	public static boolean isLargeScreen(Configuration configuration) {
		if (screenLayoutField == null) return false;
		int screenLayout = getScreenLayoutSize(configuration);
		// Only the size bits count: a large layout gives 3, below XLARGE's 4, so the result is
		// false.
		if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) 
		ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Reports availability, not an active connection, of either Wi-Fi or mobile.
		return (wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable());
	}
	
	public static final String[][] keyTable = new String[][] {
		{"X", "T", "D"},
		{"4", "K", "s"},
		{"3", "F", "a"}
	};
	
	/**
	 * Maps each keyTable string to its row and column, so K gives {1, 1}. The inner bound uses row
	 * 0's length, and a repeated string keeps its last position.
	 */
	public static final Map colorIndexMap = new HashMap();

	static {
		for (int i = 0; i < keyTable.length; i++)
			for (int j = 0; j < keyTable[0].length; j++) {
				colorIndexMap.put(keyTable[i][j], new int[] {i, j});
			}
	}
}
