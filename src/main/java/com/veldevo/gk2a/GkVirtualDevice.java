package com.veldevo.gk2a;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The phone the game runs on: its screen, its files, its resources and its network.
 */
public interface GkVirtualDevice {
    /**
     * @return the file's stream, or null when the file does not exist
     */
    public InputStream openFileInputStream(String name);
    /**
     * @return a stream that replaces the file's content, or null when it cannot be written
     */
    public OutputStream openFileOutputStream(String name);
    /**
     * @param method 0: POST, 1: GET
     */
    public GkHttpConnection openHttpConnection(String url, int method, String contentType);
    public GkImage loadImage(byte[] data, int offset, int length);
    /**
     * @return the resource's bytes, or null when it cannot be read
     */
    public byte[] loadFile(String name);
    public GkRenderTarget createRenderTarget(int width, int height, int useGpuAccelerate);
    public GkImage createImageFromRGB(int[] rgb, int width, int height, boolean processAlpha);
    /**
     * The screen the game draws on, in pixels.
     */
    public GkRenderTarget getScreen();
    /**
     * Pixels per unit of the game's 480x800 coordinates.
     */
    public float getScreenScale();
    /**
     * Asks for the screen to be shown again.
     */
    public void repaint();
}
