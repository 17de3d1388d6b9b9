package com.caldanix.applockex.cropimage;

import com.caldanix.applockex.camera.CropImage;

/** The crop screen BackgroundPreference names for platforms before SDK 7. */
public class CropImageOld extends CropImage {
}
