/*
 * Makes an ARGB_8888 bitmap of the given size, wraps it as a BitmapGkImage and puts a
 * GraphicCanvas over an Android Canvas on the same bitmap. Drawing through getGraphics therefore
 * changes the pixels that getGkImage returns. Font size changes go to the GraphicCanvas.
 */
package com.veldevo.gk2a.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.veldevo.gk2a.GkCanvas;
import com.veldevo.gk2a.GkImage;
import com.veldevo.gk2a.GkRenderTarget;

/**
 * A Bitmap drawn on through a GraphicCanvas.
 */
public class BitmapGkRenderTarget implements GkRenderTarget {
    private final BitmapGkImage image;
    private final GraphicCanvas graphics;

    public BitmapGkRenderTarget(int width, int height, float fontSize) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image = new BitmapGkImage(bitmap);
        // Canvas and image share this bitmap, so no copy is needed to show what was drawn.
        graphics = new GraphicCanvas(new Canvas(bitmap), fontSize);
    }

    @Override
    public GkImage getGkImage() {
        return image;
    }

    @Override
    public GkCanvas getGraphics() {
        return graphics;
    }

    @Override
    public void setFontSize(float size) {
        graphics.setFontSize(size);
    }
}
