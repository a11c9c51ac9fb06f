/*
 * Lets on-screen keys report presses, releases and long presses, each naming a DocomoKey with
 * modifiers and an offset.
 */
package com.veldevo.gk2a.android.docomoui;

/**
 * Receives the on-screen Docomo keys.
 */
public interface KeyAssignments {
    /**
     * KeyPlane looks these names up with valueOf, so layout files must spell them exactly; an
     * unknown name throws IllegalArgumentException.
     */
    public static enum DocomoKey {
        KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9,
        KEY_ASTERISK, KEY_POUND,
        KEY_SELECT, KEY_CENTER,
        KEY_UP, KEY_DOWN, KEY_LEFT, KEY_RIGHT,
        KEY_UP_LEFT, KEY_DOWN_LEFT, KEY_UP_RIGHT, KEY_DOWN_RIGHT,
        KEY_SOFT1, KEY_SOFT2, KEY_SOFT3, KEY_SOFT4,
        SWITCH_BUTTON
    }

    public void onKeyPressed(DocomoKey key, int modifiers, int offset);
    public void onKeyReleased(DocomoKey key, int modifiers, int offset);
    public void onKeyLongPressed(DocomoKey key, int modifiers, int offset);
}
