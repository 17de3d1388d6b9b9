package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;

/**
 * Supplies the help icon through b() and opens dialog 1 of the EditPreference through a().
 */
final class HelpIconProvider implements com.markupartist.android.widget.a_2 {
    final EditPreference preference;


    HelpIconProvider(EditPreference editpreference)
    {
        preference = editpreference;
    }

    public final int b()
    {
        return R.drawable.ic_title_help;
    }

    public final void a()
    {
        preference.showDialog(1);
    }
}
