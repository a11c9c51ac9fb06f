package com.veldevo.gk2a.GalSDK;

/**
 * Entry points shared by the GalSDK classes.
 */
public class GalSDK {
    private static GalMidlet midlet;

    static void setMidlet(GalMidlet galMidlet) {
        midlet = galMidlet;
    }

    /**
     * @return the running GalMidlet: the one made last
     */
    public static GalMidlet getMidlet() {
        return midlet;
    }

    /**
     * Debug print.
     */
    public static void oput(String s) {
        System.out.println(s);
    }
}
