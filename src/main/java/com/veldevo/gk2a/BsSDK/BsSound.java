/*
 * Copies length bytes of data from offset into a new array the sound owns, and tags the sound with
 * id.
 */
package com.veldevo.gk2a.BsSDK;

/**
 * A sound's data and its id.
 */
public class BsSound {
    byte[] data;
    int id;

    public static BsSound createSound(byte[] data, int offset, int length, int id) {
        BsSound sound = new BsSound();
        sound.data = new byte[length];
        System.arraycopy(data, offset, sound.data, 0, length);
        sound.id = id;
        return sound;
    }
}
