/*
 * Holds a layout name and two KeyPlane objects, one for portrait and one for landscape. The
 * constructor sets all three and the getters only return them.
 */
package com.veldevo.gk2a.android.docomoui;

/**
 * A named key layout, with a plane for each orientation.
 */
public class KeyType {
    private final String name;
    private final KeyPlane portraitKeyPlane;
    private final KeyPlane landscapeKeyPlane;

    /**
     * Package-private, so instances are made only from this package; nothing is checked, so a null
     * name or plane is stored as given.
     */
    KeyType(String name, KeyPlane portraitKeyPlane, KeyPlane landscapeKeyPlane) {
        this.name = name;
        this.portraitKeyPlane = portraitKeyPlane;
        this.landscapeKeyPlane = landscapeKeyPlane;
    }

    public String getName() {
        return name;
    }

    public KeyPlane getPortraitKeyPlane() {
        return portraitKeyPlane;
    }

    public KeyPlane getLandscapeKeyPlane() {
        return landscapeKeyPlane;
    }
}
