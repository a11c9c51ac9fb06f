package com.veldevo.gk2a.BsSDK;

/**
 * The running game's entry points.
 */
public class BsMain {

    /**
     * The main canvas: the same one BsCanvas.getMain gives.
     */
    public static BsCanvas getCanvas() {
        return BsCanvas.getMain();
    }
}
