package com.caldanix.applockex.activities;

import android.view.View;

/**
 * A simple listener to call the finish method.
 * 
 * @see MyPattern
 */
final class PatternFinishListener implements View.OnClickListener {
  private final MyPattern pattern;

  PatternFinishListener(MyPattern pattern) {
    this.pattern = pattern;
  }

  @Override
  public final void onClick(View v) {
    pattern.finish();
  }
}
