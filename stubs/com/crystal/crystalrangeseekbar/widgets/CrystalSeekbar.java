// Replacement for the Crystal range seek bar library, which is not served here: a one-thumb bar
// that shows a value between its min and max.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CrystalSeekbar extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float minValue = 0f;
    float maxValue = 100f;
    float minStartValue = 0f;
    float value = 0f;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    /** Takes the values set since the last apply: the thumb moves to the start value. */
    public void apply() {
        value = Math.max(minValue, Math.min(maxValue, minStartValue));
        invalidate();
    }

    float radius() {
        return getHeight() / 3f;
    }

    float xOf(float v) {
        float span = maxValue - minValue;
        return radius() + (getWidth() - 2 * radius()) * (span <= 0 ? 0 : (v - minValue) / span);
    }

    void drawTrack(Canvas canvas, float from, float to) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, paint);
        paint.setColor(Color.rgb(0, 137, 123));
        canvas.drawLine(xOf(from), y, xOf(to), y, paint);
        canvas.drawCircle(xOf(to), y, radius(), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas, minValue, value);
    }
}
