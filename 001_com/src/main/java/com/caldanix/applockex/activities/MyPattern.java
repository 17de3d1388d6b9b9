/*
 * Replays the saved unlock pattern: it reads the stored pattern string, falling back to
 * PatternHashUtil's default pattern, converts it back to a pattern and plays it in Animate mode on
 * the pattern view.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.caldanix.applockex.R;
import com.caldanix.applockex.ui.lockpattern.DisplayMode;
import com.caldanix.applockex.ui.lockpattern.LockPatternView;
import com.caldanix.applockex.ui.lockpattern.PatternHashUtil;

public class MyPattern extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pattern);

		findViewById(R.id.done).setOnClickListener(new PatternFinishListener(this));

		LockPatternView lockPatternView = (LockPatternView) (findViewById(R.id.alp_lpa_lockPattern));
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The stored value is parsed with stringToPattern, so it has to be in the format that
		// patternToString writes.
		String p = pref.getString("pattern_sha1",
				PatternHashUtil.patternToString(PatternHashUtil.DEFAULT_PATTERN));
		lockPatternView.setPattern(DisplayMode.Animate,
				PatternHashUtil.stringToPattern(p));
	}
}
