// Replacement for the Crystal range seek bar library, which is not served here: a two-thumb bar
// that reports its selected min and max to its listener as the user drags either thumb.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends CrystalSeekbar {
    private float selectedMin = 0f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = maxValue;
    }

    /** Selects the whole range between the min and max values. */
    @Override
    public void apply() {
        selectedMin = minValue;
        value = maxValue;
        report();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        invalidate();
        if (listener != null) listener.valueChanged(Math.round(selectedMin), Math.round(value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * radius();
        float at = minValue + (maxValue - minValue) * (width <= 0 ? 0 : (event.getX() - radius()) / width);
        at = Math.max(minValue, Math.min(maxValue, at));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(at - selectedMin) < Math.abs(at - value);
        }
        if (draggingMin) {
            selectedMin = Math.min(at, value);
        } else {
            value = Math.max(at, selectedMin);
        }
        report();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas, selectedMin, value);
        paint.setColor(Color.rgb(255, 179, 0));
        canvas.drawCircle(xOf(selectedMin), getHeight() / 2f, radius(), paint);
    }
}
