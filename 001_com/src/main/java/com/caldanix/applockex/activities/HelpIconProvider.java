/*
 * Action bar action whose icon is the help drawable. Tapping it makes the EditPreference show its
 * numbered dialog 1 through showDialog.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;

/**
 * Supplies the help icon and opens dialog 1 of the EditPreference.
 */
final class HelpIconProvider implements com.markupartist.android.widget.ActionBar.Action {
    final EditPreference preference;


    HelpIconProvider(EditPreference preference)
    {
        this.preference = preference;
    }

    public final int getDrawable()
    {
        return R.drawable.ic_title_help;
    }

    public final void performAction()
    {
        preference.showDialog(1);
    }
}
