/*
 * Wraps a device image that is created as a drawable render target, decoded from bytes or built
 * from int pixel data, each through the midlet's virtual device. Width, height and pixel reads go
 * to the wrapped image.
 */
package com.veldevo.gk2a.GalSDK;

import com.veldevo.gk2a.GkImage;
import com.veldevo.gk2a.GkRenderTarget;

public class Image
{
    private GkImage image;
    private GkRenderTarget renderTarget;

    /**
     * The image is taken from the new render target, so drawing into the target shows in the
     * image. Only this factory sets renderTarget, which setFontSize relies on.
     */
    public static Image createImage(int width, int height, int useGpuAccelerate)
    {
        Image image = new Image();
        image.renderTarget = GalSDK.getMidlet().getVirtualDevice().createRenderTarget(width, height, useGpuAccelerate);
        image.image = image.renderTarget.getGkImage();
        return image;
    }

    public static Image createImage(byte[] data, int offset, int length)
    {
        Image image = new Image();
        image.image = GalSDK.getMidlet().getVirtualDevice().loadImage(data, offset, length);
        return image;
    }

    public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha)
    {
        Image image = new Image();
        image.image = GalSDK.getMidlet().getVirtualDevice().createImageFromRGB(rgb, width, height, processAlpha);
        return image;
    }

    /**
     * Releases the wrapped image only; the object keeps its reference afterwards.
     */
    public void dispose()
    {
        if (image != null)
            image.release();
    }

    public GkImage getImage()
    {
        return image;
    }

    public GkRenderTarget getRenderTarget()
    {
        return renderTarget;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    public void getRGB(int[] rgbData, int offset, int scansize, int x, int y, int width, int height)
    {
        image.getPixels(rgbData, offset, scansize, x, y, width, height);
    }

    public void setFontSize(float fontsize)
    {
        renderTarget.setFontSize(fontsize);
    }
}
