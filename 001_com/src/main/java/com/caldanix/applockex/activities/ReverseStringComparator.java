/*
 * Orders strings in reverse natural order, so "200.bak" comes before "100.bak". The comparison is
 * character by character, so it matches numeric order only for names of equal length.
 */
package com.caldanix.applockex.activities;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {
  private final RestoreActivity activity;

  ReverseStringComparator(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public int compare(Object a, Object b) {
    return ((String) b).compareTo((String) a);
  }
}
