package com.veldevo.gk2a;

/**
 * An application run by a GkVirtualDevice. The keys held down are kept as bits: a press sets the
 * key's bit and a release clears it.
 */
public abstract class GkApplication {
    private GkVirtualDevice virtualDevice;
    private boolean started;
    private int keyState;

    /**
     * Runs once, when the device starts the application.
     */
    public abstract void start();

    /**
     * Called by the device: gives the application its device, then starts it.
     */
    public void start(GkVirtualDevice virtualDevice) {
        this.virtualDevice = virtualDevice;
        start();
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void resume() {
    }

    public void suspend() {
    }

    public void onKeyPressed(int key, int modifiers, int offset) {
        keyState |= key;
    }

    public void onKeyReleased(int key, int modifiers, int offset) {
        keyState &= ~key;
    }

    public int getKeyState() {
        return keyState;
    }

    public GkVirtualDevice getVirtualDevice() {
        return virtualDevice;
    }
}
