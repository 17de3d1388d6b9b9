package com.caldanix.applockex.activities;

import afzkl.development.mColorPicker.views.ColorPanelView;
import afzkl.development.mColorPicker.views.a_2;

final class ColorPanelChangeListener implements a_2 {
    final Customization customization;

    private final ColorPanelView colorPanel;

    ColorPanelChangeListener(Customization customization, ColorPanelView colorPanel) {
        this.customization = customization;
        this.colorPanel = colorPanel;
    }

    /**
     * Every reported colour is forwarded to the same panel captured at construction.
     */
    @Override
    public final void a(int color) {
        this.colorPanel.a(color);
    }
}
