package com.veldevo.gk2a;

/**
 * An image that can be drawn on through its GkCanvas.
 */
public interface GkRenderTarget {
    public GkImage getGkImage();
    public GkCanvas getGraphics();
    public void setFontSize(float size);
}
