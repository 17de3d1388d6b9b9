package com.caldanix.applockex.activities;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {
  private final RestoreActivity activity;

  ReverseStringComparator(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return ((String) arg1).compareTo((String) arg0);
  }
}
