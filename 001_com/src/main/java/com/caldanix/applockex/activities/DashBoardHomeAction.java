package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class DashBoardHomeAction implements a_2 {

    final DashBoard dashBoard;

    DashBoardHomeAction(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void a() {

    }

    /**
     * Supplies the same home drawable as the other screens' home actions.
     */
    @Override
    public final int b() {
        return R.drawable.ic_title_home;
    }

}
