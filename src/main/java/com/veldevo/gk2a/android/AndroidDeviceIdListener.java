/*
 * Gets one of two outcomes: the id with its source, or a failure message.
 */
package com.veldevo.gk2a.android;

/**
 * Told the outcome of AndroidVirtualDevice.startGetDeviceId.
 */
public interface AndroidDeviceIdListener {
    public void onDeviceIdCompleted(AndroidDeviceIdType androidDeviceIdType, String deviceId);
    public void onDeviceIdFailed(String msg);
}
