/*
 * Owns one off-screen image created by the main canvas's virtual device and exposes its size and
 * drawing canvas. create can be called again to resize, and release drops the image and zeroes the
 * size.
 */
package com.veldevo.gk2a.BsSDK;

import com.veldevo.gk2a.GkCanvas;

/**RenderTarget class.
 * */
public class BsRenderTarget {
	int wid, hei;
	BsImage img;
	public BsRenderTarget(int width, int height ) {
		create( width, height );
	}
	
	public void create(int width, int height) {
		// Keeps the existing image when the requested size matches the stored one, so repeated
		// calls with the same size allocate nothing.
		if( img != null && wid == width && hei == height )return;
		release();
		img = new BsImage();
		
		img.renderTarget = BsCanvas.getMain().getVirtualDevice().createRenderTarget( width, height, 0 );
		img.image = img.renderTarget.getGkImage();
		wid = img.getWidth();
		hei = img.getHeight();
	}

	public void release() {
		if( img != null )
			img.release();
		_clear();
	}
	
	private void _clear() {
		img = null;
		wid = 0;
		hei = 0;
		System.gc();
	}
	
	public BsImage getImage() {
		return img;
	}

    GkCanvas getGraphics()
    {
    	// Needs a live image; after release img is null.
    	return img.getRenderTarget().getGraphics();
    }

    public int getWidth()
    {
    	return wid;
    }

    public int getHeight()
    {
    	return hei;
    }
}
