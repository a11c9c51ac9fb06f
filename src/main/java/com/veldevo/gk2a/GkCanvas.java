package com.veldevo.gk2a;

public interface GkCanvas {
    public static enum Anchor {
	    TOPLEFT,        //左上
	    TOP,        //上
	    TOPRIGHT,        //右上
	    LEFT,        //左
	    CENTER,        //中心
	    RIGHT,        //右
	    BOTTOMLEFT,        //左下
	    BOTTOM,        //下
	    BOTTOMRIGHT    //右下
    }

    public static enum Raster {
    	NONE, 
    	ROTATE_90,
    	ROTATE_180, 
    	ROTATE_270, 
    	REVERSEX, 
    	REVERSEY
    }
	
	
	// Graphicsの置き換えここから

	/**
	 * setColor の置き換え
	 * @param r 0-255
	 * @param g 0-255
	 * @param b 0-255
	 */
	abstract public void setColor(int r, int g, int b);

	///////////////////////////////////////////////////////////////////////////
	//
	//						Draw Func
	//
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * drawImage の置き換え
	 * @param img
	 * @param x
	 * @param y
	 * @param anchor
	 */
	abstract public void drawImage(GkImage img, int x, int y, Anchor anchor);      
	/**
	 * drawImage の置き換え
	 * @param img
	 * @param x
	 * @param y
	 * @param anchor
	 * @param alpha 0-255
	 *   のアルファブレンド付き
	 */
	abstract public void drawImageAlpha(GkImage img, int x, int y, Anchor anchor, int alpha);      
	
	abstract public void drawRegion(GkImage img, int tx, int ty, int w, int h, Raster raster, int dx, int dy, Anchor anchor); 
	
	abstract public void drawScale(GkImage img, int tx, int ty, int w, int h, Raster raster, int dx, int dy, int w2, int h2, Anchor anchor);
	
	abstract public void drawString(String text, int x, int y, int anchor, float scale);
	

	/**
	 * @param img
	 * @param tx
	 * @param ty
	 * @param w
	 * @param h
	 * @param raster
	 * @param dx
	 * @param dy
	 * @param w2
	 * @param h2
	 * @param anchor
	 * @param scale dx, dy, w2 and h2 are multiplied by it
	 */
	abstract public void drawImageRectScale(GkImage img, int tx, int ty, int w, int h, Raster raster, int dx, int dy, int w2, int h2, Anchor anchor, float scale);


	///////////////////////////////////////////////////////////////////////////
	//
	// 						頂点関係
	//
	///////////////////////////////////////////////////////////////////////////
	/**
	 *
	 *
	 * @param type  0:POINTS 1:LINES 2:LINE_LOOP 3:LINE_STRIP 4:FILL_STRIP  5:FILL_FAN
	 */
	abstract public void drawTriangles(int numVtx, float[] posbuf, int ppos, float[] uvbuf, int upos, int[] col, int cpos, short[] indbuf, int ipos, int  plen, int type, GkImage image);

	
	abstract public void fillRect(int x, int y, int w, int h, float scale);
	abstract public void fillRectAlpha(int x, int y, int w, int h, int alpha, float scale);
	
	/**
	 * 多角形を塗りつぶす。
	 * @param xPoints x座標の配列
	 * @param yPoints y座標の配列
	 * @param nPoints 座標数
	 */
	abstract public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints);
	abstract public void drawRect(int x, int y, int w, int h, float scale);
	
	abstract public void drawLine(int sx, int sy, int dx, int dy, float scale);
    
	////////////////////////////////////////////////////////////////////////
	//
	//						Getter
	//
	///////////////////////////////////////////////////////////////////////
	
	public int getCanvasWidth();
	public int getCanvasHeight();

	/**
	 * Width of the text in pixels, with the current font.
	 */
	public int stringWidth(String text);
	/**
	 * Height of a line of text in pixels, with the current font.
	 */
	public int stringHeight();


}
