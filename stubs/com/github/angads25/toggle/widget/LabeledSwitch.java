// Stand-in for the angads25 toggle library (not served in a form that fits).
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * A switch drawn as a track with a round knob and a label: green with the knob on the right and
 * "ON" when on, grey with the knob on the left and "OFF" when off.
 */
public final class LabeledSwitch extends ToggleableView {
    private static final int ON_COLOR = Color.rgb(76, 175, 80);
    private static final int OFF_COLOR = Color.rgb(158, 158, 158);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        paint.setColor(isOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? width - radius : radius, radius, radius * 0.8f, paint);
        paint.setTextSize(height * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float textX = isOn ? (width - height) / 2f : height + (width - height) / 2f;
        canvas.drawText(isOn ? "ON" : "OFF", textX, radius - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
