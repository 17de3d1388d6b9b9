/*
 * Confirm button of the color picker dialog: it reads the picker's color at click time and hands
 * it to Customization.onColorChanged, so drag colors never reach Customization through this path.
 */
package com.caldanix.applockex.activities;

import afzkl.development.mColorPicker.views.ColorPickerView;

import android.content.DialogInterface;

final class ColorPickerConfirmListener implements DialogInterface.OnClickListener {
    final Customization customization;

    private final ColorPickerView colorPicker;

    ColorPickerConfirmListener(Customization customization, ColorPickerView colorPicker) {
        this.customization = customization;
        this.colorPicker = colorPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.customization.onColorChanged(colorPicker.getColor());
    }
}
