/*
 * Sources of a device id. Each carries a display text returned by getNameText; only ANDROID_ID
 * exists.
 */
package com.veldevo.gk2a.android;

/**
 * Where a device id came from.
 */
public enum AndroidDeviceIdType {
    ANDROID_ID("Android ID");

    private final String nameText;

    private AndroidDeviceIdType(String nameText) {
        this.nameText = nameText;
    }

    public String getNameText() {
        return nameText;
    }
}
