/*
 * Stand-in for the colour picker library's ColorPickerView (not on Maven Central): a
 * saturation/value square with a hue bar on its right; touching either picks the colour and
 * tells the listener.
 */
package afzkl.development.mColorPicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /** Told the colour whenever a touch picks one. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final float HUE_BAR_SHARE = 0.15f;
    private final Paint paint = new Paint();
    private final float[] hsv = {0f, 0f, 0f};
    private int alpha = 0xff;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private float squareWidth() {
        return getWidth() * (1 - HUE_BAR_SHARE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float w = squareWidth(), h = Math.max(1, getHeight());
        float x = event.getX(), y = Math.min(Math.max(event.getY(), 0), h);
        if (x > w) {
            hsv[0] = 360f * y / h;
        } else {
            hsv[1] = Math.min(Math.max(x, 0), w) / Math.max(1, w);
            hsv[2] = 1f - y / h;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }

    /**
     * Draws only the two gradients and the hue bar, with no border and no mark for the chosen
     * point or hue, unlike the library view, which draws a tracker over each panel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = squareWidth(), h = getHeight();
        int hue = Color.HSVToColor(new float[] {hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, hue, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(new LinearGradient(0, 0, 0, h, 0, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[] {60f * i, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, 0, h, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(w + 4, 0, getWidth(), h, paint);
        paint.setShader(null);
    }
}
