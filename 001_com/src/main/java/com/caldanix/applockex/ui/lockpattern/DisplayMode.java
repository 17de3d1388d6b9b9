package com.caldanix.applockex.ui.lockpattern;

/** How LockPatternView shows its pattern: as drawn, replayed cell by cell, or as wrong (red). */
public enum DisplayMode {
    Correct, Animate, Wrong
}
