/*
 * A preference-based settings screen for the app lock, plus static helpers that other components
 * call to rebuild the ongoing lock notification and the home-screen widgets. onCreate loads the
 * preference tree from R.xml.setting and registers this activity as click and change listener on
 * most entries. Clicks then route by key through onPreferenceClick, and value changes through
 * onPreferenceChange. Some dialogs are built on demand, held in fields and dismissed in onStop;
 * others are created by numeric id in onCreateDialog and opened with showDialog. Between onStart
 * and onStop the activity listens to shared-preference changes and refreshes the value summaries
 * on each one.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.LocationDao;
import com.caldanix.applockex.PackagesContract;
import com.caldanix.applockex.R;
import com.caldanix.applockex.Utils;
import com.caldanix.applockex.Widget;
import com.caldanix.applockex.Widget21;
import com.caldanix.applockex.ui.lockpattern.PatternHashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Settings screen of the app lock.
 */
public class Setting extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener {
	/**
	 * Staging directory on external storage; installHelperApk copies the bundled helper apk here
	 * before handing the file to the package installer.
	 */
	static final File tempDir = new File(
			Environment.getExternalStorageDirectory(), "tmp");
	/**
	 * backupLockList writes its timestamped .bak files into this directory; it is public static,
	 * so other classes can reach it.
	 */
	public static final File backupDir = new File(new File(new File(
			Environment.getExternalStorageDirectory(), "data"),
			"superapplock"), "backup");  
	private Preference passwordPreference;	/** Pin password setting */
	private Preference locationsPreference;	/** Opens the location white list */
	NotificationManager notificationManager; 
	private LocationDao locationDao;	/** Database access for the white listed locations */
	private AlertDialog passcodeDialog = null;	/** Shows the current passcode */
	/**
	 * Replaced in onCreate by the platform's app_icon_size dimension in pixels.
	 */
	int iconSize = 48;	/** Icon size */
	private AlertDialog allAppsDialog = null;	/** Shown when all apps were locked by the remote lock command */
	private AlertDialog lockTimeDialog = null; 	/** Lock hours dialog */
	/**
	 * One row per day index 0 to 6, Sunday first, holding the checkbox, start-time view and
	 * end-time view ids; the row index is also the suffix of the lock_day_N, lock_start_N and
	 * lock_end_N preference keys read in showLockTimeDialog.
	 */
	int[][] dayViewIds = { { R.id.lock_sun, R.id.lock_start_sun,
			R.id.lock_end_sun }, { R.id.lock_mon, R.id.lock_start_mon,
			R.id.lock_end_mon }, { R.id.lock_tue, R.id.lock_start_tue,
			R.id.lock_end_tue }, { R.id.lock_wed, R.id.lock_start_wed,
			R.id.lock_end_wed }, { R.id.lock_thu, R.id.lock_start_thu,
			R.id.lock_end_thu }, { R.id.lock_fri, R.id.lock_start_fri,
			R.id.lock_end_fri }, { R.id.lock_sat, R.id.lock_start_sat,
			R.id.lock_end_sat } };

	/**
	 * Refreshed in each onStart; the "helper" click uses it to choose between uninstalling and
	 * installing.
	 */
	private boolean helperInstalled = false;	/** True if the helper app is installed */
	private AlertDialog recoveryDialog = null;	/** Password recovery pop-up menu */
	
	/**
	 * Updates the status bar notification and the widgets with the current
	 * autolock state.
	 * @param ctx
	 */
	public static void updateLockNotification(Context ctx) {
		// A null message makes showLockNotification use the default "click to change setting"
		// text, so the notification is only built when notification2 is on.
		showLockNotification(ctx, PreferenceManager
				.getDefaultSharedPreferences(ctx)
				.getBoolean("autolock", true), null);
	}

	/**
	 * Updates the status bar notification and the widgets, showing the given
	 * message in the notification.
	 * @param ctx
	 * @param msg
	 */
	public static void updateLockNotificationMessage(Context ctx, String msg) {
		// Because the message is non-null, the notification is posted even when the user has
		// turned notification2 off.
		showLockNotification(ctx, PreferenceManager
				.getDefaultSharedPreferences(ctx)
				.getBoolean("autolock", true), msg);
	}

	/**
	 * Shows the ongoing lock notification, if enabled or a message is given,
	 * and updates the widgets.
	 * @param ctx
	 * @param autolock
	 * @param msg
	 */
	private static void showLockNotification(final Context ctx,
			final boolean autolock, String msg) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// notification2 defaults to true, so a fresh install shows the notification.
		final boolean showNot = prefs.getBoolean("notification2", true);
		if (showNot || msg != null) {
			boolean invisible = prefs.getString("icon-design", "visible").equals(
					"invisible");	/** True: use the transparent icon to hide it */

			final NotificationManager mNotificationMgr = (NotificationManager) ctx
					.getSystemService(NOTIFICATION_SERVICE);

			// The title joins applock_is_ with the enabled or disabled string, taken from the
			// autolock argument and not from the stored preference.
			CharSequence from = ctx.getString(R.string.applock_is_)
					+ (autolock ? ctx.getString(R.string.enabled) : ctx	/** Notification title */
							.getString(R.string.disabled));
			CharSequence message = msg == null ? ctx
					.getString(R.string.click_to_change_setting) : msg;
			Intent intent = new Intent(ctx, DashBoard.class);
			intent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Request code 0 with no flags, so every update yields a PendingIntent that opens
			// DashBoard.
			PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
					intent, 0);

			// An invisible design wins over the lock state: with invisible set the icon is
			// icon_invisible whatever autolock is; otherwise autolock false gives icon_nn and true
			// gives icon_n.
			int iconSrc = R.drawable.icon_n;
			if (invisible)
				iconSrc = R.drawable.icon_invisible;
			else if (!autolock)
				iconSrc = R.drawable.icon_nn;

			// Empty ticker text; the ongoing and no-clear flags keep the user from swiping the
			// entry away.
			final Notification notification = new Notification(iconSrc, "",
					System.currentTimeMillis());
			notification.flags |= Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR;

			notification.setLatestEventInfo(ctx, from, message, contentIntent);
			// The layout resource id serves as the notification id, so each call replaces the
			// previous notification instead of adding another.
			mNotificationMgr.notify(R.layout.pin_screen, notification);
		}

			// The widgets are refreshed on every call, even when no notification was posted.
			Widget.updateWidget(ctx, autolock);

			Widget21.updateWidget(ctx, autolock);



	}	

	void updateDayTableVisibility(View layout) {
		// lock_everyday defaults to true; exactly one of the two tables is visible, and the two
		// checkboxes are set to opposite states to match it.
		boolean lockEveryDay = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("lock_everyday", true);

		layout.findViewById(R.id.table_day).setVisibility(
				lockEveryDay ? View.GONE : View.VISIBLE);
		layout.findViewById(R.id.table_everyday).setVisibility(
				lockEveryDay ? View.VISIBLE : View.GONE);

		((CheckBox) layout.findViewById(R.id.chk_specific))
				.setChecked(!lockEveryDay);
		((CheckBox) layout.findViewById(R.id.chk_everyday))
				.setChecked(lockEveryDay);
	}

	/** in minutes */
	void setTimeText(View v, long time) {
		// time counts minutes since midnight, and any view that is not a TextView is left
		// untouched. For example, 570 gives h=9 and m=30, shown as "09:30" in 24-hour mode or
		// "9:30AM" otherwise.
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			int h = (int) (time / 60);
			int m = (int) (time % 60);
			// Only hour and minute are formatted. The Date constructor rolls an hour of 24 over to
			// the next day, so 1440 minutes displays as midnight, which matches the "all day"
			// notice.
			Date date = new Date(2011, 0, 0, h, m);
			String formatStr = DateFormat.is24HourFormat(this) ? "HH:mm"
					: "h:mma";

			SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
			t.setText(fmt.format(date));
		}
	}

	private void bindLockTimeClick(View v, final String key,
			final long defaultValue) {
		// Every tap is handled by TimePreferenceClickListener, which receives the preference key
		// and the value to fall back on.
		v.setOnClickListener(new TimePreferenceClickListener(this, key, defaultValue));
	}

	private static void copyStreamToFile(InputStream is, File f)
			throws IOException {
		// Copies in 16 KB chunks and stops when read returns 0 or -1, then closes the input and
		// output streams.
		byte[] buf = new byte[16384];
		OutputStream os;
		int read;

		String path = f.getCanonicalPath();
		// The parent directory is found by cutting the canonical path at its last '/', and is
		// created before the file is written.
		String dir = path.substring(0, path.lastIndexOf("/"));
		new File(dir).mkdirs();

		f.createNewFile();
		os = new FileOutputStream(f);
		while ((read = is.read(buf)) > 0)
			os.write(buf, 0, read);

		is.close();
		os.close();
	}

	private void updateLockTypeUi(String value) {
		// Only "pin" enables the PIN category; any other value, including null, is handled as
		// pattern lock.
		if ("pin".equals(value)) {
			findPreference("cat_pin_lock").setEnabled(true);
			findPreference("cat_pattern_lock").setEnabled(false);
			passwordPreference.setSummary("");
		} else {
			findPreference("cat_pin_lock").setEnabled(false);
			findPreference("cat_pattern_lock").setEnabled(true);
			passwordPreference
					.setSummary("Using pattern lock, change lock type to enable pin setting");
		}
	}

	/**
	 * Returns true as soon as either a challenge answer or a recovery email is stored. Otherwise
	 * it shows a chooser between the two and returns false, and SettingDialogListener acts on the
	 * selected item.
	 */
	private boolean ensureRecoveryConfigured(SharedPreferences prefs) {
		String challenge = null;
		String email = null;
		challenge = prefs.getString("challenge", "");
		email = prefs.getString("recoveryemail", "");

		if (!TextUtils.isEmpty(challenge) || !TextUtils.isEmpty(email))
			return true;

		// Any earlier recovery dialog is dismissed first, so only one is ever open; errors from
		// dismiss are ignored.
		if (recoveryDialog != null) {
			try {
				recoveryDialog.dismiss();
			} catch (Exception e) {
			}
			recoveryDialog = null;
		}
		recoveryDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Set password recovery")
				.setItems(new String[] { "Recovery email", "Recovery answer" },
						new SettingDialogListener(this)).setPositiveButton(R.string.cancel, null)
				.create();

		recoveryDialog.show();

		return false;
	}

	public static void shareApp(Context ctx) {
		// Sends a plain-text share message with the app's package name through a chooser, started
		// by Utils.startActivityClearTop.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Try Super AppLock");

		String msg = "Try this free app called Supper AppLock. "
				+ "It lets you set a password protection for any app "
				+ "without locking the entire phone. Download it at " + "http://market.android.com/details?id="
				+ ctx.getPackageName();
		intent.putExtra(Intent.EXTRA_TEXT, msg);

		Utils.startActivityClearTop(ctx, Intent.createChooser(intent, ctx
				.getString(R.string.share_it)));
	}


	/**
	 * show password dialog
	 * @param pass 
	 */
	private void showPasscode(String pass) {
		// Dismisses the previous passcode dialog before building a new one, so repeated clicks do
		// not stack dialogs.
		if (passcodeDialog != null) {
			try {
				passcodeDialog.dismiss();
			} catch (Exception e) {
			}
			passcodeDialog = null;
		}
		passcodeDialog = new AlertDialog.Builder(this).setMessage(
				getString(R.string.current_passcode_is_) + pass + "\"")
				.setPositiveButton(R.string.ok, null).create();
		passcodeDialog.show();
	}

	/**
	 * Refreshes the summaries that show the current preference values.
	 */
	
	private void refreshSummaries() 
	{
		// Runs from onResume and on each shared-preference change. The challenge entry shows its
		// question resource and never the stored answer; email and hint show their stored text or
		// "Not set".
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		findPreference("recoveryemail").setSummary(sp.getString("recoveryemail", "Not set"));
		int resid =R.string.what_s_your_best_childhood_friend_s_name_;

		findPreference("challenge").setSummary(resid);
		findPreference("hint").setSummary(sp.getString("hint", "Not set"));

		// Formats the selected list entry label, not its stored value, into the lock-delay
		// sentence.
		findPreference("lockdelay").setSummary(
				getString(R.string.once_unlocked_do_not_lock_the_same_app_for_, ((ListPreference) findPreference("lockdelay"))
						.getEntry()));
		findPreference("failed_attempt_limit")
				.setSummary(
						((ListPreference) findPreference("failed_attempt_limit"))
								.getEntry());

		findPreference("lock_type").setSummary(
				((ListPreference) findPreference("lock_type")).getEntry());
	}

	public static void openMarketPage(Context ctx) {
		// Opens the store details page for this app's own package.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
		Utils.startActivityClearTop(ctx, market);
	}

	/**
	 * Opens the market page of the helper app, falls back to the bundled apk
	 * when that fails.
	 */
	final void installHelperFromMarket() {
		// If no activity handles the market URI, startActivity throws. The catch then falls back
		// to the bundled apk, and any failure of that fallback is ignored.
		try {
			Intent market = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.caldanix.applockex.helper"));
			market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(market);
		} catch (Exception e) {
			try {
				installHelperApk();
			} catch (Exception e1) {
			}
		}
	}
	
	/**
	 * Shows the dialog for the lock hours.
	 */
	private void showLockTimeDialog() 
	{
		// Each call inflates a new layout, so every view shows the preference values current at
		// the moment of opening.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.lock_time_dialog, null);
		TextView start = (TextView) layout.findViewById(R.id.lock_start);
		TextView end = (TextView) layout.findViewById(R.id.lock_end);
		// The every-day row uses key suffix 7, one past the last day index, and falls back to 0
		// (midnight) as its start.
		bindLockTimeClick(start, "lock_start_7", 0);

		setTimeText(
				start,
				PreferenceManager.getDefaultSharedPreferences(this).getLong(
						"lock_start_7", 0));
		// here end time is in minutes
		bindLockTimeClick(end, "lock_end_7", 24 * 60);
		setTimeText(
				end,
				PreferenceManager.getDefaultSharedPreferences(this).getLong(
						"lock_end_7", 24 * 60));

		((CheckBox)layout.findViewById(R.id.chk_everyday)).setOnCheckedChangeListener(new EverydayOnListener(this,layout));

		((CheckBox)layout.findViewById(R.id.chk_specific)).setOnCheckedChangeListener(new EverydayOffListener(this, layout));

		// For each day the checkbox shows lock_day_N (default true) and its start and end views
		// are enabled only when that day is checked. The DayToggleListener is attached after
		// setChecked, so the initial state does not fire it.
		for (int day = 0; day < dayViewIds.length; day++) {
			boolean enabled = PreferenceManager
					.getDefaultSharedPreferences(this).getBoolean(
							"lock_day_" + day, true);

			((CheckBox) layout.findViewById(dayViewIds[day][0]))
					.setChecked(enabled);

			layout.findViewById(dayViewIds[day][1]).setEnabled(enabled);
			layout.findViewById(dayViewIds[day][2]).setEnabled(enabled);

			long startTime = PreferenceManager.getDefaultSharedPreferences(this)
					.getLong("lock_start_" + day, 0);
			// Unlike the every-day row, the per-day rows pass the currently stored time as the
			// fallback to the click listener.
			bindLockTimeClick(layout.findViewById(dayViewIds[day][1]),
					"lock_start_" + day, startTime);
			setTimeText(layout.findViewById(dayViewIds[day][1]), startTime);

			long endTime = PreferenceManager.getDefaultSharedPreferences(this)
					.getLong("lock_end_" + day, 24 * 60);
			bindLockTimeClick(layout.findViewById(dayViewIds[day][2]),
					"lock_end_" + day, endTime);
			setTimeText(layout.findViewById(dayViewIds[day][2]), endTime);

			((CheckBox) layout.findViewById(dayViewIds[day][0]))
					.setOnCheckedChangeListener(new DayToggleListener(this, day, layout));
		}

		// Runs after all rows are set up, so the correct table is visible when the dialog opens.
		updateDayTableVisibility(layout);
		// Formats midnight twice, e.g. "00:00 - 00:00" in 24-hour mode, to show the range that
		// means all day.
		Date date = new Date(2011, 0, 0, 0, 0);
		String timeText = DateFormat.is24HourFormat(this) ? "HH:mm" : "h:mma";
		SimpleDateFormat fmt = new SimpleDateFormat(timeText);
		((TextView) layout.findViewById(R.id.notice1))
				.setText("* Tap time to change it, " + fmt.format(date) + " - "
						+ fmt.format(date) + " means all day");

		// Replaces any lock-time dialog that is still open.
		if (lockTimeDialog != null) {
			try {
				lockTimeDialog.dismiss();
			} catch (Exception e) {
			}
			lockTimeDialog = null;
		}
		/*add "ok " button */
		lockTimeDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.set_lock_time)
				.setIcon(android.R.drawable.ic_dialog_info).setView(layout)
				.setPositiveButton(R.string.ok, null).create();
		// The OK button only closes the dialog; this method writes no preferences, and any saving
		// happens in the listeners bound above.
		lockTimeDialog.show();
	}

	/**
	 * Whether the helper app is installed.
	 * 
	 * @return
	 */
	private boolean isHelperInstalled() {
		PackageInfo packageInfo = null;

		try {
			// getPackageInfo throws when the package is absent; the exception is swallowed,
			// packageInfo stays null and the method returns false.
			packageInfo = getPackageManager().getPackageInfo(
					"com.caldanix.applockex.helper", 0);
		} catch (Exception e) {

		}
		
		return (packageInfo != null);
	}

	/**
	 * Copies the bundled helper apk to external storage and starts its
	 * installer.
	 * 
	 * @throws IOException
	 */
	final void installHelperApk() throws IOException {
		// The mkdirs result is not checked; canWrite decides instead, and a toast is shown when
		// the directory cannot be written.
		tempDir.mkdirs();

		if (tempDir.canWrite()) {
			File f = new File(tempDir, "tmp-sal-Helper.apk");
			copyStreamToFile(getAssets().open("sal-helper.apk"), f);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Viewing the copied file with the package-archive MIME type asks the system to open
			// its installer for it.
			intent.setDataAndType(Uri.fromFile(f),
					"application/vnd.android.package-archive");
			startActivity(intent);
		} else {
			Toast
					.makeText(
							this,
							R.string.unable_to_write_temp_file_to_device_unplug_your_usb_cable_first_,
							Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Back the list of locked apps.
	 * 
	 * @return
	 */
	private boolean backupLockList() {
		// Each locked-app row becomes one comma-separated line of package name and three integer
		// flags, e.g. "com.example.app,1,0,0". A null cursor yields an empty file and still
		// returns true.
		backupDir.mkdirs();
		Cursor c = getContentResolver().query(PackagesContract.contentUri,
				new String[] { "PNAMES",
						"PROTECTED",
						"ROTATE",
						"BRIGHTNESS" }, null, null, null);

		// The file name is the current time in milliseconds, so each backup creates a new file
		// rather than overwriting an older one.
		File file = new File(backupDir, System.currentTimeMillis() + ".bak");
		PrintWriter writer = null;

		try {
			writer = new PrintWriter(file);
			if (c != null) {
				while (c.moveToNext()) {
					writer.println(TextUtils.join(",", new Object[] {
							c.getString(0), c.getInt(1), c.getInt(2),
							c.getInt(3) }));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns false when the file cannot be created or writing fails, and the click
			// handler then shows the failure toast.
			return false;
		} finally {
			if (c != null) c.close();
			// Closing is wrapped so that a writer that was never opened does not escape as an
			// exception.
			try {
				writer.close();
			} catch (Exception e) {
			}
		}

		return true;
	}

	protected final void openChallengeEditor() {
		// EditPreference is a generic editor driven by extras: key_name is the preference it
		// writes, and is_email selects email input for the recovery address and plain input here.
		Intent intent = new Intent(Setting.this, EditPreference.class);
		intent.putExtra("key_name", "challenge");
		intent.putExtra("key_title", getString(R.string.what_s_your_best_childhood_friend_s_name_));
		intent.putExtra("key_act_title", getString(R.string.password_recovery_challenge_question_));
		intent.putExtra("key_message", getString(R.string.answer_is_set));
		intent.putExtra("key_help_title", getString(R.string.password_recovery_challenge_question_));
		intent.putExtra("key_help_msg", getString(R.string.the_answer_is_case_insensitive_));
		intent.putExtra("is_email", false);
		startActivity(intent);
	}

	protected final void openRecoveryEmailEditor() {
		// The same editor as the challenge, but with is_email true and the recovery email texts.
		Intent intent = new Intent(Setting.this, EditPreference.class);
		intent.putExtra("key_name", "recoveryemail");
		intent.putExtra("key_title", getString(R.string.password_recovery_email));
		intent.putExtra("key_act_title", getString(R.string.password_recovery_email));
		intent.putExtra("key_message", getString(R.string.password_recovery_email_is_set));
		intent.putExtra("key_help_title", getString(R.string.password_recovery_email));
		intent.putExtra("key_help_msg", getString(R.string.enter_an_email_address_here_applock_will_send_a_verification_code_to_this_email_when_you_use_the_email_recovery_option_on_the_lock_screen_));
		intent.putExtra("is_email", true);
		startActivity(intent);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clears AppLockService.lastPackage each time this screen finishes.
		AppLockService.lastPackage = "";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {

		// Request code 0 is used both for the pattern change and for the PIN screen. On a
		// successful result the user is prompted for a recovery option if none is stored; the
		// boolean result is not used here.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			/* asks for a recovery option if none is set */
			ensureRecoveryConfigured(prefs);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and content setup;
		// setFeatureDrawableResource below then sets the icon.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		super.onCreate(savedInstanceState);
		iconSize = getResources().getDimensionPixelSize(
				android.R.dimen.app_icon_size);
		// Opened readable for the onResume location summary and closed in onDestroy.
		locationDao = new LocationDao(this).openReadable();
		
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.setting);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Must be assigned before updateLockTypeUi runs below, because that method sets this
		// preference's summary.
		passwordPreference = findPreference("password");
		findPreference("change_pattern").setOnPreferenceClickListener(this);
		findPreference("current_pattern").setOnPreferenceClickListener(this);
		findPreference("cat_pro_only").setOnPreferenceClickListener(this);
		findPreference("get_pro_key").setOnPreferenceClickListener(this);
		findPreference("backup").setOnPreferenceClickListener(this);
		findPreference("restore").setOnPreferenceClickListener(this);
		findPreference("version_info").setOnPreferenceClickListener(this);
		findPreference("feedback").setOnPreferenceClickListener(this);
		findPreference("autolock").setOnPreferenceChangeListener(this);
		passwordPreference.setOnPreferenceChangeListener(this);
		locationsPreference = findPreference("locations");
		locationsPreference.setOnPreferenceClickListener(this);

		// setup icons
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		findPreference("email").setOnPreferenceClickListener(this);
		findPreference("notification2").setOnPreferenceChangeListener(this);
		findPreference("hours").setOnPreferenceClickListener(this);
		findPreference("helper").setOnPreferenceClickListener(this);
		findPreference("current_pin").setOnPreferenceClickListener(this);
		findPreference("version_info").setOnPreferenceClickListener(this);

		// On SDK levels below ECLAIR the screen_animation entry is removed; any exception from a
		// missing group or entry is ignored.
		if (Utils.sdkVersion < Build.VERSION_CODES.ECLAIR) {
			try {
				PreferenceGroup p = (PreferenceGroup) findPreference("cat_advanced");
				p.removePreference(findPreference("screen_animation"));
			} catch (Exception e) {
			}
		}
		
		findPreference("lock_type").setOnPreferenceChangeListener(this);
		findPreference("remote_unlock").setOnPreferenceChangeListener(this);
		findPreference("remote_lock").setOnPreferenceChangeListener(this);

		findPreference("hide_icon").setOnPreferenceClickListener(this);
		findPreference("icon-design").setOnPreferenceChangeListener(this);

		findPreference("recoveryemail").setOnPreferenceClickListener(this);
		findPreference("hint").setOnPreferenceClickListener(this);
		findPreference("challenge").setOnPreferenceClickListener(this);
		findPreference("password").setOnPreferenceClickListener(this);

		// With no stored lock type the screen starts in PIN mode.
		updateLockTypeUi(prefs.getString("lock_type", "pin"));

		// On SDK levels below DONUT the whole remote_control section is removed from the screen.
		if (Utils.sdkVersion < Build.VERSION_CODES.DONUT) {
			try {
				this.getPreferenceScreen()
						.removePreference(this.findPreference("remote_control"));

			} catch (Exception e) {

			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialogs here are managed by the activity: each id is built once on its first showDialog
		// and then reused, and unknown ids go to the superclass. Id 12412 tells the user that a
		// PIN must have 4 digits.
		if (id == 12412) {
			return new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.pin_can_not_be_set)
					.setMessage(R.string.pin_must_be_4_digits).setPositiveButton(R.string.ok, null)
					.create();
		} else if (72 == id) {

			return ProKeyDialogFactory.createDialog(this);
		} else if (73 == id) {
			return new AlertDialog.Builder(this).setTitle("Feedback & Share")
					.setCancelable(true).setIcon(R.drawable.icon).setItems(
							new CharSequence[] { "Rating & Reviews",
									"Twitter",
									getString(R.string.contact_us_on_facebook),
									getString(R.string.email_us) },
							new FeedbackClickListener(this)).setPositiveButton(
							getString(android.R.string.ok), null).create();
		} else if (74 == id) {
			// The changelog string resource is parsed as HTML and shown in a padded TextView
			// inside a ScrollView, so a long log can scroll.
			Spanned spanned = Html.fromHtml(getString(R.string.changelog,
					TextView.BufferType.SPANNABLE));

			ScrollView scroll;
			scroll = new ScrollView(this);
			TextView tv2 = new TextView(this);
			scroll.addView(tv2);
			tv2.setPadding(5, 5, 5, 5);
			tv2.setText(spanned);
			return new AlertDialog.Builder(this).setTitle("What's new?")
					.setCancelable(true).setIcon(R.drawable.icon).setPositiveButton(
							getString(android.R.string.ok), null)
					.setView(scroll).create();

		} else if (id == 12394999) {
			// onStart opens this helper prompt only while the nohelper preference is false; the
			// "don't ask" checkbox is passed to HelperDismissListener, which handles it when the
			// dialog closes.
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.helper, null);
			final CheckBox noHelper = (CheckBox) layout
					.findViewById(R.id.nohelper);
			AlertDialog dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.install_applock_helper_).setView(layout)
					.setPositiveButton("Install", new ShowDialogListener(this))
					.setNegativeButton(R.string.not_now, null).create();

			dialog.setOnDismissListener(new HelperDismissListener(this, noHelper));

			return dialog;
		} else if (15394999 == id) {
			// Offers two install sources, the store or the bundled apk; HelperInstallListener acts
			// on the chosen index.
			AlertDialog dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.install_applock_helper_from_).setItems(
					new String[] { getString(R.string.android_play_store),
							getString(R.string.local_if_your_device_doesn_t_have_android_market_) },
					new HelperInstallListener(this)).setPositiveButton(R.string.cancel, null)
					.create();
			return dialog;
		} else if (id == 123414) {

			// Shown when remote unlock is switched on while no unlock phrase is stored.
			return new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.unlock_phrase_is_not_set).setMessage(
					R.string.press_the_unlock_phrase_setting_to_set_a_unlock_phrase_test_it_by_sending_it_in_a_sms_message_to_this_phone_after_you_are_done_)
					.setPositiveButton(R.string.ok, null).create();

		} else if (id == 123415) {
			return new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.experimental_feature_enabled).setMessage(
					R.string.experimental_may_not_work_on_all_phones)
					.setPositiveButton(R.string.ok, null).create();
		}

		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The DAO opened in onCreate is closed here, and close errors are ignored.
			locationDao.close();
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Set by certain keys to schedule a DismissNotificationTask 500 ms after this change has
		// been handled.
		boolean refreshIcon = false;

		// onPreferenceChange runs before the new value is saved, so the notification gets the new
		// state from newValue and not from the stored preference.
		if (preference.getKey().equalsIgnoreCase("autolock")
				&& newValue instanceof Boolean) {
			Boolean enabled = (Boolean) newValue;

			if (!enabled) {
				this.stopService(new Intent(this, AppLockService.class));
				Toast.makeText(this, R.string.applock_disabled,
						Toast.LENGTH_SHORT).show();

			} else {
				this.startService(new Intent(this, AppLockService.class));

				Toast.makeText(this, R.string.applock_enabled,
						Toast.LENGTH_SHORT).show();

			}

			showLockNotification(this, enabled, null);

		}

		// Choosing pattern without a recovery option returns false, which rejects the change and
		// keeps the stored lock type; otherwise MyPattern is opened. Choosing PIN shows the
		// current PIN, which defaults to "0000".
		if ("lock_type".equals(preference.getKey())) {
			if (newValue instanceof String) {
				final SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);

				if ("pattern".equals(newValue)) {
					if (!ensureRecoveryConfigured(prefs)) {
						Toast
								.makeText(
										this,
										R.string.pattern_lock_is_disabled_until_recovery_setting_is_set_,
										Toast.LENGTH_LONG).show();
						return false;
					}

					startActivity(new Intent(this, MyPattern.class));
				} else {
					showPasscode(prefs.getString("password",
							"0000"));
				}

				// The UI follows newValue at once, even before the preference system saves the
				// value.
				updateLockTypeUi((String) newValue);
			}
		} else if ("notification2".equals(preference.getKey())) {
			// Unchecking asks for confirmation and returns false, so the box stays checked until
			// ReminderDialogListener acts. Checking starts AppLockService with the FOREGROUND
			// action and then refreshes the notification.
			boolean isChecked = (Boolean) newValue;
			if (!isChecked) {
				new AlertDialog.Builder(this).setTitle(R.string.are_you_sure_)
						.setIcon(android.R.drawable.ic_dialog_alert).setMessage(
								R.string.disable_notification_warning_msg)
						.setPositiveButton(R.string.yes, new ReminderDialogListener(this, preference))
						.setNegativeButton(R.string.cancel, null)
						.create().show();
				return false;
			} else {
				Intent intent = new Intent(
						"com.caldanix.applockex.FOREGROUND");
				intent.setClass(this, AppLockService.class);
				this
						.startService(intent);

				updateLockNotification(this);
				return true;
			}

		} else if ("icon-design".equals(preference.getKey())) {

			// A new icon design only needs a refresh when the notification is visible at all.
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
					"notification2", true))

				refreshIcon = true;
		} else if ("remote_unlock".equals(preference.getKey())) {
			boolean isChecked = (Boolean) newValue;
			if (isChecked) {
				// Enabling remote unlock is still accepted when the phrase is empty; dialog 123414
				// only reminds the user to set one.
				if (TextUtils.isEmpty(PreferenceManager
						.getDefaultSharedPreferences(this).getString(
								"unlock_phrase", "")))
					showDialog(123414);
			}
		} else if ("isDelayPlus".equals(preference.getKey())) {
			refreshIcon = true;
		} else if ("remote_lock".equals(preference.getKey())) {

			// Lists other packages whose SMS receivers have the highest possible priority; the set
			// removes duplicates when one package has several receivers. The warning appears only
			// if at least one such package exists, and the change is accepted either way.
			boolean isChecked = (Boolean) newValue;
			if (isChecked) {
				// other apps receiving SMS at top priority may swallow the remote commands
				Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
				List<ResolveInfo> list = getPackageManager()
						.queryBroadcastReceivers(intent, 0);
				Set<String> packages = new HashSet<String>();

				for (ResolveInfo resolveInfo : list) {
					if (resolveInfo.priority >= Integer.MAX_VALUE
							&& !getPackageName().equals(
									resolveInfo.activityInfo.applicationInfo.packageName))

						packages
								.add(resolveInfo.activityInfo.applicationInfo.packageName);
				}

				PackageManager pm = getPackageManager();

				if (packages.size() > 0) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater
							.inflate(R.layout.remote_control_warning,
									null);

					Object values[] = packages.toArray();
					AppLabelAdapter adapter = new AppLabelAdapter(
							this, this, values,
							pm,
							values);

					((ListView) layout.findViewById(android.R.id.list))
							.setAdapter(adapter);
					((ListView) layout.findViewById(android.R.id.list))
							.setOnItemClickListener(
									new NoOpItemClickListener(this));

					AlertDialog dialog = new AlertDialog.Builder(this).setIcon(
							android.R.drawable.ic_dialog_alert).setTitle(
							R.string.test_your_remote_control_first).setView(
							layout).setPositiveButton(R.string.ok, null)
							.create();
					dialog.show();
				}
			}
		}

		// Runs for each accepted change, after the key-specific handling above.
		if (refreshIcon) {
			Handler handler = new Handler();
			handler.postDelayed(new DismissNotificationTask(this), 500);
		}
		// Every path that reaches here returns true, so the new value is saved.
		return true;
	}

	public boolean onPreferenceClick(Preference preference) {
		// Only the locations and restore branches return true; every other path returns false.
		if (preference == locationsPreference) {
			startActivity(new Intent(this, WhiteListLocations.class));
			return true;
		}
		if ("cat_pro_only".equals(preference.getKey())) {
			// Opens the pro-key dialog (id 72) only when the pro key is not yet unlocked.
			if (!LockScreenActivity.isProKeyUnlocked(this))
				showDialog(72);
		} else if ("backup".equals(preference.getKey())) {
			// Backup runs synchronously on the UI thread, and the toast reports the boolean
			// result.
			if (backupLockList())
				Toast.makeText(this, "Lock list backup finished.",
						Toast.LENGTH_SHORT).show();
			else
				Toast
						.makeText(
								this,
								"Lock list backup failed, please unplug usb cable and try again..",
								Toast.LENGTH_SHORT).show();
		}
		if ("restore".equals(preference.getKey())) {
			startActivity(new Intent(this, RestoreActivity.class));
			return true;
		}
		if ("get_pro_key".equals(preference.getKey())) {
			Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.caldanix.applockex.prokey"));
			Utils.startActivityClearTop(Setting.this, market);
		} else if ("feedback".equals(preference.getKey())) {
			showDialog(73);
		} else if ("version_info".equals(preference.getKey())) {
			showDialog(74);
		} else if ("change_pattern".equals(preference.getKey())) {
			// Uses request code 0, so a successful pattern change leads to the recovery check in
			// onActivityResult.
			startActivityForResult(new Intent(this, LockPatternActivity.class), 0);
		} else if ("current_pattern".equals(preference.getKey())) {
			startActivity(new Intent(this, MyPattern.class));
		} else if ("current_pin".equals(preference.getKey())) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			showPasscode(prefs.getString("password",
					"0000"));
		} else if ("custom_bg".equals(preference.getKey())) {
			startActivity(new Intent(this, BackgroundPreference.class));
		} else if ("email".equals(preference.getKey())) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Builds a share intent whose text is the passcode sentence passed through
			// PatternHashUtil.encrypt. Its key is the hash of the stored pattern_sha1 value, or of
			// the default pattern string when none is stored.
			String passcode = prefs.getString("password", "0000");
			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.applock_passcode));
			String secondHash = PreferenceManager.getDefaultSharedPreferences(this).getString("pattern_sha1",
					PatternHashUtil.patternToString(PatternHashUtil.DEFAULT_PATTERN));
			secondHash = PatternHashUtil.hash(secondHash);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, PatternHashUtil.encrypt(secondHash, getString(R.string.my_applock_passcode_is_)  + passcode));

			startActivity(Intent.createChooser(intent,
					getString(R.string.email_password_)));

		} else if ("hours".equals(preference.getKey())) {

			showLockTimeDialog();
		} else if ("rr".equals(preference.getKey())) {

			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + getPackageName()));
			myIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			this.startActivity(myIntent);

		}
		else if ("hide_icon".equals(preference.getKey())) {

			// The checkbox starts from no_icon (default false); only OK hands it to
			// IconVisibilityListener, and Cancel leaves the preference alone.
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.hide_icon, null);
			final CheckBox hideIcon = (CheckBox) layout.findViewById(R.id.hide);
			boolean isChecked = PreferenceManager.getDefaultSharedPreferences(
					this).getBoolean("no_icon", false);
			hideIcon.setChecked(isChecked);

			AlertDialog dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.are_you_sure_).setView(layout).setPositiveButton(
					R.string.ok, new IconVisibilityListener(this,
							hideIcon)).setNegativeButton(R.string.cancel, null)
					.create();
			dialog.show();
		}
		else if ("helper".equals(preference.getKey())) {

			// helperInstalled reflects the last onStart; when set, the system uninstall screen is
			// opened for the helper package, otherwise the install source chooser is shown.
			if (helperInstalled) {
				Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.caldanix.applockex.helper"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {

				showDialog(15394999);
			}

		}

		else if ("recoveryemail".equals(preference.getKey())) {
			openRecoveryEmailEditor();
		} else if ("hint".equals(preference.getKey())) {
			// Same generic editor as the recovery entries, writing the "hint" preference with
			// plain text input.
			Intent intent = new Intent(Setting.this, EditPreference.class);
			intent.putExtra("key_name", "hint");
			intent.putExtra("key_title", getString(R.string.password_hint));
			intent.putExtra("key_act_title", getString(R.string.password_hint_setting));
			intent.putExtra("key_message", getString(R.string.password_hint_is_set));
			intent.putExtra("key_help_title", getString(R.string.password_hint));
			intent.putExtra("key_help_msg", getString(R.string.set_a_password_hint_for_yourself_));
			intent.putExtra("is_email", false);
			startActivity(intent);
		}

		else if ("challenge".equals(preference.getKey())) {
			openChallengeEditor();
		}
		else if ("password".equals(preference.getKey())) {

			// Request code 0, shared with the pattern change, so a successful PIN change also
			// triggers the recovery check.
			startActivityForResult(new Intent(this, PinPreference.class), 0);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A non-empty list is appended in List.toString form, e.g. "[Home, Work]", after the
		// no-lock label.
		List<String> list = locationDao.getLocations();
		if (list != null && list.size() > 0) {
			findPreference("locations").setSummary(new StringBuilder(getString(R.string.no_lock_in_locations)).append(list).toString());
		} else
			findPreference("locations").setSummary(R.string.no_lock_in_locations);

		// The pro key enables delay-plus, backup and restore and removes the get-key entry, with
		// any exception from the removal ignored. Without the key those entries are disabled and
		// isDelayPlus is forced to false with a synchronous commit.
		if (LockScreenActivity.isProKeyUnlocked(this)) {
			findPreference("isDelayPlus").setEnabled(true);
			findPreference("backup").setEnabled(true);
			findPreference("restore").setEnabled(true);

			try {
				((PreferenceGroup) findPreference("cat_pro_only"))
						.removePreference(findPreference("get_pro_key"));
			} catch (Exception e) {
			}

		} else {
			findPreference("isDelayPlus").setEnabled(false);
			findPreference("backup").setEnabled(false);
			findPreference("restore").setEnabled(false);
			prefs.edit().putBoolean("isDelayPlus", false).commit();
		}

		// Runs last, so the summaries reflect any value changed above.
		refreshSummaries();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Fires only while registered, from the end of onStart until onStop, and refreshes every
		// summary whatever the key.
		refreshSummaries();
	}

	@Override
	protected void onStart() {
		super.onStart();

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The preference key comes from a string resource. When that flag is set, the dialog
		// offers to clear it through LockAllResetListener.
		boolean lockAll = prefs.getBoolean(getString(R.string.lock_all_apps),
				false);

		if (allAppsDialog != null) {
			try {
				allAppsDialog.dismiss();
			} catch (Exception e) {
			}
			allAppsDialog = null;
		}

		if (lockAll) {
			allAppsDialog = new AlertDialog.Builder(this).setTitle(
					R.string.clear_all_app_lock_).setMessage(
					R.string.all_apps_are_now_locked_because_the_remote_lock_command).setPositiveButton(
					R.string.yes, new LockAllResetListener(this,prefs))
					.setNegativeButton(R.string.no, null).create();
			allAppsDialog.show();
		}

		try {
			// Drops a helper prompt left from an earlier start; dismissDialog throws when the
			// dialog was never shown, and that exception is ignored.
			dismissDialog(12394999);
		} catch (Exception e) {
		}

		helperInstalled = isHelperInstalled();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		// The install prompt reappears on every start until the helper is installed or nohelper is
		// set.
		if (helperInstalled) {
			findPreference("helper").setTitle(R.string.uninstall_helper);
		} else {
			findPreference("helper").setTitle(R.string.install_helper);
			if (!sp.getBoolean("nohelper", false))
				showDialog(12394999);
		}

		// Registered last, so summaries follow preference changes only while the screen is
		// visible.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the listener from onStart, then dismisses and clears each dialog held in a
		// field so none outlives the visible activity; each dismiss error is ignored.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

		if (passcodeDialog != null)
			try {
				passcodeDialog.dismiss();
			} catch (Exception e) {
			}
		passcodeDialog = null;

		if (allAppsDialog != null)
			try {
				allAppsDialog.dismiss();
			} catch (Exception e) {
			}
		allAppsDialog = null;

		if (lockTimeDialog != null)
			try {
				lockTimeDialog.dismiss();
			} catch (Exception e) {
			}
		lockTimeDialog = null;

		if (recoveryDialog != null)
			try {
				recoveryDialog.dismiss();
			} catch (Exception e) {
			}
		recoveryDialog = null;
	}
}
