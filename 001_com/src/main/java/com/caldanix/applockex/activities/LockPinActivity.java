/*
 * Four-digit PIN lock screen. Digits come from the on-screen buttons or from hardware number keys
 * and are appended to enteredPin, with a backspace on the clear button or the DEL key. Once 4
 * digits are entered, checkPin compares them as an integer with the "password" preference, which
 * defaults to "0000". A match unlocks at once with the pro key or after 1000 ms without it; a
 * mismatch records a failed attempt, empties the entry and shakes the pad. For 120000 ms after
 * failedLockTime, digit input is ignored. The four pin views show one star per digit entered.
 */
package com.caldanix.applockex.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.R;

public class LockPinActivity extends LockScreenActivity implements
        View.OnClickListener {

    View passPad;
    View pad;
    private TextView pinView1;
    private TextView pinView2;
    private TextView pinView3;
    private TextView pinView4;
    /**
     * Typed digits; deletions replace the builder rather than trimming it in place.
     */
    private StringBuilder enteredPin = new StringBuilder();
    /**
     * Parsed once in onCreate from "password", so leading zeros are lost: "0042" becomes 42.
     */
    private int savedPin = 0;
    Animation pushUpAnimation;

    Animation slideRightAnimation;
    private Animation slideLeftAnimation;
    private Animation pushDownAnimation;
    private Animation shakeAnimation;

    private Vibrator vibrator;
    private boolean vibrateEnabled = true;

    /**
     * All four views are cleared first, then one star is set per digit. Example: "12" shows stars
     * in the first two views only.
     */
    private void updatePinDisplay(CharSequence input) {
        pinView1.setText("");
        pinView2.setText("");
        pinView4.setText("");
        pinView3.setText("");
        if (input.length() > 0)
            pinView1.setText("*");
        if (input.length() > 1)
            pinView2.setText("*");
        if (input.length() > 2)
            pinView3.setText("*");
        if (input.length() > 3)
            pinView4.setText("*");
    }

    @Override
    final int getLayoutResId() {
        return R.layout.pin_screen_noad;
    }

    @Override
    final int getFallbackLayoutId() {
        return R.layout.pin_screen;
    }

    @Override
    final String getDefaultHint() {
        return this.getString(R.string.initial_pin_is_0000);
    }

    private void vibrateKey() {

        if (vibrateEnabled) {
            if (vibrator != null) {
                vibrator.vibrate(30);
            }
        }
    }

    /**
     * Every one of these buttons is routed to onClick, which reads the digit from the button's
     * text.
     */
    private static final int[] DIGIT_IDS = new int[] { R.id.digit0, R.id.digit1,
            R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6,
            R.id.digit7, R.id.digit8, R.id.digit9 };

    private View clearButton;

    @Override
    public void onClick(View v) {
        // The edit button opens dialog 1 and leaves the entered digits unchanged.
        if (v.getId() == R.id.edit) {
            vibrateKey();
            showDialog(1);
            return;
        } else if (v == clearButton) {
            vibrateKey();
            // Backspace on an empty entry leaves it empty.
            if (enteredPin.length() > 0) {
                enteredPin = new StringBuilder(enteredPin.subSequence(0,
                        enteredPin.length() - 1));
            }
            updatePinDisplay(enteredPin);
            return;
        } else {
            // Only digit buttons are blocked during the 120000 ms window; clear and edit still
            // work.
            long diff = System.currentTimeMillis() - this.failedLockTime;
            long remaining = 120000L - diff;

            if (remaining > 0) {
                // currently locked
                return;
            }

            vibrateKey();
            String newDigit = ((TextView) v).getText().toString();
            enteredPin.append(newDigit);
        }
        checkPin();
    }

    private void checkPin() {
        // The check runs only at exactly 4 digits. Because the comparison is numeric, typing
        // "0042" parses to 42 and matches a stored "0042".
        if (enteredPin.length() == 4) {
            int animType = getScreenAnimation(this);
            // attempt to unlock
            if (Integer.parseInt(enteredPin.toString()) == savedPin) {
                // Without the pro key, unlocking is delayed 1000 ms in UnlockRunnable.
                // runPendingActions still runs immediately.
                if (!proKeyInstalled) {
                    passPad.postDelayed(new UnlockRunnable(this, animType),
                            1000);
                } else {
                    if (animType == 0) {
                        applyRotationBrightnessLock(rotationSetting, brightnessSetting);
                        onUnlockSuccess();
                    } else {
                        applyRotationBrightnessLock(rotationSetting, brightnessSetting);
                        onUnlockSuccess();
                        overrideTransition(animType);
                    }
                    AppLockService.markLockTime(System.currentTimeMillis());
                }
                // On success the method returns before updatePinDisplay, so the four stars stay
                // visible.
                runPendingActions();
                return;
            } else {
                // wrong pin, clear
                onWrongAttempt();
                // The entry is emptied, and the display update below shows four blanks.
                enteredPin = new StringBuilder();
                passPad.startAnimation(shakeAnimation);
            }
        }
        updatePinDisplay(enteredPin);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        vibrateEnabled = sp.getBoolean("vibrate", true);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // CycleInterpolator(3) makes the shake run three back-and-forth cycles.
        shakeAnimation.setInterpolator(new CycleInterpolator(3));

        String storedPin = sp.getString("password", "0000");
        savedPin = Integer.parseInt(storedPin);

         pushUpAnimation = AnimationUtils.loadAnimation(this,
                R.anim.push_up_in_lock);
         slideRightAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_right_lock);
        pushUpAnimation.setFillBefore(true);
        pushUpAnimation.setFillAfter(true);
        slideRightAnimation.setFillBefore(true);
        slideRightAnimation.setFillAfter(true);

        slideLeftAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_left_lock);
         pushDownAnimation = AnimationUtils.loadAnimation(this,
                R.anim.push_down_out_lock);
        // The fade-out lasts as long as the push-down animation.
        this.fadeOutAnimation.setDuration(pushDownAnimation.getDuration());

        // Only the slide-left animation gets this listener.
        Animation.AnimationListener animationListener = new SlideLeftAnimationListener(this);

        slideLeftAnimation.setAnimationListener(animationListener);

        pinView1 = (TextView) findViewById(R.id.userpass1);
        pinView2 = (TextView) findViewById(R.id.userpass2);
        pinView3 = (TextView) findViewById(R.id.userpass3);
        pinView4 = (TextView) findViewById(R.id.userpass4);
        passPad = findViewById(R.id.passpad);
        pad = findViewById(R.id.pad);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);

        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.edit).setOnClickListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        final int c = sp.getInt("color_hint", Color.WHITE);
        // The hint colour defaults to white when "color_hint" is unset.
        Customization.applyTheme(sp, this, themeHelper, c, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The pad animation starts 10 ms after resume, posted on passPad.
        passPad.postDelayed(new AnimateRunnable(this), 10);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The lockout applies only to the digit keys; DEL and other keys are still handled.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            long diff = System.currentTimeMillis() - this.failedLockTime;
            long remaining = 120000L - diff;

            if (remaining > 0) {
                // currently locked
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_0) {
            vibrateKey();
            // append(int) adds the digit's decimal character, so the builder holds the same text
            // that the buttons produce.
            enteredPin.append(0);
        } else if (keyCode == KeyEvent.KEYCODE_1) {
            vibrateKey();
            enteredPin.append(1);
        } else if (keyCode == KeyEvent.KEYCODE_2) {
            vibrateKey();
            enteredPin.append(2);
        } else if (keyCode == KeyEvent.KEYCODE_3) {
            vibrateKey();
            enteredPin.append(3);
        } else if (keyCode == KeyEvent.KEYCODE_4) {
            vibrateKey();
            enteredPin.append(4);
        } else if (keyCode == KeyEvent.KEYCODE_5) {
            vibrateKey();
            enteredPin.append(5);
        } else if (keyCode == KeyEvent.KEYCODE_6) {
            vibrateKey();
            enteredPin.append(6);
        } else if (keyCode == KeyEvent.KEYCODE_7) {
            vibrateKey();
            enteredPin.append(7);
        } else if (keyCode == KeyEvent.KEYCODE_8) {
            vibrateKey();
            enteredPin.append(8);
        } else if (keyCode == KeyEvent.KEYCODE_9) {
            vibrateKey();
            enteredPin.append(9);
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            vibrateKey();
            if (enteredPin.length() > 0) {
                enteredPin = new StringBuilder(enteredPin.subSequence(0,
                        enteredPin.length() - 1));
            }
            updatePinDisplay(enteredPin);
            return true;
        } else {
            // Keys other than digits and DEL go to the default handling, and checkPin is skipped
            // for them.
            return super.onKeyUp(keyCode, event);
        }
        // Hardware digits reach the same 4-digit check as the buttons.
        checkPin();
        return true;
    }

}
