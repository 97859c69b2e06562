// Stand-in for the colour picker library's view, which no registry here serves: a small picker.
// Across, the hue; down, from white through the full colour to black. A touch picks the colour
// under the finger and tells every listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    private static final int COLUMNS = 36;
    private static final int ROWS = 20;

    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final Bitmap swatches = Bitmap.createBitmap(COLUMNS, ROWS, Bitmap.Config.ARGB_8888);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int x = 0; x < COLUMNS; x++)
            for (int y = 0; y < ROWS; y++)
                swatches.setPixel(x, y, colorAt((x + 0.5f) / COLUMNS, (y + 0.5f) / ROWS));
    }

    /** The colour at a point, both coordinates from 0 to 1. */
    private static int colorAt(float across, float down) {
        float saturation = Math.min(1f, down * 2);
        float value = Math.min(1f, (1 - down) * 2);
        return Color.HSVToColor(new float[]{360f * Math.min(across, 0.999f), saturation, value});
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * In this stub setInitialColor stores nothing and only passes the colour to listeners when the
     * flag is set, unlike the library's picker, which also takes it as the colour it shows.
     */
    public void setInitialColor(int color, boolean updateListeners) {
        if (updateListeners)
            for (OnColorChangedListener listener : listeners)
                listener.onColorChanged(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(swatches, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0)
            return false;
        float across = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float down = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        setInitialColor(colorAt(across, down), true);
        return true;
    }
}
