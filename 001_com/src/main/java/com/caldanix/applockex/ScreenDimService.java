/*
 * Draws a full-screen gray overlay window whose dimming, brightness, keep-screen-on flag and
 * orientation come from the start intent. Settings travel as one int, built by encodeSettings and
 * read back by decodeSettings. Each start removes any existing overlay before adding a new one,
 * and onDestroy removes the last one.
 */
package com.caldanix.applockex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.support.util.StringPadder;

public class ScreenDimService extends Service {
	OverlayView overlay;
	/**
	 * Rotation value 2 means leave the orientation alone; it is also the default when the intent
	 * has no rotation extra.
	 */
	int defaultRotation = 2;
	int startMode=START_STICKY;
	int redeliverMode = START_REDELIVER_INTENT;

	/*
	 * Packs the settings as "1" + brightness (3 digits) + dim amount (3 digits)
	 * + keep-screen-on flag, or 0 when nothing is set.
	 */
	public static final int encodeSettings(BrightnessSettings s) {
		if (s.brightness < 7 && !s.keepScreenOn && s.dimAmount == 0)
			return 0;
		else
			return Integer.parseInt("1"
				+ padDigits(s.brightness)
				+ padDigits(s.dimAmount)
				+ (s.keepScreenOn?"1":"0"));
	}

	public static final BrightnessSettings decodeSettings(int encoded) {
		String s = String.valueOf(encoded);
		BrightnessSettings settings = new BrightnessSettings();
		// Only an eight-digit value is decoded, reading three-digit fields at 1..3 and 4..6 and
		// the flag at 7, so padDigits must yield three characters. An encoded value of 0 returns a
		// default BrightnessSettings.
		if (s.length() == 8) {
			settings.keepScreenOn = Integer.parseInt(s.substring(7,8)) > 0;
			settings.dimAmount = Integer.parseInt(s.substring(4, 7));
			settings.brightness = Integer.parseInt(s.substring(1, 4));
		}
		return settings;
	}

	private static final String padDigits(int i) {
		return StringPadder.pad(String.valueOf(i), "0");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(overlay!=null){
			((WindowManager) getSystemService(WINDOW_SERVICE))
			.removeView(overlay);
			overlay = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		onStartCommand(intent, 0, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, leaves the screen untouched.
		if (intent != null) {
			int rotation = intent.getIntExtra("rotation", defaultRotation);
			int encoded = intent.getIntExtra("brightness", 0);
			BrightnessSettings settings = ScreenDimService.decodeSettings(encoded);

			try {
				if(overlay != null) {
					((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.removeView(overlay);
					overlay = null;
				}
				overlay = new OverlayView(this, this);
				WindowManager manager = ((WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE));
				Display display = manager.getDefaultDisplay();

				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					display.getWidth(), 
					display.getHeight(),
					WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);

				if (settings.brightness > 7) {
					// Values up to 7 leave the window brightness unset; 80 becomes 0.8.
					params.screenBrightness = (settings.brightness / 100.0f);
				}

				if (rotation != defaultRotation) {
					// A value of 1 selects sensor rotation; any other non-default value locks to
					// the orientation currently in use.
					params.screenOrientation = rotation == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
						:
						getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}

				overlay.setKeepScreenOn(settings.keepScreenOn);
				// Alpha scales to at most 150 at dim 100; dim 50 gives alpha 75.
				overlay.overlayColor = Color.argb((int) 
					(150 * (settings.dimAmount / 100.0f)), 
					150, 150, 150);

				manager.addView(overlay, params);
			} catch (Exception ex) {
				// Any failure while building or attaching the overlay stops the service.
				stopSelf();
			}
		}
		return startMode;
	}

}
