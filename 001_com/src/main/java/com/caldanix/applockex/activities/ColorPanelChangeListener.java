/*
 * Mirrors each color the picker reports onto a preview panel as the user drags. Nothing is saved
 * here; the choice is applied only when ColorPickerConfirmListener fires.
 */
package com.caldanix.applockex.activities;

import afzkl.development.mColorPicker.views.ColorPanelView;
import afzkl.development.mColorPicker.views.ColorPickerView;

final class ColorPanelChangeListener implements ColorPickerView.OnColorChangedListener {
    final Customization customization;

    private final ColorPanelView colorPanel;

    ColorPanelChangeListener(Customization customization, ColorPanelView colorPanel) {
        this.customization = customization;
        this.colorPanel = colorPanel;
    }

    @Override
    public final void onColorChanged(int color) {
        this.colorPanel.setColor(color);
    }
}
