/*
 * Draws shapes, text and images onto an Android Canvas through the GkCanvas interface, using one
 * shared Paint for every call except drawTriangles. Paint state carries over between calls: color,
 * style and text size stay until changed, while fillRectAlpha and drawRect put alpha and stroke
 * width back afterward. The shape and text calls that take a scale multiply their coordinates by
 * it, while drawImage, drawRegion and drawScale use pixel coordinates as given. drawScale and
 * drawImageRectScale shift the destination by an anchor and apply a raster rotation or mirror
 * inside save/restore, and every image call needs a BitmapGkImage.
 */
package com.veldevo.gk2a.android;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.veldevo.gk2a.GkCanvas;
import com.veldevo.gk2a.GkImage;

public class  GraphicCanvas
implements GkCanvas
{
private Canvas canvas;
/**
 * Shared paint whose color, style, stroke width and text size persist from call to call, so the
 * rectangle methods set their style before drawing.
 */
private Paint paint;

public GraphicCanvas(Canvas canvas, float fontSize)
{
	paint = new Paint();

	this.canvas = canvas;

	paint.setTypeface(Typeface.SANS_SERIF);

	paint.setAntiAlias(true);
	paint.setTextSize(fontSize);
}

public void setColor(int r, int g, int b)
{
	// Color.rgb gives a fully opaque color, so this also clears any alpha left on the paint.
	paint.setColor(Color.rgb(r, g, b));
}

public void fillRect(int x, int y, int width, int height, float scale)
{
	paint.setStyle(Paint.Style.FILL);

	// (10,10,5,5) at scale 2 fills 20..30 on both axes.
	canvas.drawRect(x * scale, y * scale, (x + width) * scale, (y + height) * scale, paint);
}

public void fillRectAlpha(int x, int y, int width, int height, int alpha, float scale)
{
	paint.setStyle(Paint.Style.FILL);

	paint.setAlpha(alpha);

	canvas.drawRect(x * scale, y * scale, (x + width) * scale, (y + height) * scale, paint);

	// Restores full opacity so the shared paint does not leave later draws translucent.
	paint.setAlpha(255);
}

public void drawRect(int x, int y, int width, int height, float scale)
{
	paint.setStyle(Paint.Style.STROKE);

	// The stroke is twice the scale, e.g. 3 at scale 1.5, and is centered on the rectangle edge.
	paint.setStrokeWidth(scale * 2);

	canvas.drawRect(x * scale, y * scale, (x + width) * scale, (y + height)*scale, paint);

	// Resets to 0, which Android draws as a one-pixel hairline; drawLine then uses that width.
	paint.setStrokeWidth(0);
}

public void drawLine(int x1, int y1, int x2, int y2, float scale)
{
	paint.setStrokeMiter(10.0f);
	canvas.drawLine(x1*scale, y1*scale, x2*scale, y2*scale, paint);
}

public void drawString(String str,  int x, int y, int anchor, float scale)
{
	// The y value is used as the text baseline, one unit up and then scaled; anchor is not
	// applied.
	canvas.drawText(str, x*scale, (y-1)*scale, paint);
}

public void drawImage(GkImage gkImage, int sx, int sy, Anchor anchor)
{
	// Centered anchors move left by half the width and right anchors by the whole width, while
	// others keep sx: a 30-wide image anchored CENTER at 100 starts at 85.
	switch(anchor)
	{
	case TOP:
	case BOTTOM:
	case CENTER:
		sx -= gkImage.getWidth()/2;
		break;
	case RIGHT:
	case TOPRIGHT:
	case BOTTOMRIGHT:
		sx -= gkImage.getWidth();
		break;
	}

	// Vertical shift works the same way, and integer division drops the half pixel: a height of 25
	// centered at 50 starts at 38.
	switch(anchor)
	{
	case LEFT:
	case RIGHT:
	case CENTER:
		sy -= gkImage.getHeight()/2;
		break;
	case BOTTOM:
	case BOTTOMRIGHT:
	case BOTTOMLEFT:
		sy -= gkImage.getHeight();
		break;
	}

	// Any GkImage that is not a BitmapGkImage throws ClassCastException here.
	Bitmap bitmap = ((BitmapGkImage)gkImage).getBitmap();

	// Drawn at its own pixel size with the shared paint, so the paint's current alpha applies.
	canvas.drawBitmap(bitmap, sx, sy, paint);
}

public void drawImageAlpha(GkImage gkImage, int sx, int sy, Anchor anchor, int alpha)
{
	final int imageWidth = gkImage.getWidth();
	final int imageHeight = gkImage.getHeight();

	// Pixels are stored row by row at index h * imageWidth + w, matching the stride passed to
	// getPixels.
	int [] orgPixels = new int[imageWidth * imageHeight];

	gkImage.getPixels(orgPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

	for(int h=0; h<imageHeight; ++h)
	{
		for(int w=0; w<imageWidth; ++w)
		{
			int pos = h * imageWidth + w;
			int pixelColor = orgPixels[pos];

			// Fully transparent pixels stay transparent. Only visible pixels get alpha, which is
			// expected to be 0..255.
			if (Color.alpha(pixelColor) == 0)
			{
				continue;
			}

			// Replaces the pixel's alpha rather than multiplying it and keeps RGB: 0x80FF0000 with
			// alpha 200 becomes 0xC8FF0000.
			orgPixels[pos] = Color.argb(alpha, Color.red(pixelColor), Color.green(pixelColor), Color.blue(pixelColor));
		}
	}

	Bitmap newBitmap = Bitmap.createBitmap(orgPixels, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
	BitmapGkImage newImage = new BitmapGkImage(newBitmap);

	// Scale 2 doubles sx, sy and the size before anchoring: a 10x10 image at (5,5) with anchor
	// LEFT covers x 10..30 and y 0..20.
	drawImageRectScale(newImage, 0, 0, imageWidth, imageHeight, Raster.NONE, sx, sy, imageWidth, imageHeight, anchor, 2.0f);
}

public void drawRegion(GkImage gkImage, int sx, int sy, int width, int height,
		Raster raster, int dx, int dy, Anchor anchor)
{
	// Source and destination sizes match, so the region is copied 1:1.
	this.drawScale(gkImage, sx, sy, width, height, raster, dx, dy, width, height, anchor);
}

public void drawScale(GkImage gkImage, int sx, int sy, int sw, int sh,
		Raster raster, int dx, int dy, int dw, int dh, Anchor anchor)
{
	// Anchoring here uses the destination size, not the source size.
	switch(anchor)
	{
	case TOP:
	case BOTTOM:
	case CENTER:
		dx -= dw/2;
		break;
	case RIGHT:
	case TOPRIGHT:
	case BOTTOMRIGHT:
		dx -= dw;
		break;
	}

	switch(anchor)
	{
	case LEFT:
	case RIGHT:
	case CENTER:
		dy -= dh/2;
		break;
	case BOTTOM:
	case BOTTOMRIGHT:
	case BOTTOMLEFT:
		dy -= dh;
		break;
	}

	// save/restore confine the raster transform to this bitmap; without them the rotation or
	// mirror would carry into later draws.
	canvas.save();

	setRaster(raster, dx, dy, dw, dh);

	Rect src = new Rect(sx, sy, sx+sw, sy+sh);
	Rect dst = new Rect(dx, dy, dx+dw, dy+dh);

	Bitmap bitmap = ((BitmapGkImage)gkImage).getBitmap();

	// The src rect is stretched to fill dst, so 16x16 into 32x32 doubles each pixel.
	canvas.drawBitmap(bitmap, src, dst, paint);

	canvas.restore();
}

/**
 * Turns or mirrors the canvas about the destination center so the image stays in place, so callers
 * must save the canvas first. Negative angles turn counter-clockwise on Android. The dst rect is
 * not swapped, so a 40x20 destination covers 20 by 40 after a quarter turn.
 */
private void setRaster(Raster raster, int dx, int dy, int dw, int dh)
{
	boolean rotate = true;
	int angle = 0;

	switch(raster)
	{
	case NONE:
		rotate = false;
		break;
	case ROTATE_90:
		angle = -90;
		break;
	case ROTATE_180:
		angle = -180;
		break;
	case ROTATE_270:
		angle = -270;
		break;
	case REVERSEX:
		canvas.scale(-1, 1, dx+dw/2f, dy+dh/2f);
		angle = 0;
		break;
	case REVERSEY:
		canvas.scale(1, -1, dx+dw/2f, dy+dh/2f);
		angle = 0;
		break;
	}

	// Only a nonzero angle rotates; the mirror cases have already applied their scale and leave
	// angle 0.
	if (rotate && angle != 0)
	{
		canvas.rotate(angle, dx + dw/2f, dy + dh/2f);
	}
}

public Canvas getCanvas()
{
	return canvas;
}

public int getCanvasWidth() {
	return canvas.getWidth();
}

public int getCanvasHeight() {
	return canvas.getHeight();
}

public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
}

@Override
public void drawTriangles(int vertexCount, float[] verts, int vertOffset, float[] texs,
		int texOffset, int[] colors, int colorOffset, short[] indices, int indexOffset, int indexCount,
		int blendMode, GkImage image) {
	// A fresh paint keeps the shader and blend mode out of the shared paint, so it also takes none
	// of its color or alpha.
	Paint p = new Paint();
	if (image != null) {
		BitmapGkImage bgi = (BitmapGkImage)image;
		// CLAMP repeats the edge pixels for texture coordinates outside the bitmap.
		p.setShader(new BitmapShader(bgi.getBitmap(),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}
	
	// blend mode flags: 0x40 lighten, 0x80 darken, 0x100 multiply
	if ((blendMode & 0x40) != 0) {
		// Only the first flag found applies, so 0xC0 gives lighten; with no flag set the paint
		// keeps its default blending.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
	} else if ((blendMode & 0x80) != 0) {
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
	} else if ((blendMode & 0x100) != 0) {
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}
	canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertexCount, verts, vertOffset,
			texs, texOffset, colors, colorOffset, indices, indexOffset, indexCount, p);
	
}

@Override
public void drawImageRectScale(GkImage gkImage, int sx, int sy, int sw, int sh,
		Raster raster, int dx, int dy, int dw, int dh, Anchor anchor, float scale) {
	
	// Only the destination is scaled, and each *= truncates back to int, so dx 5 at scale 1.5
	// becomes 7; the source rect stays in image pixels.
	dx*=scale;
	dy*=scale;
	dw*=scale;
	dh*=scale;
	

	// Anchoring uses the scaled size, so the shift matches the rectangle drawn on screen.
	switch(anchor)
	{
	case TOP:
	case BOTTOM:
	case CENTER:
		dx -= dw/2;
		break;
	case RIGHT:
	case TOPRIGHT:
	case BOTTOMRIGHT:
		dx -= dw;
		break;
	}

	switch(anchor)
	{
	case LEFT:
	case RIGHT:
	case CENTER:
		dy -= dh/2;
		break;
	case BOTTOM:
	case BOTTOMRIGHT:
	case BOTTOMLEFT:
		dy -= dh;
		break;
	}

	canvas.save();

	setRaster(raster, dx, dy, dw, dh);

	Rect src = new Rect(sx, sy, sx+sw, sy+sh);
	Rect dst = new Rect(dx, dy, dx+dw, dy+dh);

	Bitmap bitmap = ((BitmapGkImage)gkImage).getBitmap();

	canvas.drawBitmap(bitmap, src, dst, paint);

	canvas.restore();
}

public void setFontSize(float size) {
	paint.setTextSize(size);
}

public int stringWidth(String text) {
	// Rounds up, so a measured 12.3 gives 13.
	return (int)Math.ceil(paint.measureText(text));
}

public int stringHeight() {
	Paint.FontMetrics metrics = paint.getFontMetrics();
	// ascent is negative, so this is the full line height: ascent -11.2 and descent 2.9 give 14.1,
	// which rounds up to 15.
	return (int)Math.ceil(metrics.descent - metrics.ascent);
}


}
