package com.veldevo.gk2a.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows the device screen, stretched to the view's size, on black.
 */
public class DeviceScreenView extends View {
    private Bitmap screen;
    private final Rect dst = new Rect();

    public DeviceScreenView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setScreen(Bitmap screen) {
        this.screen = screen;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (screen != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(screen, null, dst, null);
        }
    }
}
