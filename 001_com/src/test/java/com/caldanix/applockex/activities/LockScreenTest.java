/*
 * Robolectric tests for the PIN and pattern lock screens, pattern set-up, failed-attempt lockout,
 * password help and recovery, and the PIN and text preference editors. lock builds whichever
 * screen Utils.createLockIntent picks for the Settings package, adding rotation and brightness
 * extras that the PIN screen passes on to the service it starts on unlock. type and draw feed
 * input through real button clicks and touch events. A right entry finishes the screen only after
 * a one-second delay, so tests advance the main looper by a second before checking isFinishing.
 * Lockout counters are kept in preferences, so they carry over to a newly built screen.
 */
package com.caldanix.applockex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.AppTest;
import com.caldanix.applockex.BrightnessSettings;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ScreenDimService;
import com.caldanix.applockex.Utils;
import com.caldanix.applockex.ui.lockpattern.LockPatternView;
import com.caldanix.applockex.ui.lockpattern.PatternHashUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** PIN and pattern lock screens, pattern set-up, lockout and password help. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends AppTest {
    @Before
    public void setUp() {
        install("com.android.settings", "Settings");
    }

    private <T extends Activity> ActivityController<T> lock(Class<T> screen, int rotation, int brightness) {
        Intent intent = Utils.createLockIntent(app, "com.android.settings");
        intent.putExtra("rSetting", rotation).putExtra("bSetting", brightness);
        // The check confirms createLockIntent chose the expected screen for the current lock_type
        // before the screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void type(LockPinActivity pin, String digits) {
        int[] ids = {R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
                R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9};
        for (char c : digits.toCharArray()) {
            // Each character picks its button by c - '0', so digits must be 0 to 9; any other
            // character indexes outside the array and throws.
            pin.findViewById(ids[c - '0']).performClick();
        }
    }

    /** How many PIN boxes are filled. */
    private static int boxes(LockPinActivity pin) {
        int n = 0;
        for (int id : new int[] {R.id.userpass1, R.id.userpass2, R.id.userpass3, R.id.userpass4}) {
            n += ((TextView) pin.findViewById(id)).length() > 0 ? 1 : 0;
        }
        return n;
    }

    /** Draws the cells on the view with one finger. */
    static void draw(LockPatternView view, List<LockPatternView.Cell> cells) {
        // The grid is taken as a centred square of side min(width, height), split into three
        // cells. For a 300 x 400 view, size is 100, left 0 and top 50, so cell row 1, column 2 is
        // touched at x 250, y 200.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * size) / 2, top = (view.getHeight() - 3 * size) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            LockPatternView.Cell cell = cells.get(i);
            float x = left + (cell.column + 0.5f) * size, y = top + (cell.row + 0.5f) * size;
            // The first cell gets DOWN, later cells MOVE, and the last also gets UP at the same
            // point; one cell gives DOWN then UP, and an empty list sends nothing. All events
            // share one timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.size() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void rightPinUnlocksAfterASecondAndAppliesTheAppsLocks() {
        // The brightness extra is the encoded form of the settings, and the service started on
        // unlock must receive the same number.
        int brightness = ScreenDimService.encodeSettings(new BrightnessSettings(40, 0, false));
        LockPinActivity pin = lock(LockPinActivity.class, 1, brightness).get();
        assertEquals("Settings", text(pin.findViewById(R.id.lcdtxt)));
        assertEquals(app.getString(R.string.initial_pin_is_0000), text(pin.hintView));

        // Clear removes one digit at a time: after 12 and one clear, one box is filled. After the
        // second clear, 000 and a hardware key 0 make the default 0000.
        type(pin, "12");
        pin.findViewById(R.id.clear).performClick();
        assertEquals(1, boxes(pin));
        pin.findViewById(R.id.clear).performClick();
        type(pin, "000");
        pin.onKeyUp(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
        // The right PIN does not finish the screen at once; only after a second of looper time
        // does it finish and start the service with the rotation and brightness it was given.
        assertFalse(pin.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(pin.isFinishing());
        Intent dim = shadowOf(app).getNextStartedService();
        assertEquals(1, dim.getIntExtra("rotation", -1));
        assertEquals(brightness, dim.getIntExtra("brightness", -1));
    }

    @Test
    public void wrongPinShowsTheMessageAndBackGoesHome() {
        LockPinActivity pin = lock(LockPinActivity.class, 2, 0).get();
        type(pin, "1234");
        // A wrong PIN shows the error in the label and empties all four boxes.
        assertEquals(app.getString(R.string.incorrect_pin), text(pin.findViewById(R.id.lcdtxt)));
        assertEquals(0, boxes(pin));
        // Back sends the user to the home screen but leaves the lock screen open.
        pin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(pin.isFinishing());
    }

    @Test
    public void failedAttemptsLockEntryOutEvenAfterReopening() {
        prefs.edit().putString("failed_attempt_limit", "3").commit();
        LockPinActivity pin = lock(LockPinActivity.class, 2, 0).get();
        type(pin, "1111");
        type(pin, "0000");
        // One failure followed by the right PIN resets failed_attempt to 0 once the unlock delay
        // has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, prefs.getInt("failed_attempt", -1));

        pin = lock(LockPinActivity.class, 2, 0).get();
        type(pin, "1111");
        // the first failure was 50 s ago; the two minutes run from the last one
        long start = System.currentTimeMillis();
        // Moving the first failure back 50 seconds keeps the three failures within the counting
        // window, so the third one starts a lockout stamped no earlier than start.
        prefs.edit().putLong("first_failed_time", start - 50000).commit();
        type(pin, "2222");
        type(pin, "3333");
        // While locked out, typed digits are not kept, so no box fills.
        type(pin, "00");
        assertEquals(0, boxes(pin));
        assertTrue(prefs.getLong("failed_attempt_lock_time", 0) >= start);

        // A new screen reads the lockout from preferences and refuses even the right PIN.
        LockPinActivity reopened = lock(LockPinActivity.class, 2, 0).get();
        type(reopened, "0000");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(reopened.isFinishing());

        // a lockout that lies ahead of a clock set back starts over
        prefs.edit().putLong("failed_attempt_lock_time", System.currentTimeMillis() + 300000).commit();
        reopened = lock(LockPinActivity.class, 2, 0).get();
        // Two seconds of looper time let whatever the screen posts on opening run before the PIN
        // is typed; the right PIN is still refused.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        type(reopened, "0000");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(reopened.isFinishing());
    }

    @Test
    public void unlockRunsPendingDisableAndRedial() {
        // The flag is set before and after building, so it is true whatever create does with it.
        // Unlocking then saves autolock false and stops the service.
        LockScreenActivity.autoLockPending = true;
        LockPinActivity pin = lock(LockPinActivity.class, 2, 0).get();
        LockScreenActivity.autoLockPending = true;
        type(pin, "0000");
        assertFalse(prefs.getBoolean("autolock", true));
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        pin = lock(LockPinActivity.class, 2, 0).get();
        LockScreenActivity.callPending = true;
        LockScreenActivity.callNumber = "5551234";
        type(pin, "0000");
        assertTrue(prefs.getBoolean("allow_call_once", false));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://5551234", call.getDataString());
    }

    @Test
    public void patternIsSetByDrawingItTwice() {
        // Built without a lock intent, the activity runs in set-up mode.
        ActivityController<LockPatternActivity> controller = Robolectric.buildActivity(LockPatternActivity.class).setup();
        LockPatternActivity setup = controller.get();
        List<LockPatternView.Cell> z = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 0));
        // Three cells are too few: the hint asks for four dots and confirm stays disabled. Five
        // cells enable it, and pressing it moves to the confirm step with the button relabelled.
        draw(setup.lockPatternView, z.subList(0, 3));
        assertEquals(app.getString(R.string.alp_msg_connect_4dots), text(setup.hintView));
        assertFalse(setup.confirmButton.isEnabled());
        draw(setup.lockPatternView, z);
        assertTrue(setup.confirmButton.isEnabled());
        setup.confirmButton.performClick();
        assertEquals(app.getString(R.string.alp_cmd_confirm), text(setup.confirmButton));

        // A different second drawing disables confirm and asks for a redraw; the same drawing
        // followed by confirm ends with RESULT_OK. pattern_sha1 then holds the pattern's string
        // form.
        draw(setup.lockPatternView, PatternHashUtil.DEFAULT_PATTERN);
        assertFalse(setup.confirmButton.isEnabled());
        assertEquals(app.getString(R.string.alp_msg_redraw_pattern_to_confirm), text(setup.hintView));
        draw(setup.lockPatternView, z);
        setup.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(PatternHashUtil.patternToString(z), prefs.getString("pattern_sha1", null));

        LockPatternActivity cancelled = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
        draw(cancelled.lockPatternView, PatternHashUtil.DEFAULT_PATTERN);
        // Cancelling finishes the screen and leaves the saved pattern untouched.
        cancelled.findViewById(R.id.alp_lpa_button_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(PatternHashUtil.patternToString(z), prefs.getString("pattern_sha1", null));
    }

    @Test
    public void patternScreenUnlocksWithTheStoredOrDefaultPattern() {
        prefs.edit().putString("lock_type", "pattern").putString("failed_attempt_limit", "5").commit();
        LockPatternActivity screen = lock(LockPatternActivity.class, 2, 0).get();
        // Four cells of the default pattern count as one failed attempt.
        draw(screen.lockPatternView, PatternHashUtil.DEFAULT_PATTERN.subList(0, 4));
        assertEquals(app.getString(R.string.alp_msg_try_again), text(screen.hintView));
        assertEquals(1, prefs.getInt("failed_attempt", 0));
        // With no pattern stored, the full default pattern unlocks.
        draw(screen.lockPatternView, PatternHashUtil.DEFAULT_PATTERN);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());

        List<LockPatternView.Cell> stored = Arrays.asList(LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2));
        // With invisible_pattern set, MyPattern still replays the stored pattern in its view.
        prefs.edit().putString("pattern_sha1", PatternHashUtil.patternToString(stored)).putBoolean("invisible_pattern", true).commit();
        MyPattern shown = Robolectric.buildActivity(MyPattern.class).setup().get();
        LockPatternView replay = (LockPatternView) shown.findViewById(R.id.alp_lpa_lockPattern);
        assertEquals(stored, replay.getPattern());

        screen = lock(LockPatternActivity.class, 2, 0).get();
        draw(screen.lockPatternView, stored);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    private AlertDialog helpChoice(LockPinActivity pin, int item) {
        // The edit button opens the help list. The returned dialog is the newest one after the
        // item is chosen, which is the dialog that item opens, if it opens one.
        pin.findViewById(R.id.edit).performClick();
        shadowOf(latestDialog()).clickOnItem(item);
        return latestDialog();
    }

    @Test
    public void hintAndChallengeRevealThePin() {
        prefs.edit().putString("hint", "birthday").putString("challenge", "Paris").putString("password", "4321").commit();
        LockPinActivity pin = lock(LockPinActivity.class, 2, 0).get();
        // Item 0 shows the saved hint as a toast.
        helpChoice(pin, 0);
        assertEquals("birthday", toast());

        AlertDialog challenge = helpChoice(pin, 1);
        EditText answer = (EditText) shadowOf(challenge).getView();
        answer.setText("london");
        press(challenge, DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.incorrect_answer), toast());
        // The answer is matched ignoring case and surrounding spaces, so " PARIS " matches Paris
        // and reveals the stored PIN.
        answer.setText(" PARIS ");
        press(challenge, DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.current_passcode_is_) + "4321", toast());

        // Item 3 shows the contact message.
        helpChoice(pin, 3);
        assertEquals(app.getString(R.string.email_developer_at_caldanix_), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void emailRecoveryMailsACodeThatShowsThePin() throws Exception {
        // A local SMTP server on port 3025 with user applock receives the recovery mail that the
        // app sends.
        GreenMail mail = new GreenMail(new ServerSetup(3025, "localhost", ServerSetup.PROTOCOL_SMTP));
        mail.setUser("applock", "applock");
        mail.start();
        try {
            prefs.edit().putString("recoveryemail", "owner@example.com").putString("password", "2468").commit();
            LockPinActivity pin = lock(LockPinActivity.class, 2, 0).get();
            // Item 2 with the positive button mails a code to the recovery address; the same code
            // is saved under recoverycode and appears in the body.
            press(helpChoice(pin, 2), DialogInterface.BUTTON_POSITIVE);
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            ShadowLooper.idleMainLooper();
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("owner@example.com", sent.getAllRecipients()[0].toString());
            String code = prefs.getString("recoverycode", null);
            assertTrue(GreenMailUtil.getBody(sent).contains(code));

            // With a code already sent, item 2 instead opens an entry dialog; a wrong code does
            // not reveal the PIN and the right one does.
            AlertDialog enter = helpChoice(pin, 2);
            EditText field = (EditText) shadowOf(enter).getView().findViewById(R.id.maidenname);
            field.setText("99999");
            press(enter, DialogInterface.BUTTON_POSITIVE);
            assertNotEquals(app.getString(R.string.current_passcode_is_) + "2468", toast());
            field.setText(code);
            press(enter, DialogInterface.BUTTON_POSITIVE);
            assertEquals(app.getString(R.string.current_passcode_is_) + "2468", toast());

            // The neutral button resends, which is refused within ten minutes of the last mail.
            press(enter, DialogInterface.BUTTON_NEUTRAL);
            assertEquals(app.getString(R.string.you_can_only_send_recovery_code_once_in_10_minutes), toast());
        } finally {
            mail.stop();
        }

        // Clearing emailtime and the code allows a new send; with the server stopped it fails, and
        // the toast is polled for up to five seconds because the mail is sent off the main thread.
        prefs.edit().putLong("emailtime", 0).putString("recoverycode", "").commit();
        LockPinActivity pin = lock(LockPinActivity.class, 2, 0).get();
        press(helpChoice(pin, 2), DialogInterface.BUTTON_POSITIVE);
        String failed = app.getString(R.string.failed_to_email_passcode_recovery_code_contact_developer_);
        for (int i = 0; i < 100 && !failed.equals(toast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(failed, toast());
    }

    @Test
    public void pinPreferenceStoresFourEqualDigits() {
        PinPreference set = Robolectric.buildActivity(PinPreference.class).setup().get();
        // A two-digit PIN is rejected with an error on the confirm field.
        set.valueEdit.setText("12");
        set.confirmEdit.setText("12");
        set.findViewById(R.id.set).performClick();
        assertEquals(set.getString(R.string.pin_must_be_a_4_digit_number), set.confirmEdit.getError().toString());
        // Entries that do not match keep an error and save nothing.
        set.confirmEdit.setText("1234");
        set.findViewById(R.id.set).performClick();
        assertNotNull(set.confirmEdit.getError());
        assertNull(prefs.getString("password", null));
        set.valueEdit.setText("1234");
        set.findViewById(R.id.set).performClick();
        assertEquals("1234", prefs.getString("password", null));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
    }

    @Test
    public void editPreferenceSavesTrimmedTextAndCancelSavesNothing() {
        Intent edit = new Intent(app, EditPreference.class).putExtra("key_name", "hint").putExtra("key_message", "Hint saved");
        // The key_name extra picks the preference to write, and key_message is the toast shown
        // after saving.
        EditPreference screen = Robolectric.buildActivity(EditPreference.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.value)).setText("  my dog  ");
        // Cancel saves nothing, and a fresh screen is built for the second try.
        screen.findViewById(R.id.cancel).performClick();
        assertNull(prefs.getString("hint", null));
        screen = Robolectric.buildActivity(EditPreference.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.value)).setText("  my dog  ");
        // Set saves the text with surrounding spaces trimmed.
        screen.findViewById(R.id.set).performClick();
        assertEquals("my dog", prefs.getString("hint", null));
        assertEquals("Hint saved", toast());
    }
}
