/*
 * Action bar home entry for DashBoard that supplies the home icon drawable and holds its DashBoard
 * activity.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class DashBoardHomeAction implements Action {

    final DashBoard dashBoard;

    DashBoardHomeAction(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void performAction() {

    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_home;
    }

}
