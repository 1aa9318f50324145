// Stand-in for SmartMediaPicker (me.bzcoder.mediapicker), which Maven Central does not serve: pick
// from the gallery or take a photo.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    PHOTO_PICKER,
    CAMERA
}
