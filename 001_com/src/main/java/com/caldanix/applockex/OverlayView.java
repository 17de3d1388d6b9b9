package com.caldanix.applockex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

final class OverlayView extends ViewGroup {
    final ScreenDimService owner;
    int overlayColor = Color.argb(0x96, 0x96, 0x96, 0x96);
    
    public OverlayView(ScreenDimService screenDimService, Context context) {
        super(context);
        owner = screenDimService;
        // a ViewGroup skips onDraw unless told otherwise, and onDraw lays the dim colour
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(overlayColor);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
    
    // Consumes all touches so nothing below the overlay receives them
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

}
