package com.veldevo.gk2a;

/**
 * An image the device decoded or created.
 */
public interface GkImage {
    public int getWidth();
    public int getHeight();
    public void release();
    /**
     * Copies ARGB pixels of the region (x, y, width, height) into pixels, stride ints a row.
     */
    public void getPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height);
}
