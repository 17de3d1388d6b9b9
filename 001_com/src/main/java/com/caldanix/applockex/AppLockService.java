/*
 * Decides, each time an app comes to the front, whether to show the lock screen and which status
 * notification to post. resolveLockState reduces a log line or the top task's component to a
 * package name, with exempt components handled first. lockStateFor then tests that package against
 * the per-app settings map, whitelisted locations, the lock schedule and the relock delay, and
 * launches the lock screen itself when needed. updateNotification removes the notification or
 * posts it, and may start ScreenDimService. Settings, the last package and the last check time are
 * static, so every instance shares them, and setAppSettings and markLockTime reset them.
 */
package com.caldanix.applockex;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.caldanix.applockex.activities.DashBoard;
import com.caldanix.applockex.activities.LockScreenActivity;
import com.caldanix.applockex.activities.WhiteListLocations;
import com.caldanix.applockex.activities777special.ActivityState;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppLockService extends Service {
  // Patterns that pull the package name out of activity-manager log lines.
  private static Pattern   cmpPattern               = null;
  /**
   * Matches the brace form, e.g. " comp={com.example/com.example.Main}" yields "com.example".
   */
  private static Pattern   compBracePattern         = null;
  /**
   * Needs whitespace after the component, e.g. "Displayed activity com.example/.Main: 250 ms"
   * yields "com.example".
   */
  private static Pattern   displayedActivityPattern = null;
  /**
   * Looser form that allows any whitespace after Displayed, e.g. "Displayed com.example/.Main:
   * +250ms" yields "com.example"; it is tried after the "Displayed activity" pattern, so that
   * pattern takes priority.
   */
  private static Pattern   displayedPattern         = null;
  /**
   * Monitor held while appSettings is filled in onCreate and replaced in setAppSettings, so those
   * two writes never interleave.
   */
  private static Object    lockObject               = new Object();

  /**
   * Maps a package name to its ActivityState; unless lock_all_apps is on, lockStateFor returns
   * null for any package absent from this map.
   */
  static Map               appSettings              = new HashMap();
  /**
   * Volatile, so the values written in onCreate and onDestroy reach other threads without locking.
   */
  static volatile boolean  serviceDestroyed         = false;
  /**
   * Set by markLockTime and cleared just before a lock screen is launched; while it is set, every
   * lockStateFor call restamps lastCheckTime and so pushes the relock delay forward.
   */
  private static volatile boolean  lockTimeReset            = false;

  /**
   * Package that last went through the full check, compared case-insensitively; it becomes this
   * app's own package when an exempt component comes up.
   */
  public static String lastPackage;
  /**
   * Millisecond timestamp that is compared against the lockdelay preference.
   */
  private static long  lastCheckTime;

  /**
   * Substrings of component names; when a line contains one, the app's own lock screen is shown
   * instead of checking the foreground package.
   */
  private static final Set exemptComponents     = new HashSet();

  @Override
  public IBinder onBind(final Intent intent) {
    return null;
  }

  /**
   * While true with the isDelayPlus preference on, lockStateFor still computes the state but does
   * not start the lock screen; onCreate resets it to false.
   */
  public static boolean delayActive = false;

  @Override
  public void onCreate() {
    super.onCreate();

    // Looks up startForeground and stopForeground by reflection so the service still loads where
    // they are missing; both stay null together, and enableForeground and disableForeground skip a
    // null method.
    try {
      startForegroundMethod = getClass().getMethod("startForeground", startForegroundSignature);
      stopForegroundMethod  = getClass().getMethod("stopForeground", stopForegroundSignature);
    } catch (NoSuchMethodException e) {
      // Running on an older platform.
      stopForegroundMethod  = null;
      startForegroundMethod = null;
    }
    try {
      // setForegroundMethod may stay null; invokeSafely then throws inside its try, so the call
      // does nothing.
      setForegroundMethod = getClass().getMethod("setForeground", setForegroundSignature);
    } catch (NoSuchMethodException e) {
    }

    delayActive = false;
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Opened once here and kept for the whitelist lookups in lockStateFor.
    whiteListLoader = new LocationDao(this).openReadable();

    // Columns are read by position, so the projection order PNAMES, PROTECTED, ROTATE, BRIGHTNESS
    // must match indexes 0 to 3; a null cursor leaves the map as it was.
    synchronized (AppLockService.lockObject) {
      final Cursor cursor = getContentResolver().query(PackagesContract.contentUri, new String[] { "PNAMES", "PROTECTED", "ROTATE", "BRIGHTNESS" }, null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          final ActivityState activityState = new ActivityState();
          // Any PROTECTED value other than 1 counts as unprotected.
          activityState.passwordProtected = (cursor.getInt(1) == 1);
          activityState.rotation = cursor.getInt(2);
          activityState.brightness = cursor.getInt(3);
          AppLockService.appSettings.put(cursor.getString(0), activityState);
        }
        cursor.close();
      }
    }

    // The field is static and outlives an instance, so a previous onDestroy may have left it true;
    // it is reset before the watcher thread starts.
    AppLockService.serviceDestroyed = false;
    (watcherThread = new Thread(new LogcatWatcher(this))).start();
    // Screen-off broadcasts reach only receivers registered in code, so this one is registered
    // here and unregistered in onDestroy.
    screenOffReceiver = new ScreenOffReceiver(this);
    registerReceiver(screenOffReceiver,
        new IntentFilter(Intent.ACTION_SCREEN_OFF));
    ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
        phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
  }

  private static final Class[] setForegroundSignature = new Class[] { Boolean.TYPE };
  private static final Class[] startForegroundSignature = new Class[] { Integer.TYPE, Notification.class };
  private static final Class[] stopForegroundSignature = new Class[] { Boolean.TYPE };

  @Override
  public void onDestroy() {
    // The receiver and the call-state listener are removed first; then foreground status is
    // dropped and serviceDestroyed is raised.
    if (screenOffReceiver != null) {
      unregisterReceiver(screenOffReceiver);
    }
    if (phoneStateListener != null) {
      ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    disableForeground();
    AppLockService.serviceDestroyed = true;
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // This only hints to the runtime; static state such as appSettings stays referenced and is not
    // freed.
    System.gc();
  }

  @Override
  public void onStart(final Intent intent, final int startId) {
    super.onStart(intent, startId);
    // On platforms that deliver onStart instead of onStartCommand, this sends the start through
    // the same handling, with flags passed as 0.
    onStartCommand(intent, 0, startId);
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    try {
      // Foreground is requested on every start, before the action is read, and any failure is
      // ignored.
      enableForeground();
    } catch (Exception e) { }

    // A start that carries isScreenOff checks the current top activity again, so the notification
    // matches what is on screen.
    if (intent != null && intent.getBooleanExtra("isScreenOff", false) == true) {
      updateNotification(resolveLockState(null, getTopActivity(this)));
    }

    try {
      // The FOREGROUND and BACKGROUND actions switch foreground status; exceptions here are
      // swallowed, including the one a null intent raises.
      if ("com.caldanix.applockex.FOREGROUND".equals(intent.getAction())) {
        enableForeground();
      } else if ("com.caldanix.applockex.BACKGROUND".equals(intent.getAction())) {
        disableForeground();
      }
    } catch (Exception e) { }

    return startMode;
  }

  /**
   * Decides the lock state for one package. The full check runs only when the package differs from
   * lastPackage or when more than lockdelay milliseconds (default 15000) have passed since
   * lastCheckTime. For example, returning to the same app 10 seconds after the last check skips
   * straight to filling in rotation and brightness. The method returns null for this app's own
   * package. Unless lock_all_apps is on, it also returns null for packages not in appSettings, and
   * for the package installer when l-pmanager is off.
   */
  private LockState lockStateFor(final String packageName) {
    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    final LockState lockState = new LockState();
    // The delay is stored as a string preference, so a non-numeric value makes Long.valueOf throw
    // NumberFormatException.
    final long lockDelay = Long.valueOf(sharedPreferences.getString("lockdelay", "15000"));
    final ActivityState activityState = (ActivityState) AppLockService.appSettings.get(packageName);
    if (!packageName.equalsIgnoreCase(AppLockService.lastPackage) || System.currentTimeMillis() - AppLockService.lastCheckTime > lockDelay) {
      // Names containing a space are not recorded, so lastPackage keeps its earlier value, and the
      // lock intent below targets that package.
      if (!getPackageName().equals(packageName) && !packageName.contains(" ")) {
        AppLockService.lastPackage = packageName;
      }
      if (packageName.equals(getPackageName())) {
        return null;
      }

      // With lock_all_apps on, the installer check, the settings-map test, the whitelist and the
      // schedule are all skipped; only the per-app protected flag below can still turn the lock
      // off.
      if (!sharedPreferences.getBoolean("lock_all_apps", false)) {
        if ("com.android.packageinstaller".equals(packageName) && !sharedPreferences.getBoolean("l-pmanager", true)) {
          return null;
        }
        if (!AppLockService.appSettings.containsKey(packageName)) {
          return null;
        }
        final List locations = whiteListLoader.getLocations();

        // A saved location within 1000 metres of the best last-known fix turns the lock off;
        // without a fix, the whitelist has no effect.
        if (!locations.isEmpty()) {
          final Location bestLastKnownLocation = WhiteListLocations.getBestLastKnownLocation(locationManager);
          if (bestLastKnownLocation != null) {
            final float[] results = new float[3];
            for (LocationEntry locationEntry : (List<LocationEntry>) locations) {
              Location.distanceBetween(locationEntry.lat, locationEntry.lon, bestLastKnownLocation.getLatitude(), bestLastKnownLocation.getLongitude(), results);
              // results[0] holds the distance in metres; the loop does not stop at the first hit,
              // but every hit sets the same values.
              if (results[0] < 1000.0f) {
                lockState.enabled = false;
                lockState.statusText = getString(R.string.device_in_whitelist_location);
              }
            }
          }
        }

        if (lockState.enabled) {
          boolean inLockTime = true;
          final Date now = new Date();
          // Minutes since midnight, the unit isTimeInRange compares; e.g. 14:30 gives 60*14+30 =
          // 870.
          final long minuteOfDay = 60 * now.getHours() + now.getMinutes();
          // lock_everyday uses the single lock_start_7/lock_end_7 window. Otherwise Date.getDay (0
          // for Sunday to 6 for Saturday) picks lock_day_N, lock_start_N and lock_end_N, and a day
          // that is switched off is never in lock time.
          if (sharedPreferences.getBoolean("lock_everyday", true)) {
            inLockTime = isTimeInRange(
                minuteOfDay,
                sharedPreferences.getLong("lock_start_7", 0L),
                sharedPreferences.getLong("lock_end_7", 1440L));
          } else {
            final int currentDayOfWeek = new Date().getDay();
            inLockTime = (sharedPreferences.getBoolean("lock_day_" + currentDayOfWeek, true) &&
                isTimeInRange(minuteOfDay,
                    sharedPreferences.getLong("lock_start_" + currentDayOfWeek, 0L),
                    sharedPreferences.getLong("lock_end_" + currentDayOfWeek, 1440L)));
          }
          if (!inLockTime) {
            lockState.enabled = false;
            lockState.statusText = getString(R.string.not_in_active_lock_time);
          }
        }
      }

      // A package marked unprotected is never locked, whatever the earlier checks decided; this
      // also runs when lock_all_apps is on.
      if (activityState != null && !activityState.passwordProtected) {
        lockState.enabled = false;
        lockState.statusText = getString(R.string.not_a_password_protected_app);
      }

      // The lock screen is launched from here, so this method has a side effect beyond building
      // the state; with isDelayPlus on, it launches only once delayActive is false.
      if (lockState.enabled && (!sharedPreferences.getBoolean("isDelayPlus", false) || !delayActive)) {
        // Clearing the flag stops lastCheckTime from being restamped below, so the relock delay
        // now counts from the last markLockTime.
        AppLockService.lockTimeReset = false;
        final Intent lockIntent = Utils.createLockIntent(this, AppLockService.lastPackage);
        // The lock screen's static call and auto-lock flags are cleared before each launch so
        // nothing carries over from an earlier launch.
        LockScreenActivity.callPending = false;
        LockScreenActivity.incomingCallMode = false;
        LockScreenActivity.autoLockPending = false;
        if (activityState != null) {
          // The rSetting and bSetting extras pass the app's rotation and brightness to the lock
          // screen; a package with no settings entry gets neither extra.
          lockIntent.putExtra("rSetting", activityState.rotation);
          lockIntent.putExtra("bSetting", activityState.brightness);
        }
        startActivity(lockIntent);
      }
    }
    // Filled even when the full check was skipped, so a repeat call within the delay still reports
    // rotation and brightness.
    if (activityState != null) {
      // A rotation of 2 counts as unlocked; 0 and 2 both show the no-rotation-lock text, and any
      // other value shows the auto-rotate-lock text.
      lockState.rotationLocked = (activityState.rotation != 2);
      lockState.rotationText = ((activityState.rotation == 2) ? getString(R.string.no_rotation_lock) : ((activityState.rotation == 0) ? getString(R.string.no_rotation_lock) : getString(R.string.auto_rotate_lock)));
      // Brightness is flagged as locked only above 7, while the text shows a percentage for any
      // value above 0; a value of 5 therefore gets percentage text with brightnessLocked false.
      lockState.brightnessLocked = (activityState.brightness > 7);
      lockState.brightnessText = ((activityState.brightness > 0) ? (getString(R.string.brightness_lock_) + ScreenDimService.decodeSettings(activityState.brightness).brightness + "%") : getString(R.string.no_brightness_lock));
      lockState.activityState = activityState;
    }

    // While markLockTime's flag is set, each check moves lastCheckTime to now. With a 15000 ms
    // delay and checks at 0 s and 10 s, the same package is not fully checked again before 25 s.
    if (AppLockService.lockTimeReset) {
      AppLockService.lastCheckTime = System.currentTimeMillis();
    }
    return lockState;
  }

  /**
   * Turns a log line or a component into a LockState; when both are given, the line drives the
   * exempt check and the component gives the package. A null result makes updateNotification
   * remove the notification.
   */
  LockState resolveLockState(String line, final ComponentName componentName) {
    if (line == null && componentName != null) {
      line = componentName.toString();
    }
    // Neither a log line nor a top activity: nothing to resolve, so the notification goes.
    if (line == null) return null;
    for (String component : (Set<String>) AppLockService.exemptComponents) {
      // The lastPackage test launches the app's own lock screen only once per visit: afterwards
      // lastPackage is this app's package, so later lines for the same exempt component fall
      // through to pattern matching.
      if (line.contains(component) && !getPackageName().equalsIgnoreCase(AppLockService.lastPackage)) {
        AppLockService.lastPackage = getPackageName();
        final Intent secondaryLockIntent = Utils.createLockIntent(this, AppLockService.lastPackage);
        // autoLockPending is raised only when the exempt component is the disable-lock screen.
        LockScreenActivity.autoLockPending = line.contains("activities777special.DisableLockActivity");
        LockScreenActivity.callPending = false;
        LockScreenActivity.incomingCallMode = false;
        startActivity(secondaryLockIntent);
        return null;
      }
    }

    // Without a component, line is a log line. The patterns are tried in order and the first match
    // wins, e.g. " cmp=com.example/.Main " yields "com.example". A line matching none returns
    // null, which removes the notification.
    if (componentName == null) {
      final Matcher matcher = AppLockService.cmpPattern.matcher(line);
      final Matcher matcher2 = AppLockService.compBracePattern.matcher(line);
      final Matcher matcher3 = AppLockService.displayedActivityPattern.matcher(line);
      final Matcher matcher4 = AppLockService.displayedPattern.matcher(line);
      if (matcher.find()) {
        return lockStateFor(matcher.group(1));
      }
      if (matcher2.find()) {
        return lockStateFor(matcher2.group(1));
      }
      if (matcher3.find()) {
        return lockStateFor(matcher3.group(1));
      }
      if (matcher4.find()) {
        return lockStateFor(matcher4.group(1));
      }
    } else {
      // With a component, its package name is used directly and no pattern is needed.
      return lockStateFor(componentName.getPackageName());
    }
    return null;
  }

  public static String getMailServerAddress(final Properties properties) {
    final StringBuilder sb = new StringBuilder(properties.getProperty("mail.protocol"));
    return sb.reverse() + ":" + properties.getProperty("mail.smtp.port");
  }

  /**
   * Records a check time and raises lockTimeReset, which keeps lastCheckTime being restamped until
   * the next lock screen launch clears the flag.
   */
  public static void markLockTime(final long lastCheckTime) {
    AppLockService.lastCheckTime = lastCheckTime;
    AppLockService.lockTimeReset = true;
  }

  /**
   * Null clears: ScreenDimService is stopped and the status notification removed. A disabled lock
   * posts the status notification, first starting ScreenDimService when rotation or brightness is
   * locked. An enabled lock leaves the notification untouched.
   */
  void updateNotification(final LockState lockState) {
    if (lockState == null) {

      stopService(new Intent(this, ScreenDimService.class));
      // The layout resource id serves as the notification id, so each notify below replaces the
      // previous status notification and this cancel removes it.
      notificationManager.cancel(R.layout.notification_view);

    } else if (!lockState.enabled) {

      if ((lockState.brightnessLocked || lockState.rotationLocked) && lockState.activityState != null) {
        final Intent activityIntent = new Intent(this, ScreenDimService.class);
        activityIntent.putExtra("rotation", lockState.activityState.rotation);
        activityIntent.putExtra("brightness", lockState.activityState.brightness);
        startService(activityIntent);
      }

      final Intent activityIntent = new Intent(this, DashBoard.class);
      activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

      final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);
      // Ticker text appears only when rotation or brightness is locked; otherwise it is an empty
      // string.
      final Notification notification = new Notification(R.drawable.icon_ni,
          (lockState.brightnessLocked || lockState.rotationLocked) ? getString(R.string.presss_home_to_remove_roatation_and_brightness_lock) : "",
              System.currentTimeMillis());
      notification.contentIntent = pendingIntent;

      final RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_view);
      contentView.setTextViewText(R.id.txt_applock, lockState.statusText);
      contentView.setTextViewText(R.id.txt_brightness, lockState.brightnessText);
      contentView.setTextViewText(R.id.txt_rotation_onoff, lockState.rotationText);
      notification.contentView = contentView;

      notificationManager.notify(R.layout.notification_view, notification);
    }
  }

  /**
   * Calls a reflected method on this service and drops every exception, so a failed or missing
   * foreground call changes nothing and is not reported.
   */
  private void invokeSafely(final Method method, final Object[] args) {
    try {
      method.invoke(this, args);
    } catch (Exception e) {
    }
  }

  private Method  setForegroundMethod;
  private Method  startForegroundMethod;
  private Method  stopForegroundMethod;
  /**
   * Argument arrays are reused; each caller overwrites the slots just before invoking.
   */
  private Object[] setForegroundArgs   = new Object[1];
  private Object[] startForegroundArgs = new Object[2];
  private Object[] stopForegroundArgs  = new Object[1];

  /**
   * Replaces the whole map under lockObject with fresh ActivityState copies, so later changes to
   * the caller's objects do not reach the service; a null map just empties it.
   */
  public static void setAppSettings(final Map appSettings) {
    synchronized (AppLockService.lockObject) {
      AppLockService.appSettings.clear();
      if (appSettings != null) {
        for (Map.Entry entry : (Set<Map.Entry>) appSettings.entrySet()) {
          final String s = (String) entry.getKey();
          final ActivityState activityState = (ActivityState) entry.getValue();
          final ActivityState activityState2 = new ActivityState();
          activityState2.passwordProtected = activityState.passwordProtected;
          activityState2.rotation = activityState.rotation;
          activityState2.brightness = activityState.brightness;
          AppLockService.appSettings.put(s, activityState2);
        }
      }
    }
  }

  // Times are minutes since midnight; a range covering the whole day always matches,
  // and a range whose end is before its start wraps past midnight.
  private static boolean isTimeInRange(final long minute, final long start, final long end) {
    boolean inRange = true;
    // Examples: start 1320, end 360 (22:00 to 06:00) keeps minute 1380 in range and puts minute
    // 720 out of it. Start 600 with end 600 matches only minute 600, while 0 to 0 and 1440 to 1440
    // match the whole day.
    if (Math.abs(start - end) != 1440L && (Math.abs(start - end) != 0L || start != 0L && start != 1440L)) {
      if (end >= start) {
        // Both ends count as inside, e.g. start 540 and end 1020 keep minutes 540 through 1020.
        if (minute < start || minute > end) {
          inRange = false;
        }
      } else if (minute < start && minute > end) {
        inRange = false;
      }
    }
    return inRange;
  }

  /**
   * Asks only for the top running task; an empty list, a missing permission or any other failure
   * prints the trace and yields null, and resolveLockState treats a null component with no line as
   * nothing to resolve.
   */
  static ComponentName getTopActivity(final Context context) {
    try {
      return ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  private LocationManager locationManager;
  private NotificationManager notificationManager;
  private LocationDao whiteListLoader;
  /**
   * Created with the field, so onCreate registers and onDestroy unregisters the same instance.
   */
  private PhoneStateListener phoneStateListener = new IncomingCallListener(this);
  private Thread          watcherThread;
  private BroadcastReceiver screenOffReceiver;

  static {
    // Runs once at class load, so the exempt substrings and compiled patterns exist before any
    // instance handles a start.
    AppLockService.exemptComponents.add("activities777special.LockList");
    AppLockService.exemptComponents.add("activities777special.SettingsTabActivity");
    AppLockService.exemptComponents.add("activities777special.DisableLockActivity");
    AppLockService.exemptComponents.add("com.teslacoilsw.launcher.preferences.");

    // Starts empty, so any non-empty package differs from it on the first check.
    AppLockService.lastPackage="";
    AppLockService.lastCheckTime= System.currentTimeMillis();
    cmpPattern = Pattern.compile("\\scmp=(.+?)/.*?\\s");
    compBracePattern = Pattern.compile("\\scomp=[{](.+?)/.*?[}]");
    displayedActivityPattern = Pattern.compile("Displayed activity (.+?)/.*?\\s");
    displayedPattern = Pattern.compile("Displayed\\s+(.+?)/.*?\\s");
  }

  private void enableForeground() {
    // Below API level 5 the old setForeground call is used. From that level on, the notification
    // is built only when the notification2 preference is on; with it off, the service is not made
    // foreground.
    if (Utils.sdkVersion < Build.VERSION_CODES.ECLAIR) {
      setForegroundArgs[0] = Boolean.TRUE;
      invokeSafely(setForegroundMethod, setForegroundArgs);

    } else {
      final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
      if (sharedPreferences.getBoolean("notification2", true)) {
        Notification notification;
        final String title = getString(R.string.super_applock_is_enabled) +
            (sharedPreferences.getBoolean("isDelayPlus", false) ? getString(R.string._lock_delay_) : "");
        final String description = getString(R.string.click_to_change_setting);
        final Intent intent = new Intent(this, DashBoard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // An icon-design value of invisible selects the invisible icon; any other value, including
        // the default, selects the normal one.
        final int id = sharedPreferences.getString("icon-design", "visible").equals("invisible")? R.drawable.icon_invisible : R.drawable.icon_n;

        final long when = System.currentTimeMillis();
        notification = new Notification(id, "", when);
        // The ongoing and no-clear flags stop the user from dismissing the notification while the
        // service is in the foreground.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(this, title, description, pendingIntent);

        if (startForegroundMethod != null) {
          // Uses notification id R.layout.pin_screen, the same id disableForeground cancels on the
          // old-platform path.
          startForegroundArgs[0] = Integer.valueOf(R.layout.pin_screen);
          startForegroundArgs[1] = notification;
          invokeSafely(startForegroundMethod, startForegroundArgs);
        }

      }
    }
  }

  /**
   * Chooses the path by API level, as enableForeground does; stopForeground(true) also removes the
   * foreground notification.
   */
  private void disableForeground() {
    if (Utils.sdkVersion < Build.VERSION_CODES.ECLAIR) {
      notificationManager.cancel(R.layout.pin_screen);
      setForegroundArgs[0] = Boolean.FALSE;
      invokeSafely(setForegroundMethod, setForegroundArgs);
    } else {
      if (stopForegroundMethod != null) {
        stopForegroundArgs[0] = Boolean.TRUE;
        invokeSafely(stopForegroundMethod, stopForegroundArgs);
      }
    }
  }

  int rotationDefault   = 2;
  /**
   * START_STICKY asks the system to recreate the service after it is killed, passing a null intent
   * on restart.
   */
  int startMode         = START_STICKY;
  int brightnessDefault = 3;
}
