/*
 * Exercises the app's broadcast receivers, widgets, and call and SMS handling through Robolectric.
 * Manifest receivers are reached with deliver, which hands the intent straight to each matching
 * receiver. Receivers the service registers at runtime are reached by creating AppLockService and
 * sending a real broadcast. Results are read back from shared preferences, static fields of the
 * service and lock screen, and the shadow application's record of started activities and services.
 */
package com.caldanix.applockex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.caldanix.applockex.activities.DashBoard;
import com.caldanix.applockex.activities.LockPinActivity;
import com.caldanix.applockex.activities.LockScreenActivity;
import com.caldanix.applockex.activities777special.ActivityState;
import com.caldanix.applockex.activities777special.DisableLockActivity;
import com.caldanix.applockex.activities777special.LockList;
import com.alvotec.ByteCodec;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The broadcast receivers and widgets, each reached the way the manifest or service registers it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends AppTest {
    /** Delivers the broadcast to the receiver the manifest declares for it. */
    private void deliver(Intent intent) {
        // Each matching receiver gets the intent through a direct onReceive call, bypassing the
        // broadcast queue; an empty list fails the test, and the looper is idled afterwards to run
        // anything the receivers posted.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        assertFalse("no receiver for " + intent, receivers.isEmpty());
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(app, intent);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOffForgetsTheLastAppSoUserPresentRelocksIt() {
        AppLockService.lastPackage = "com.android.settings";
        Robolectric.buildService(AppLockService.class).create();
        // SCREEN_OFF reaches the receiver registered when the service is created, not a manifest
        // one, so it is sent as a real broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("", AppLockService.lastPackage);

        // A fresh check time keeps the daily update check from firing during this delivery.
        prefs.edit().putLong("last_version_check_time", System.currentTimeMillis()).commit();
        // The unlock broadcast from another lock screen restarts the service with isScreenOff set.
        deliver(new Intent("com.teslacoilsw.widgetlocker.intent.UNLOCKED"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("isScreenOff", false));
    }

    @Test
    public void userPresentChecksForAnUpdateOnceADay() throws Exception {
        // /version answers 99 and /notice the notice text; both URLs go into preferences for the
        // update check.
        HttpServer server = serve("/version", "99", "/notice", "Version 99 is out");
        try {
            String base = baseUrl(server);
            prefs.edit().putString("update_version_url", base + "/version")
                    .putString("update_notice_url", base + "/notice").commit();
            // served is shared by all tests, so the count is taken here and compared as a
            // difference.
            int fetched = served.get();
            deliver(new Intent(Intent.ACTION_USER_PRESENT));
            deliver(new Intent(Intent.ACTION_USER_PRESENT));
            // Waits up to five seconds for the two requests, then half a second more so that a
            // repeated check would also have been counted.
            for (int i = 0; i < 50 && served.get() < fetched + 2; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(500);
            // version and notice, once for both broadcasts
            assertEquals(fetched + 2, served.get());
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Two notifications in all after both broadcasts.
            assertEquals(2, shadowOf(nm).size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAutolockIsOn() {
        // With autolock unset the boot receiver still starts the service, so autolock counts as on
        // by default.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AppLockService.class.getName(), nextServiceClass());
        prefs.edit().putBoolean("autolock", false).commit();
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(nextServiceClass());
    }

    @Test
    public void widgetsOpenDisableWhenOnAndSendEnableWhenOff() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each provider gets one widget; clicks on its views fire the pending intents the provider
        // set.
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        int id21 = widgets.createWidget(Widget21.class, R.layout.widget21);
        widgets.getViewFor(id).findViewById(R.id.widget).performClick();
        assertEquals(DisableLockActivity.class.getName(), nextActivity());
        widgets.getViewFor(id21).findViewById(R.id.icon2).performClick();
        assertEquals(LockList.class.getName(), nextActivity());
        widgets.getViewFor(id21).findViewById(R.id.icon3).performClick();
        assertEquals(DashBoard.class.getName(), nextActivity());

        // updateWidget(app, false) redraws the widget for the off state, after which a click sends
        // a broadcast to EnableLock instead of opening an activity.
        prefs.edit().putBoolean("autolock", false).commit();
        Widget.updateWidget(app, false);
        // Clears earlier broadcasts so get(0) is the one from this click.
        shadowOf(app).clearBroadcastIntents();
        widgets.getViewFor(id).findViewById(R.id.widget).performClick();
        Intent enable = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(EnableLock.class.getName(), enable.getComponent().getClassName());
        // Delivered by hand; EnableLock turns autolock back on and starts the service.
        new EnableLock().onReceive(app, enable);
        assertTrue(prefs.getBoolean("autolock", false));
        assertEquals(AppLockService.class.getName(), nextServiceClass());
    }

    @Test
    public void disableLockActivityFinishesAtOnce() {
        AppLockService.lastPackage = "x";
        DisableLockActivity activity = Robolectric.buildActivity(DisableLockActivity.class).create().get();
        // The activity finishes within onCreate and clears lastPackage, so the next open of that
        // app is checked afresh.
        assertTrue(activity.isFinishing());
        assertEquals("", AppLockService.lastPackage);
    }

    @Test
    public void ringingLocksIncomingCallsAfterTwoAndAHalfSeconds() {
        prefs.edit().putBoolean("l-incoming", true).commit();
        // Creating the service registers the call-state listener that the shadow telephony manager
        // notifies below.
        Robolectric.buildService(AppLockService.class).create();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // No lock at 2.0 s and a lock by 2.6 s, so the delay lies between the two.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(LockPinActivity.class.getName(), nextActivity());
        assertTrue(LockScreenActivity.incomingCallMode);
    }

    @Test
    public void outgoingCallIsHeldForThePasswordUnlessAllowedOnce() {
        // allow_call_once lets one outgoing call through, and that call resets it to false.
        prefs.edit().putBoolean("l-outgoing", true).putBoolean("allow_call_once", true).commit();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The number comes from the outgoing-call broadcast; the lock reacts when the call state
        // goes off-hook.
        deliver(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(prefs.getBoolean("allow_call_once", true));
        // the allowed call's listener is gone, so a later answered call is not ended
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550000");
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second call without the allowance is locked, with the call held pending and its number
        // saved on the lock screen class.
        deliver(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        assertEquals(LockPinActivity.class.getName(), nextActivity());
        assertTrue(LockScreenActivity.callPending);
        assertEquals("5551234", LockScreenActivity.callNumber);
    }

    private static Intent sms(String text) {
        // A submit PDU lacks the leading service-centre field that a received PDU has, so the new
        // array's first byte is left 0 to mark that field as empty.
        byte[] submit = SmsMessage.getSubmitPdu(null, "5551234", text, false).encodedMessage;
        byte[] pdu = new byte[submit.length + 1];
        System.arraycopy(submit, 0, pdu, 1, submit.length);
        // "pdus" carries an array of raw PDUs, here just one.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu});
    }

    @Test
    public void smsPhrasesLockAndUnlockRemotely() {
        prefs.edit().putBoolean("autolock", false).putBoolean("remote_lock", true)
                .putBoolean("remote_unlock", true).putString("unlock_phrase", "letmein").commit();
        // A message matching neither phrase changes nothing and starts no service.
        deliver(sms("hello"));
        assertFalse(prefs.getBoolean("autolock", false));
        assertNull(nextServiceClass());

        // The lock phrase matches with surrounding spaces, turns on autolock and lock_all_apps,
        // and starts the service.
        deliver(sms(" !superapplock! "));
        assertTrue(prefs.getBoolean("autolock", false));
        assertTrue(prefs.getBoolean("lock_all_apps", false));
        assertEquals(AppLockService.class.getName(), nextServiceClass());

        // The unlock phrase matches regardless of letter case, turns autolock off and stops the
        // service.
        deliver(sms("LETMEIN"));
        assertFalse(prefs.getBoolean("autolock", true));
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // a disabled command, or a blank message against an unset phrase, changes nothing
        prefs.edit().putBoolean("autolock", true).putBoolean("remote_unlock", false).commit();
        deliver(sms("letmein"));
        prefs.edit().putBoolean("remote_unlock", true).putString("unlock_phrase", "").commit();
        deliver(sms(" "));
        // autolock was set true before these two messages, so its still being true shows neither
        // one acted.
        assertTrue(prefs.getBoolean("autolock", false));
    }

    @Test
    public void serviceSettingsAreCopiedAndHexIsParsedTwoDigitsAtATime() {
        Map<String, ActivityState> settings = new HashMap<>();
        ActivityState state = new ActivityState();
        settings.put("a.b", state);
        AppLockService.setAppSettings(settings);
        // The state is changed after the call; the assert below checks that the service's copy is
        // unaffected.
        state.passwordProtected = false;
        assertTrue(((ActivityState) AppLockService.appSettings.get("a.b")).passwordProtected);
        // null leaves an empty table rather than a null one.
        AppLockService.setAppSettings(null);
        assertTrue(AppLockService.appSettings.isEmpty());

        // parseHex reads lower-case hex with an optional leading minus: "1f" gives 31, "-1f" gives
        // -31, a single digit also works, and a non-hex digit throws NumberFormatException.
        assertEquals(31, ByteCodec.parseHex(ByteCodec.toBytes("1f")));
        assertEquals(-10, ByteCodec.parseHex(ByteCodec.toBytes("-a")));
        assertEquals(-31, ByteCodec.parseHex(ByteCodec.toBytes("-1f")));
        assertEquals(10, ByteCodec.parseHex(ByteCodec.toBytes("a")));
        try {
            ByteCodec.parseHex(ByteCodec.toBytes("g"));
            throw new AssertionError("parsed a non-hex digit");
        } catch (NumberFormatException expected) {
        }
    }
}
