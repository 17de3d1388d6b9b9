/*
 * Base lock screen shared by the PIN and pattern screens. Subclasses supply the main layout, the
 * fallback layout and the default hint, and report results through onUnlockSuccess and
 * onWrongAttempt. onCreate picks the layout according to isProKeyUnlocked and loads the hint and
 * theme. onStart shows the locked app's icon and label and restarts any lockout stored in
 * preferences. The public static fields lockedPackage, callNumber and the three mode flags are
 * shared by every instance: updateLcdLabel and runPendingActions read them, and finish clears the
 * flags. Failed-attempt counts, the lockout start time and the recovery-email throttle are kept in
 * default shared preferences, so they outlive any single instance.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanix.applockex.R;
import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.ScreenDimService;
import com.caldanix.applockex.ThemeResources;
import com.caldanix.applockex.Utils;
import com.caldanix.applockex.activities777special.LockList;

import java.lang.reflect.Method;
import java.util.Random;

public abstract class LockScreenActivity extends Activity {
	/**
	 * Set once in onCreate from isProKeyUnlocked, before setContentView, and decides between
	 * getLayoutResId and getFallbackLayoutId.
	 */
	boolean proKeyInstalled = false;
	ThemeResources themeHelper = null;
	Animation fadeOutAnimation = null;
	/**
	 * rotationSetting 2 together with brightnessSetting 0 or below is the "no lock" case that
	 * applyRotationBrightnessLock returns early on. onCreate overwrites both from the "rSetting"
	 * and "bSetting" intent extras.
	 */
	int iconSize = 48, hintColor = Color.WHITE, brightnessSetting = 0,
			rotationSetting = 2, errorColor = Color.parseColor("#FF4626");
	/**
	 * A key package whose versionCode is below this value is not accepted; it only triggers an
	 * update notification.
	 */
	static int minProKeyVersion = 1;
	TextView hintView, lcdText;
	NotificationManager notificationManager;
	View lcdView, wallpaperView;
	String hint = "";
	/**
	 * Static, so a value set before the screen starts is seen by whichever instance runs.
	 * runPendingActions consumes them and finish resets all three to false.
	 */
	public static boolean autoLockPending = false, callPending = false,
			incomingCallMode = false;
	public static String callNumber = "", lockedPackage = "";

	/**
	 * Receives message 0 whenever a lockout is active, from onStart and onWrongAttempt; onStop
	 * removes any pending message 0.
	 */
	Handler lockHandler = new LockoutHandler(this);

	// lets the listeners of this package reach the private helpers
	static void refreshLcdLabel(LockScreenActivity activity) {
		activity.updateLcdLabel();
	}

	/**
	 * Static bridge like refreshLcdLabel, so the recovery dialog listeners can trigger the
	 * throttled sendRecoveryEmail.
	 */
	static void requestRecoveryEmail(LockScreenActivity activity) {
		activity.sendRecoveryEmail();
	}

	/**
	 * Tries two optional packages in turn. For each one it looks up a named string resource,
	 * parses it as an int and compares it with a fixed value. A missing package throws
	 * NameNotFoundException, which is swallowed so the next check still runs, and false is
	 * returned when neither check matches.
	 */
	public static boolean isProKeyUnlocked(Context context) {
		PackageManager pm = context.getPackageManager();

		// check old pro key
		try {
			Resources keyResources = pm
					.getResourcesForApplication("com.cc.applock.unlock");
			int keyString = keyResources.getIdentifier("protection", "string",
					"com.cc.applock.unlock");
			// getIdentifier returns 0 when the resource does not exist, so the value is only
			// parsed when the name was found.
			if (keyString != 0
					&& Integer.parseInt(keyResources.getString(keyString)) == 8888)
				return true;
		} catch (PackageManager.NameNotFoundException nnfe) { // key not found
		}

		// check new pro key
		try {
			PackageInfo pi = pm.getPackageInfo(
					"com.caldanix.applockex.prokey", 0);
			// outdated pro key: ask the user to update it
			if (pi.versionCode < minProKeyVersion) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				long when = System.currentTimeMillis();
				// On this branch the method still falls through to return false, so an outdated
				// key never unlocks the layout.
				Notification notification = new Notification(R.drawable.icon_na,
						context.getString(R.string.please_update_pro_key_),
						when);
				Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ "com.caldanix.applockex.prokey"));
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);
				notification.setLatestEventInfo(context, context
						.getString(R.string.update_super_applock_pro_key),
						context.getString(R.string.update_pro_key),
						contentIntent);
				// Using a fixed id means repeated checks replace the same notification instead of
				// stacking new ones.
				nm.notify(R.layout.helper, notification);
			} else {
				Resources keyResources = pm
						.getResourcesForApplication("com.caldanix.applockex.prokey");
				int keyString = keyResources.getIdentifier("hello", "string",
						"com.caldanix.applockex.prokey");
				// code compare
				if (keyString != 0
						&& Integer.parseInt(keyResources.getString(keyString)) == 1234)
					return true;
			}
		} catch (PackageManager.NameNotFoundException nnfe) {
		}

		return false;
	}

	abstract int getLayoutResId();

	// -1 picks one of the animations 2..5 at random
	public final void overrideTransition(int prefResId) {
		// The method is resolved reflectively once in the static initializer; when it is null, the
		// transition is left at the platform default.
		if (overridePendingTransitionMethod == null)
			return;

		if (prefResId == -1)
			prefResId = (random.nextInt(4) + 2);

		switch (prefResId) {
		case 2:
			try {
				overridePendingTransitionMethod.invoke(this, R.anim.zoom_enter,
						R.anim.zoom_exit);
			} catch (Exception e) {
			}
			break;
		case 3:
			try {
				overridePendingTransitionMethod.invoke(this, R.anim.push_up_in,
						R.anim.push_up_out);
			} catch (Exception e) {
			}
			break;
		case 4:
			try {
				overridePendingTransitionMethod.invoke(this,
						R.anim.push_left_in, R.anim.push_left_out);
			} catch (Exception e) {
			}
			break;
		case 5:
			try {
				overridePendingTransitionMethod.invoke(this, R.anim.slide_left,
						R.anim.slide_right);
			} catch (Exception e) {
			}
			break;
		// Value 1 uses the platform fade; 0 and any unmatched value leave the default transition.
		case 1:
			try {
				overridePendingTransitionMethod.invoke(this,
						android.R.anim.fade_in, android.R.anim.fade_out);
			} catch (Exception e) {
			}
		default:
			break;
		}
	}

	/**
	 * The preference is stored as a string and parsed here; the default "0" selects no override in
	 * overrideTransition.
	 */
	public static int getScreenAnimation(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return Integer.parseInt(preferences.getString("screen_animation",
				"0"));
	}

	/**
	 * Starts ScreenDimService with both values and posts a notification describing them. Tapping
	 * the notification opens LockList with show_protected set. The fixed notification id makes
	 * each call replace the previous one.
	 */
	final void applyRotationBrightnessLock(int rotation, int brightness) {
		// normal style, no brightness & rotation lock, return
		if (rotation == 2 && brightness <= 0)
			return;
		// start the ScreenDimService with the requested locks
		Intent i = new Intent(this, ScreenDimService.class);
		i.putExtra("rotation", rotation);
		i.putExtra("brightness", brightness);
		startService(i);
		// prepare the notification
		Intent intent = new Intent(this, LockList.class);
		intent.putExtra("show_protected", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		// The "icon-design" preference only switches between two drawables; any value other than
		// "invisible" gets the visible one.
		int icon = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("icon-design", "visible").equals("invisible") ? R.drawable.icon_invisible
				: R.drawable.icon_n;
		long when = System.currentTimeMillis();
		Notification n = new Notification(icon, getString(
				R.string.presss_home_to_remove_roatation_and_brightness_lock),
				when);
		n.contentIntent = contentIntent;
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.notification_view);
		// The brightness extra is an encoded setting, so the percentage shown is taken from
		// decodeSettings rather than the raw int.
		rv.setTextViewText(R.id.txt_brightness,
				brightness > 0 ? getString(R.string.brightness_lock_)
						+ ScreenDimService.decodeSettings(brightness).brightness + "%"
						: getString(R.string.no_brightness_lock));
		// Rotation values 2 and 0 are both labelled as having no rotation lock; any other value is
		// labelled as a rotation lock.
		if (rotation == 2) {
			rv.setTextViewText(R.id.txt_rotation_onoff,
					getString(R.string.no_rotation_lock));
		} else if (rotation == 0) {
			rv.setTextViewText(R.id.txt_rotation_onoff,
					getString(R.string.no_rotation_lock));
		} else
			rv.setTextViewText(R.id.txt_rotation_onoff,
					getString(R.string.auto_rotate_lock));
		n.contentView = rv;
		notificationManager.notify(R.layout.notification_view, n);
	}

	abstract int getFallbackLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iconSize = getResources().getDimensionPixelSize(
				android.R.dimen.app_icon_size);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		themeHelper = new ThemeResources(this);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The theme and requestWindowFeature must come before setContentView; the platform rejects
		// window features requested after content has been added.
		if (Utils.isLargeScreen(getResources().getConfiguration())) {
			this.setTheme(android.R.style.Theme_Dialog);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// the locked app's rotation and brightness settings, applied after the unlock
		rotationSetting = getIntent().getIntExtra("rSetting", rotationSetting);
		brightnessSetting = getIntent().getIntExtra("bSetting", brightnessSetting);
		// Must run before setContentView, because its result chooses the layout.
		proKeyInstalled = isProKeyUnlocked(this);
		setContentView(proKeyInstalled ? getLayoutResId()
				: getFallbackLayoutId());
		// Both layouts need views with the ids hint, lcd and lcdtxt, because they are dereferenced
		// below without null checks.
		wallpaperView = findViewById(R.id.wallpaper);
		// load the last used password hint
		hint = pref.getString("hint", getDefaultHint());
		hintView = (TextView) findViewById(R.id.hint);
		hintView.setText(hint);
		lcdView = findViewById(R.id.lcd);
		lcdText = (TextView) findViewById(R.id.lcdtxt);
		// A placeholder only: onStart replaces it with the locked app's label, unless that lookup
		// fails and updateLcdLabel leaves this text in place.
		lcdText.setText(this instanceof LockPatternActivity ? R.string.draw_pattern
				: R.string.enter_pin);

		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		// Fill after keeps the faded state once the animation ends, instead of snapping the view
		// back.
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setFillBefore(true);
		hintColor = pref.getInt("color_hint", Color.WHITE);

		Customization
				.applyTheme(pref, this, themeHelper, hintColor,
						this instanceof LockPinActivity,
						this instanceof LockPatternActivity);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		if (id == 1) {
			// password help options dialog
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			dialog = new AlertDialog.Builder(this)
					.setTitle("Password help")
					.setNegativeButton(R.string.cancel, null)
					.setItems(
							new CharSequence[] {
									getString(R.string.password_hint),
									getString(R.string.password_recovery_challenge_question_),
									getString(R.string.email_recovery),
									getString(R.string.contact_developer) },
							new RecoveryOptionsListener(this, pref)).create();

		}

		else if (id == 2) {
			// password challenge dialog
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The expected answer goes into the listener when the dialog is built; it may be null
			// if no challenge was saved.
			String ans = pref.getString("challenge", null);

			TextView tv = (TextView) getLayoutInflater().inflate(
					R.layout.challenge, null);
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							R.string.what_s_your_best_childhood_friend_s_name_)
					.setView(tv)
					.setPositiveButton(
							this instanceof LockPatternActivity ? R.string.show_pattern
									: R.string.show_pin,
							new RecoveryAnswerListener(this, tv, ans))
					.setNegativeButton(R.string.cancel, null).create();

		} else if (id == 3) {

			// mail recovery code dialog
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			String code = pref.getString("recoverycode", null);
			View vw = getLayoutInflater().inflate(R.layout.recovery, null);
			TextView tv = (TextView) vw.findViewById(R.id.maidenname);

			dialog = new AlertDialog.Builder(this)
					.setTitle("Password recovery")
					.setView(vw)
					.setPositiveButton(R.string.see_password,
							new RecoveryQuestionListener(this, tv, code))
					.setNegativeButton(R.string.cancel, null)
					.setNeutralButton("Resend code",
							new LockScreenResetListener(this)).create();
		} else if (id == 4) {

			// email to account dialog
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The address is baked into the title, so it reflects the preference value when the
			// dialog was first created.
			String recoveryemail = pref.getString("recoveryemail", "");
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							"Email verification code to " + recoveryemail + "?")
					.setPositiveButton(R.string.yes,
							new LockScreenUnlockListener(this))
					.setNegativeButton(R.string.cancel, null).create();

		} else if (id == 5) {

			// email developer dialog
			dialog = new AlertDialog.Builder(this)
					.setTitle("Email developer")
					.setMessage(
							getString(R.string.email_developer_at_caldanix_))
					.setPositiveButton(R.string.ok, null).create();

		} else
			dialog = super.onCreateDialog(id);

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sends the user to the home screen rather than to the locked app. In incoming-call
		// mode Back does nothing, and because true is always returned every key press is consumed.
		if (!incomingCallMode && keyCode == KeyEvent.KEYCODE_BACK)
			try {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			} catch (Exception e) {
			}

		return true;
	}

	abstract String getDefaultHint();

	@Override
	protected void onStart() {
		super.onStart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The screen only shows above the keyguard in incoming-call mode.
		if (incomingCallMode)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (pref.getBoolean("showicon", true)) {
			try {
				// If lockedPackage is empty or not installed, the lookup throws and the catch
				// clears any icon.
				Drawable icon = getPackageManager().getApplicationIcon(
						lockedPackage);
				// A fully transparent colour with SRC_ATOP leaves the icon's pixels unchanged.
				// setBounds is needed because setCompoundDrawables draws at the drawable's current
				// bounds.
				icon.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
				icon.setBounds(0, 0, iconSize, iconSize);
				this.lcdText.setCompoundDrawables(icon, null, null, null);
			} catch (Exception ex) {
				this.lcdText.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
				ex.printStackTrace();
			}
		}

		updateLcdLabel();

		// re-start lockout handler
		failedLockTime = pref.getLong("failed_attempt_lock_time", 0);
		// A nonzero time means a lockout began earlier, possibly in another instance, so the
		// handler resumes counting it down.
		if (failedLockTime != 0) {
			lockHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the in-memory copy is cleared; the saved lock time stays in preferences, so onStart
		// can reload and resume it.
		failedLockTime = 0;
		lockHandler.removeMessages(0);
	}

	/**
	 * 0 means no lockout is active; set by onWrongAttempt when the limit is reached and by onStart
	 * from preferences.
	 */
	long failedLockTime = 0;

	/**
	 * Clears all three attempt counters with a synchronous commit before finishing, so the next
	 * lock screen starts with a clean count. When isDelayPlus is set, it also raises the
	 * AppLockService.delayActive flag.
	 */
	final void onUnlockSuccess() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		pref.edit().putLong("first_failed_time", 0)
				.putInt("failed_attempt", 0)
				.putLong("failed_attempt_lock_time", 0).commit();

		boolean delayplus = pref.getBoolean("isDelayPlus", false);
		if (delayplus) {
			AppLockService.delayActive = true;
		}

		finish();
	}

	/**
	 * A limit of 0 or less turns counting off, and only the on-screen message and red tint are
	 * applied. Failures count as continuous within 60 seconds of the first one. For example, with
	 * a limit of 3: failures at 0 s, 20 s and 40 s reach 3, which stores the lockout time, resets
	 * the count to 1 and sends message 0. A failure at 70 s instead would restart the window with
	 * a count of 1.
	 */
	protected final void onWrongAttempt() {

		// increase failed attempt amount
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		int maxAttemptAmount = Integer.parseInt(pref.getString(
				"failed_attempt_limit", "0"));
		if (maxAttemptAmount > 0) {
			int failedAttempt = pref.getInt("failed_attempt", 0);
			if (failedAttempt == 0) {
				// mark first time try
				pref.edit()
						.putLong("first_failed_time",
								System.currentTimeMillis())
						.putInt("failed_attempt", 1).commit();
			} else {

				long firstFailedAttempt = pref.getLong("first_failed_time", 0);
				// greather than 1 minute means it's not continous attempt
				if ((System.currentTimeMillis() - firstFailedAttempt) > 60 * 1000) {
					pref.edit()
							.putLong("first_failed_time",
									System.currentTimeMillis())
							.putInt("failed_attempt", 1).commit();
				} else {
					failedAttempt++;
					if (failedAttempt >= maxAttemptAmount) {
						failedLockTime = System.currentTimeMillis();
						pref.edit()
								.putLong("failed_attempt_lock_time",
										failedLockTime)
								.putLong("first_failed_time",
										System.currentTimeMillis())
								.putInt("failed_attempt", 1).commit();
						lockHandler.sendEmptyMessage(0);
					} else
						pref.edit().putInt("failed_attempt", failedAttempt)
								.commit();

				}

			}
		}

		// notify the user
		boolean usePattern = this instanceof LockPatternActivity;
		// The red MULTIPLY tint stays on the lcd background; nothing in this class removes it.
		lcdText.setText(usePattern ? R.string.wrong_pattern
				: R.string.incorrect_pin);
		lcdView.getBackground().setColorFilter(Color.RED,
				PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Each pending action runs at most once, because its flag is cleared right after it runs.
	 * Auto-lock turns off the "autolock" preference, refreshes the lock notification and stops
	 * AppLockService.
	 */
	protected final void runPendingActions() {
		if (autoLockPending) {
			// disable auto-locking after unlocking
			PreferenceManager
					.getDefaultSharedPreferences(this)
					.edit()
					.putBoolean("autolock", false).commit();
			Setting.updateLockNotification(this);
			stopService(new Intent(this, AppLockService.class));
			autoLockPending = false;
		}

		if (callPending) {
			// call the pending phone number
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putBoolean("allow_call_once", true).commit();
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel://" + callNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
			callPending = false;
		}

		if (incomingCallMode) {
			incomingCallMode = false;
		}
	}

	@Override
	public void finish() {
		// Clearing the flags on every finish drops any pending action that runPendingActions did
		// not consume before the screen closed.
		super.finish();
		autoLockPending = false;
		incomingCallMode = false;
		callPending = false;
	}

	static Method overridePendingTransitionMethod;
	static {
		// Resolved once per class load; it stays null if Activity has no such method, which turns
		// overrideTransition into a no-op.
		overridePendingTransitionMethod = Utils.getDeclaredMethodOrNull(Activity.class,
				"overridePendingTransition", new Class[] { int.class,
						int.class });
	}
	private final Random random = new Random();

	/**
	 * Priority is outgoing call, then incoming call, then the locked app's label. A failed label
	 * lookup leaves the previous text unchanged.
	 */
	private void updateLcdLabel() {
		if (callPending) {
			lcdText.setText(R.string.outgoing_calls);
		} else if (incomingCallMode) {
			lcdText.setText(R.string.incoming_calls);
		} else {
			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo(
						lockedPackage, 0);
				CharSequence name = getPackageManager()
						.getApplicationLabel(ai);
				lcdText.setText(name);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * On a PIN screen it toasts the stored password, defaulting to "0000"; on a pattern screen it
	 * opens MyPattern, which replays the stored pattern.
	 */
	protected final void revealPasscode(){
		if (!(this instanceof LockPatternActivity)) {
			String password = PreferenceManager
					.getDefaultSharedPreferences(this)
					.getString("password", "0000");
			Toast.makeText(
					this,
					getString(R.string.current_passcode_is_) + password,
					Toast.LENGTH_LONG).show();

		} else {
			if (this instanceof LockPatternActivity) {
				Intent intent = new Intent(this, MyPattern.class);
				this.startActivity(intent);
			}
		}
	}

	/**
	 * Throttled to one send per 10 minutes (600,000 ms). For example, with the last send at minute
	 * 0, a request at minute 9 only shows a toast, while one at minute 11 sends. The timestamp is
	 * committed before the task starts, so a send that fails still counts; with no stored time
	 * (0), the first request always passes.
	 */
	synchronized private void sendRecoveryEmail() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (System.currentTimeMillis() - pref.getLong("emailtime", 0) > 10 * 60 * 1000) {
			SharedPreferences.Editor ed = pref.edit();
			ed.putLong("emailtime", System.currentTimeMillis());
			ed.commit();
			new RecoveryEmailTask(this, pref).execute();
		} else
			Toast.makeText(this,
					R.string.you_can_only_send_recovery_code_once_in_10_minutes,
					Toast.LENGTH_LONG).show();
	}

}
