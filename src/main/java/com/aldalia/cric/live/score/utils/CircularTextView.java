/*
 * Paints a filled circle and an optional ring under the normal text and keeps the view square.
 * Both paints start transparent, so only the text shows until a color is set, and the ring also
 * needs a positive width from setStrokeWidth.
 */
package com.aldalia.cric.live.score.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn as a filled circle with a ring around it, for ball and event badges.
 */
public class CircularTextView extends AppCompatTextView {

    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT);
    }

    /** Ring width in dp. */
    public void setStrokeWidth(int dp) {
        // Converts dp to pixels: 2 dp at density 3 gives a 6 px ring.
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /** Ring color as "#RRGGBB" or "#AARRGGBB". */
    public void setStrokeColor(String color) {
        strokePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** Fill color as "#RRGGBB" or "#AARRGGBB". */
    public void setSolidColor(String color) {
        solidPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for a square of the larger side, so 40 by 24 requests 40 by 40; resolveSize still
        // lets a tighter parent constraint win.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, solidPaint);
        if (strokeWidth > 0) {
            // The ring's centre line is pulled in by half its width so the ring lies inside the
            // bounds: a 40 px view with a 4 px ring draws it at radius 18, covering 16 to 20.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
        super.draw(canvas);
    }
}
