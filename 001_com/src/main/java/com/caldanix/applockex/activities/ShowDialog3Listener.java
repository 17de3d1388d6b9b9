/*
 * View click handler that shows Customization's managed dialog with id 3 on every click.
 */
package com.caldanix.applockex.activities;

import android.view.View;

final class ShowDialog3Listener implements View.OnClickListener {
    final Customization customization;

    ShowDialog3Listener(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void onClick(View v) {
        customization.showDialog(3);
    }
}
