package com.veldevo.gk2a.GalSDK;

import com.veldevo.gk2a.GkApplication;

/**
 * A Docomo-style application run on a GkVirtualDevice. startApp and pauseApp are the MIDlet's own
 * resume and pause; they are called only once start has run.
 */
public abstract class GalMidlet extends GkApplication {

    public GalMidlet() {
        GalSDK.setMidlet(this);
    }

    public abstract void startApp();

    public abstract void pauseApp();

    @Override
    public void resume() {
        if (isStarted()) {
            startApp();
        }
    }

    @Override
    public void suspend() {
        if (isStarted()) {
            pauseApp();
        }
    }
}
