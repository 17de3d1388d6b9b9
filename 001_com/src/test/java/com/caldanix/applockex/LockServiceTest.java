/*
 * Drives AppLockService directly through resolveLockState, onStartCommand and updateNotification.
 * It also checks the packages content provider, ScreenDimService and its overlay. Each test sets
 * its own app rule with protect, then reads the lock screen the service started from the shadow
 * application. Static fields of AppLockService carry state between calls, so setUp clears
 * lastPackage and delayActive before every test, and tests that open the same app twice clear
 * lastPackage in between.
 */
package com.caldanix.applockex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;

import com.caldanix.applockex.activities.LockPatternActivity;
import com.caldanix.applockex.activities.LockPinActivity;
import com.caldanix.applockex.activities.LockScreenActivity;
import com.caldanix.applockex.activities.PatternMode;
import com.caldanix.applockex.activities777special.ActivityState;

import java.io.FileWriter;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock service, its store, notification, overlay and the rules it locks by. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest extends AppTest {
    static final String APP = "com.android.settings";
    @Before
    public void setUp() {
        // These are static, so a value left by an earlier test would otherwise decide whether the
        // first open here locks.
        AppLockService.lastPackage = "";
        AppLockService.delayActive = false;
    }

    /**
     * Replaces the service's whole rule table with one entry; the flag, rotation and brightness
     * are the values later asserts compare against, such as rotation 1 coming back as the rSetting
     * extra.
     */
    static void protect(String pkg, boolean passwordProtected, int rotation, int brightness) {
        ActivityState state = new ActivityState();
        state.passwordProtected = passwordProtected;
        state.rotation = rotation;
        state.brightness = brightness;
        Map<String, ActivityState> settings = new HashMap<String, ActivityState>();
        settings.put(pkg, state);
        AppLockService.setAppSettings(settings);
    }

    private AppLockService service() {
        return Robolectric.buildService(AppLockService.class).create().get();
    }

    private Intent nextLock() {
        return shadowOf(app).getNextStartedActivity();
    }

    private LockState open(AppLockService service, String pkg) {
        // The component's class is pkg + ".Main"; the result is null when the service makes no
        // decision for the package.
        return service.resolveLockState(null, new ComponentName(pkg, pkg + ".Main"));
    }

    @Test
    public void storeIsSeededAndAnswersInsertBulkInsertAndDelete() {
        Cursor c = app.getContentResolver().query(PackagesContract.contentUri,
                new String[] {"PNAMES", "PROTECTED", "ROTATE", "BRIGHTNESS"}, null, null, null);
        // On first open the provider seeds one row for every entry in R.array.default_app_list.
        assertEquals(app.getResources().getStringArray(R.array.default_app_list).length, c.getCount());
        c.moveToFirst();
        assertEquals("com.android.packageinstaller", c.getString(0));
        // Seeded rows take PROTECTED 1, ROTATE 2 and BRIGHTNESS 0.
        assertEquals(1, c.getInt(1));
        assertEquals(2, c.getInt(2));
        assertEquals(0, c.getInt(3));
        c.close();

        // A null selection deletes every row, so the count below sees only the two rows inserted
        // here.
        app.getContentResolver().delete(PackagesContract.contentUri, null, null);
        ContentValues one = new ContentValues();
        one.put("PNAMES", "a.b");
        one.put("PROTECTED", 0);
        app.getContentResolver().insert(PackagesContract.contentUri, one);
        ContentValues two = new ContentValues();
        two.put("PNAMES", "c.d");
        // bulkInsert reports the number of rows added, here one.
        assertEquals(1, app.getContentResolver().bulkInsert(PackagesContract.contentUri, new ContentValues[] {two}));
        c = app.getContentResolver().query(PackagesContract.contentUri, new String[] {"PNAMES", "PROTECTED", "ROTATE"}, null, null, null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // Rows come back in insert order: a.b keeps its explicit PROTECTED 0, while c.d, given
        // only a name, gets the defaults PROTECTED 1 and ROTATE 2.
        assertEquals(0, c.getInt(1));
        c.moveToNext();
        assertEquals(1, c.getInt(1));
        assertEquals(2, c.getInt(2));
        c.close();
    }

    @Test
    public void versionOneDatabaseKeepsItsRowsOnUpgrade() {
        // Builds apps.db at version 1, with only _id and PNAMES, before anything queries the
        // provider, so the provider has to upgrade this file instead of creating a fresh one.
        android.database.sqlite.SQLiteDatabase db = app.openOrCreateDatabase("apps.db", 0, null);
        db.execSQL("CREATE TABLE apps (_id INTEGER PRIMARY KEY, PNAMES TEXT)");
        db.execSQL("INSERT INTO apps VALUES (?, ?)", new Object[] {1, "old.app"});
        db.setVersion(1);
        db.close();
        Cursor c = app.getContentResolver().query(PackagesContract.contentUri,
                new String[] {"PNAMES", "PROTECTED", "ROTATE", "BRIGHTNESS"}, null, null, null);
        // The old row survives and gains the same defaults as new rows, and the count of one shows
        // no seeded rows were added on top.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("old.app", c.getString(0));
        assertEquals(1, c.getInt(1));
        assertEquals(2, c.getInt(2));
        c.close();
    }

    private static void appendToLog(String line) throws Exception {
        // Opens in append mode so each call adds one line to the file named by LOGCAT_FILE; the
        // variable must be set or FileWriter fails.
        FileWriter log = new FileWriter(System.getenv("LOGCAT_FILE"), true);
        log.write(line + "\n");
        log.close();
    }

    @Test
    public void logcatStartOfProtectedTopAppOpensThePinLock() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(APP, APP + ".Settings");
        // The top task is set to APP's Settings activity, the same component named in the log
        // lines written below.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // watchers of services from earlier tests stop at their next line
        AppLockService.serviceDestroyed = true;
        // Together with the one-second wait, this gives any older watcher a line to read, so it
        // sees serviceDestroyed and stops before this test's service starts.
        appendToLog("flush");
        Thread.sleep(1000);
        // loads the activity-start classes here before the watcher thread needs them
        app.startActivity(new Intent(app, LockPinActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Discards the warm-up start so it is not mistaken for the lock screen.
        nextLock();
        service();
        // The rule is set after the service is created; rotation 1 is expected back as the
        // rSetting extra.
        protect(APP, true, 1, 0);
        Intent lock = null;
        // Up to 50 passes 100 ms apart, about five seconds; the line is written again on each pass
        // so a watcher that starts reading late still sees one.
        for (int i = 0; i < 50 && lock == null; i++) {
            appendToLog("Starting activity: Intent { cmp=" + APP + "/.Settings }");
            Thread.sleep(100);
            // the watcher thread's startActivity runs on the main looper
            ShadowLooper.idleMainLooper();
            lock = nextLock();
        }
        assertNotNull(lock);
        assertEquals(LockPinActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("rSetting", -1));
        // lockedPackage records which app the lock screen was opened for.
        assertEquals(APP, LockScreenActivity.lockedPackage);
    }

    @Test
    public void patternLockTypeOpensThePatternScreenToCompare() {
        // The lock_type "pattern" switches the service from the PIN screen to the pattern screen,
        // opened in compare mode.
        prefs.edit().putString("lock_type", "pattern").commit();
        protect(APP, true, 2, 0);
        open(service(), APP);
        Intent lock = nextLock();
        assertEquals(LockPatternActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(PatternMode.ComparePattern, lock.getSerializableExtra(LockPatternActivity.EXTRA_MODE));
    }

    @Test
    public void onlyStoredProtectedAppsOutsideExceptionsAreLocked() {
        AppLockService service = service();
        protect(APP, false, 2, 0);
        // The app's own package and a package missing from the rule table both give null and start
        // no lock screen.
        assertNull(open(service, app.getPackageName()));
        assertNull(open(service, "not.in.store"));
        // A stored but unprotected app gives a LockState that is not enabled and carries the
        // not-protected text, and still no lock screen starts.
        LockState state = open(service, APP);
        assertFalse(state.enabled);
        assertEquals(app.getString(R.string.not_a_password_protected_app), state.statusText);
        assertNull(nextLock());

        // With lock_all_apps even a package absent from the table is locked; lastPackage is
        // cleared because not.in.store was the package opened just above.
        prefs.edit().putBoolean("lock_all_apps", true).commit();
        AppLockService.lastPackage = "";
        assertTrue(open(service, "not.in.store").enabled);
        assertNotNull(nextLock());
    }

    @Test
    public void packageInstallerPassesWhenItsLockIsOff() {
        AppLockService service = service();
        protect("com.android.packageinstaller", true, 2, 0);
        // l-pmanager false exempts the package installer even though its rule says protected.
        prefs.edit().putBoolean("l-pmanager", false).commit();
        assertNull(open(service, "com.android.packageinstaller"));
        assertNull(nextLock());
    }

    @Test
    public void lockHoursAreHonouredIncludingRangesPastMidnight() {
        AppLockService service = service();
        protect(APP, true, 2, 0);
        Calendar now = Calendar.getInstance();
        // Minutes since midnight, 0 to 1439.
        long minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // At 10:00 minute is 600, so the window is 660 to 720, 11:00 to 12:00, and now falls
        // outside it; the modulo keeps late hours in range, e.g. at 23:50 the start becomes 50.
        prefs.edit().putLong("lock_start_7", (minute + 60) % 1440).putLong("lock_end_7", (minute + 120) % 1440).commit();
        LockState state = open(service, APP);
        assertFalse(state.enabled);
        assertEquals(app.getString(R.string.not_in_active_lock_time), state.statusText);

        // wraps past midnight: from half an hour ago round to an hour ago
        prefs.edit().putLong("lock_start_7", (minute + 1410) % 1440).putLong("lock_end_7", (minute + 1380) % 1440).commit();
        AppLockService.lastPackage = "";
        assertTrue(open(service, APP).enabled);

        // DAY_OF_WEEK runs from 1 for Sunday to 7, so day is 0 to 6; with lock_everyday off the
        // per-day flag counts, and today's is off.
        int day = now.get(Calendar.DAY_OF_WEEK) - 1;
        prefs.edit().putBoolean("lock_everyday", false).putBoolean("lock_day_" + day, false).commit();
        AppLockService.lastPackage = "";
        assertFalse(open(service, APP).enabled);
    }

    @Test
    public void noLockNearAWhitelistedLocation() {
        // The stored point and the device fix below differ by 0.001 degrees on each axis, roughly
        // 130 m apart at this latitude.
        new LocationDao(app).openWritable().addLocation(48.85f, 2.35f, "home");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.851);
        here.setLongitude(2.351);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        protect(APP, true, 2, 0);
        LockState state = open(service(), APP);
        assertFalse(state.enabled);
        assertEquals(app.getString(R.string.device_in_whitelist_location), state.statusText);
    }

    @Test
    public void sameAppIsNotLockedAgainWithinTheDelayNorAfterUnlockWithDelayPlus() {
        AppLockService service = service();
        protect(APP, true, 2, 0);
        open(service, APP);
        assertNotNull(nextLock());
        // Marks a lock as just having happened, so the immediate reopen of the same app falls
        // inside the delay.
        AppLockService.markLockTime(System.currentTimeMillis());
        open(service, APP);
        assertNull(nextLock());

        // With delay-plus on and delayActive set, even clearing lastPackage does not bring the
        // lock back.
        prefs.edit().putBoolean("isDelayPlus", true).commit();
        AppLockService.delayActive = true;
        AppLockService.lastPackage = "";
        open(service, APP);
        assertNull(nextLock());
    }

    @Test
    public void ownSettingsScreensLockThisAppOnceAndDisableAsksToTurnOff() {
        AppLockService service = service();
        String disable = app.getPackageName() + ".activities777special.DisableLockActivity";
        // Opening the app's own DisableLockActivity gives null as the state, yet starts a lock
        // screen and sets autoLockPending; the second identical call starts none.
        assertNull(service.resolveLockState(null, new ComponentName(app.getPackageName(), disable)));
        assertNotNull(nextLock());
        assertTrue(LockScreenActivity.autoLockPending);
        service.resolveLockState(null, new ComponentName(app.getPackageName(), disable));
        assertNull(nextLock());
    }

    @Test
    public void unlockedAppGetsItsNotificationAndOverlay() {
        AppLockService service = service();
        // Brightness 50, dim 20 and keep-screen-on are packed into the single int the rule stores.
        int brightness = ScreenDimService.encodeSettings(new BrightnessSettings(50, 20, true));
        protect(APP, false, 1, brightness);
        // An unprotected app still gets the notification, posted under the id
        // R.layout.notification_view, and a ScreenDimService start carrying the packed brightness.
        service.updateNotification(open(service, APP));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(R.layout.notification_view));
        Intent dim = shadowOf(app).getNextStartedService();
        assertEquals(ScreenDimService.class.getName(), dim.getComponent().getClassName());
        assertEquals(brightness, dim.getIntExtra("brightness", 0));

        // Starting the dimmer with that intent adds its overlay to the window manager; the last
        // view added is taken as the overlay.
        ScreenDimService dimmer = Robolectric.buildService(ScreenDimService.class, dim).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View overlay = wm.getViews().get(wm.getViews().size() - 1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        // A brightness of 50 shows up as a window brightness of 0.5.
        assertEquals(0.5f, params.screenBrightness, 0.001f);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR, params.screenOrientation);
        assertTrue(overlay.getKeepScreenOn());
        // This is the top byte of the ARGB overlay colour, its alpha, read with an unsigned shift.
        assertEquals(30, ((OverlayView) overlay).overlayColor >>> 24);
        assertFalse(overlay.willNotDraw());
        // Destroying the dimmer must remove the overlay from the window manager.
        dimmer.onDestroy();
        assertFalse(wm.getViews().contains(overlay));

        // a screen-off start that finds no top task clears it
        service.onStartCommand(new Intent().putExtra("isScreenOff", true), 0, 2);
        assertNull(shadowOf(nm).getNotification(R.layout.notification_view));
    }

    @Test
    public void brightnessSettingsPackIntoOneNumber() {
        // (5, 0, false) packs to 0, and 0 decodes to brightness 0, so a zero value does not give
        // back the 5.
        assertEquals(0, ScreenDimService.encodeSettings(new BrightnessSettings(5, 0, false)));
        int packed = ScreenDimService.encodeSettings(new BrightnessSettings(7, 100, true));
        // This pins the exact packed form, so a change to encodeSettings would no longer match
        // numbers packed before it.
        assertEquals(10071001, packed);
        BrightnessSettings back = ScreenDimService.decodeSettings(packed);
        assertEquals(7, back.brightness);
        assertEquals(100, back.dimAmount);
        assertTrue(back.keepScreenOn);
        assertEquals(0, ScreenDimService.decodeSettings(0).brightness);
    }

    @Test
    public void foregroundAndBackgroundIntentsSwitchTheOngoingNotification() {
        prefs.edit().putBoolean("isDelayPlus", true).commit();
        // The FOREGROUND action puts the service in the foreground under the notification id
        // R.layout.pin_screen; isDelayPlus adds the lock-delay text to the title.
        AppLockService service = Robolectric.buildService(AppLockService.class,
                new Intent("com.caldanix.applockex.FOREGROUND")).create().startCommand(0, 1).get();
        assertEquals(R.layout.pin_screen, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.super_applock_is_enabled) + app.getString(R.string._lock_delay_),
                shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The BACKGROUND action takes the service out of the foreground.
        service.onStartCommand(new Intent("com.caldanix.applockex.BACKGROUND"), 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
