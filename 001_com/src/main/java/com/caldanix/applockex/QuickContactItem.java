/*
 * TextView that implements Checkable by adding android's state_checked to its drawable state, so
 * state-based backgrounds can show selection.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class QuickContactItem extends TextView implements Checkable {
    private static final int[] CHECKED_STATE = new int[] {
        android.R.attr.state_checked
    };

    private boolean checked;

    public QuickContactItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }	

    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only on a real change; setting the same value does
        // nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!checked);
    }
}
