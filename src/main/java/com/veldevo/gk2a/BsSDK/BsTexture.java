package com.veldevo.gk2a.BsSDK;

/**
 * An image used to draw primitives with.
 */
public class BsTexture {
    BsImage image;

    /**
     * @param data PNG or other compressed image data
     */
    public static BsTexture createTexture(byte[] data, int offset, int length, boolean useSystemCache) {
        return of(BsImage.createImage(data, offset, length));
    }

    /**
     * The same image with its palette replaced by pal's bytes from index from on.
     */
    public static BsTexture createTexture(byte[] data, int offset, int length, boolean useSystemCache, byte[] pal, int from) {
        return of(BsImage.createImageChagenPalette(data, offset, length, pal, from, pal.length - from));
    }

    private static BsTexture of(BsImage image) {
        if (image == null) {
            return null;
        }
        BsTexture texture = new BsTexture();
        texture.image = image;
        return texture;
    }
}
