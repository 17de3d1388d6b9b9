/*
 * Pattern lock screen with two modes chosen by the EXTRA_MODE extra, defaulting to CreatePattern.
 * In create mode the user draws a pattern, redraws it to confirm, and uses the cancel and confirm
 * footer. In compare mode the drawn pattern's hash is checked against the stored "pattern_sha1".
 * LockPatternListener and the click listeners call back into the static helpers verifyPattern,
 * recordPattern and resetFirstPattern, which share the firstPattern, mode and view fields. For
 * 120000 ms after failedLockTime, touches on the pattern view are swallowed.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.R;
import com.caldanix.applockex.ui.lockpattern.PatternHashUtil;
import com.caldanix.applockex.ui.lockpattern.LockPatternView;
import com.caldanix.applockex.ui.lockpattern.DisplayMode;
import com.caldanix.applockex.ui.lockpattern.PatternListener;

import java.util.List;

public class LockPatternActivity extends LockScreenActivity implements View.OnTouchListener {

    @Override
    final int getLayoutResId() {
        return R.layout.alp_lock_pattern_activity_noad;
    }

    @Override
    final int getFallbackLayoutId() {
        // The create mode falls back to the same layout as getLayoutResId; only the compare mode
        // falls back to the other layout.
        return this.mode == PatternMode.CreatePattern ? R.layout.alp_lock_pattern_activity_noad : R.layout.alp_lock_pattern_activity;
    }

    private final PatternListener patternListener = new LockPatternListener(this);

    /**
     * The extra key is the PatternMode class name, and the value is a serialized PatternMode.
     */
    public static final String EXTRA_MODE = PatternMode.class.getName();

    private final View.OnClickListener cancelClickListener = new CancelClickListener(this);

    LockPatternView lockPatternView;

    private View footerLayout;
    private View footer2Layout;

    private Button cancelButton;
    Button confirmButton;

    @Override
    final String getDefaultHint() {
        return getString(R.string.alp_msg_draw_pattern_to_unlock);
    }

    private Button helpButton;

    SharedPreferences prefs;
    private final View.OnClickListener confirmClickListener = new ContinueClickListener(this);
    boolean firstAttempt;

    String firstPattern;
    PatternMode mode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.mode = (PatternMode) this.getIntent().getSerializableExtra(LockPatternActivity.EXTRA_MODE);
        if (mode == null) {
            mode = PatternMode.CreatePattern;

        }

        firstAttempt = true;
        lockPatternView = (LockPatternView) this.findViewById(R.id.alp_lpa_lockPattern);

        footerLayout = this.findViewById(R.id.alp_lpa_layout_footer);
        footer2Layout = this.findViewById(R.id.footer2);
        cancelButton = (Button) this.findViewById(R.id.alp_lpa_button_cancel);
        confirmButton = (Button) this.findViewById(R.id.alp_lpa_button_confirm);
        helpButton = (Button) this.findViewById(R.id.help);
        helpButton.setOnClickListener(new HelpDialogClickListener(this));
        lockPatternView.setOnTouchListener(this);
        fadeOutAnimation.setDuration(250);

        boolean vibrate = false;
        try {
            // vibrate starts false, so it stays off if reading the preferences throws; otherwise a
            // missing "vibrate" key means on.
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            vibrate = sp.getBoolean("vibrate", true);
        } catch (Throwable e) {
        }
        this.lockPatternView.setVibrationEnabled(vibrate);
        this.lockPatternView.setOnPatternListener(this.patternListener);

        // Create mode shows the cancel and confirm footer; compare mode hides it and shows the
        // second footer instead.
        switch (this.mode) {
            case CreatePattern:
                this.cancelButton.setOnClickListener(this.cancelClickListener);
                this.confirmButton.setOnClickListener(this.confirmClickListener);
                footerLayout.setVisibility(View.VISIBLE);
                footer2Layout.setVisibility(View.GONE);
                this.hintView.setText(R.string.alp_msg_draw_an_unlock_pattern);
                break;
            case ComparePattern:
                footerLayout.setVisibility(View.GONE);
                footer2Layout.setVisibility(View.VISIBLE);

                this.hintView.setText(R.string.alp_msg_draw_pattern_to_unlock);

                break;
        }

        // The result stays RESULT_CANCELED unless a later step sets another one.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The invisible-pattern setting applies only when comparing, and it is re-read on each
        // start so changes in settings take effect.
        if (mode == PatternMode.ComparePattern) {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            boolean invisible = sp.getBoolean("invisible_pattern", false);
            lockPatternView.setInvisiblePattern(invisible);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: a failure 30000 ms ago leaves remaining = 120000 - 30000 = 90000 > 0. The touch
        // is then consumed, so the pattern view never receives it.
        long diff = System.currentTimeMillis() - this.failedLockTime;
        long remaining = 120000L - diff;

        if (remaining > 0) {
            // currently locked
            return true;
        }
        return false;

    }

    static void verifyPattern(LockPatternActivity activity, String patternSha1) {
        // A null hash is ignored. With no stored "pattern_sha1", the string form of
        // DEFAULT_PATTERN is the expected value.
        if (patternSha1 != null) {
            int animType = getScreenAnimation(activity);
            if (patternSha1.equals(activity.prefs.getString("pattern_sha1",
                    PatternHashUtil.patternToString(PatternHashUtil.DEFAULT_PATTERN)))) {
                // The pro path unlocks at once and records the lock time. Otherwise unlocking
                // waits 1000 ms in UnlockRunnable. Either way runPendingActions runs
                // immediately.
                if (activity.proKeyInstalled) {
                    // The two branches differ only in overrideTransition, which runs when animType
                    // is not 0.
                    if (animType == 0) {
                        activity.applyRotationBrightnessLock(activity.rotationSetting, activity.brightnessSetting);
                        activity.onUnlockSuccess();
                    } else {
                        activity.applyRotationBrightnessLock(activity.rotationSetting, activity.brightnessSetting);
                        activity.onUnlockSuccess();
                        activity.overrideTransition(animType);
                    }
                    AppLockService.markLockTime(System.currentTimeMillis());
                } else {
                    activity.lockPatternView.postDelayed(new UnlockRunnable(activity, animType), 1000);
                }
                activity.runPendingActions();
            } else {
                // wrong pattern
                activity.onWrongAttempt();
                // A wrong pattern is reported through onWrongAttempt, then the view shows the
                // Wrong state and a retry hint.
                activity.lockPatternView.setDisplayMode(DisplayMode.Wrong);
                activity.hintView.setText(R.string.alp_msg_try_again);
            }
        }
    }

    static void recordPattern(LockPatternActivity activity, List pattern) {
        // Fewer than 4 dots is rejected. The first valid drawing is stored as a string; the next
        // one must match it exactly. Confirm is enabled after the first drawing and after a match,
        // and disabled on a mismatch.
        if (pattern.size() < 4) {
            activity.lockPatternView.setDisplayMode(DisplayMode.Wrong);
            activity.hintView.setText(R.string.alp_msg_connect_4dots);
        } else if (activity.firstPattern == null) {
            activity.firstPattern = PatternHashUtil.patternToString(pattern);
            activity.hintView.setText(R.string.alp_msg_pattern_recorded);
            activity.confirmButton.setEnabled(true);
        } else if (activity.firstPattern.equals(PatternHashUtil.patternToString(pattern))) {
            activity.hintView.setText(R.string.alp_msg_your_new_unlock_pattern);
            activity.confirmButton.setEnabled(true);
        } else {
            // confirmation differs from the first drawing
            activity.hintView.setText(R.string.alp_msg_redraw_pattern_to_confirm);
            activity.confirmButton.setEnabled(false);
            activity.lockPatternView.setDisplayMode(DisplayMode.Wrong);
        }
    }

    /**
     * Clearing firstPattern makes the next drawing count as a new first pattern.
     */
    static void resetFirstPattern(LockPatternActivity activity) {
        activity.firstPattern = null;
    }
}
