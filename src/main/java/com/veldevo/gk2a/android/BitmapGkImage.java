/*
 * Wraps an Android Bitmap as a GkImage and forwards size, pixel reads and release to it. getBitmap
 * hands out the same Bitmap, so a view can draw what the engine draws.
 */
package com.veldevo.gk2a.android;

import android.graphics.Bitmap;

import com.veldevo.gk2a.GkImage;

/**
 * A GkImage held in an Android Bitmap.
 */
public class BitmapGkImage implements GkImage {
    private Bitmap bitmap;

    public BitmapGkImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void release() {
        // After recycle the Bitmap must not be drawn or read again, including through getBitmap.
        bitmap.recycle();
    }

    @Override
    public void getPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height) {
        bitmap.getPixels(pixels, offset, stride, x, y, width, height);
    }
}
