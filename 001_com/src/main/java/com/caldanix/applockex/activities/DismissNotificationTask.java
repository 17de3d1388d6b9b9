package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;

/**
 * Runnable that cancels the notification whose id is R.layout.pin_screen and then rebuilds the
 * lock notification through Setting.
 */
final class DismissNotificationTask implements Runnable {
  final Setting setting;

  DismissNotificationTask(Setting setting) {
    this.setting = setting;
  }

  @Override
  public final void run() {
    // Any Throwable is swallowed, so if cancel fails the update is skipped too.
    try {
      setting.notificationManager.cancel(R.layout.pin_screen);
      Setting.updateLockNotification(setting);
    } catch (Throwable e) {
      // ignore
    }
  }
}
