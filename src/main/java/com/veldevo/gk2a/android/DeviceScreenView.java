/*
 * Draws the screen bitmap given to setScreen, scaled by the smaller of the width and height
 * ratios. It leaves black bars on the other axis. Nothing is drawn until a screen is set.
 */
package com.veldevo.gk2a.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows the device screen scaled to fit the view, its proportions kept, centred on black.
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
            // For a 1080x1920 view and a 480x800 screen, k = min(2.25, 2.4) = 2.25, giving
            // 1080x1800 placed at (0, 60)-(1080, 1860).
            float k = Math.min((float) getWidth() / screen.getWidth(), (float) getHeight() / screen.getHeight());
            int w = Math.round(screen.getWidth() * k), h = Math.round(screen.getHeight() * k);
            dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            // A null source rect draws the whole bitmap into dst.
            canvas.drawBitmap(screen, null, dst, null);
        }
    }
}
