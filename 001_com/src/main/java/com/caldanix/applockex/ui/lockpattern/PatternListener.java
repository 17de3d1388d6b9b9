package com.caldanix.applockex.ui.lockpattern;

import java.util.List;

/** Told by LockPatternView when a drawing starts, is cleared, or is finished. */
public interface PatternListener {
    void onPatternStart();

    void onPatternCleared();

    /** pattern: the cells drawn, as LockPatternView.Cell, in order. */
    void onPatternDetected(List pattern);
}
