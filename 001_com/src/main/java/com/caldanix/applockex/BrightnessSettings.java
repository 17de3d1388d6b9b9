package com.caldanix.applockex;

/**
 * Brightness lock of one app: screen brightness in percent (applied above 7), the dim filter in
 * percent and keep-screen-on. ScreenDimService packs it into one int.
 */
public class BrightnessSettings {
    public int brightness;
    public int dimAmount;
    public boolean keepScreenOn;

    public BrightnessSettings() {
    }

    public BrightnessSettings(int brightness, int dimAmount, boolean keepScreenOn) {
        this.brightness = brightness;
        this.dimAmount = dimAmount;
        this.keepScreenOn = keepScreenOn;
    }
}
