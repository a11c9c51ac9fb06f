package com.veldevo.gk2a.BsSDK;

/**
 * The frame of a BsMessage: where it stands and how many steps it takes to open.
 */
public class BsWindow {
    private static final int DIV_VALUE = 8;

    int x, y, w, h, anchor;

    public void setRect(int x, int y, int w, int h, int anchor) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.anchor = anchor;
    }

    /**
     * The number of steps the window takes to open: drawn with this value, it is fully open.
     */
    public int getDivValue() {
        return DIV_VALUE;
    }
}
