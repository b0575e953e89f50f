/*
 * Draws a pie indicator: a stroked circle outline plus a filled wedge that starts at startAngle
 * and sweeps sweepAngle degrees, both in one color. Start angle, sweep, color and line width come
 * from XML attributes in the constructor and can be changed later through the setters.
 * onSizeChanged fits the largest square inside the padding and keeps it in arcBounds, which onDraw
 * uses for both shapes. The two Paint objects capture color and line width when created, so
 * changing either rebuilds them, while angle changes only request a redraw.
 */
package com.cyridor.android.mymovies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableIds;

public class PieView extends View
{
    public Paint strokePaint;
    public Paint fillPaint;
    public float startAngle;
    public float sweepAngle;
    /**
     * Starts empty, so nothing visible is drawn until onSizeChanged gives it a size after layout.
     */
    public RectF arcBounds = new RectF();
    public int color = Color.BLACK;
    public float lineWidth;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Account for padding
        float xPadding = (float)(getPaddingLeft() + getPaddingRight());
        float yPadding = (float)(getPaddingTop() + getPaddingBottom());

        // For a 200 by 120 view with 10 px padding on each side, the free area is 180 by 100, so
        // the diameter is 100 and the square runs from (10,10) to (110,110); the pie is anchored
        // at the top left of the padded area, not centered.
        float ww = (float)w - xPadding;
        float hh = (float)h - yPadding;

        // Figure out how big we can make the pie.
        float diameter = Math.min(ww, hh);

        // create a circle for the pie
        arcBounds = new RectF(0.0F, 0.0F, diameter, diameter);
        arcBounds.offsetTo(getPaddingLeft(), getPaddingTop());
        invalidate();
    }

    /**
     * Create new instance of the pie view.
     *
     * @param context   The {@link Context} to use.
     * @param attrs     The attributes.
     */
    public PieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Attributes must be read before initialize, because createPaints copies the current color
        // and line width into the paints.
        readAttributes(attrs);
        initialize();
    }

    public final void readAttributes(AttributeSet attrs)
    {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.PieView, 0, 0);

        try {
            // Attributes not set in XML fall back to the defaults given here: 0 degrees, black and
            // a 1 pixel line.
            startAngle = array.getFloat(StyleableIds.PieView_startAngle, 0.0F);
            sweepAngle = array.getFloat(StyleableIds.PieView_sweepAngle, 0.0F);
            color = array.getColor(StyleableIds.PieView_color, Color.BLACK);
            lineWidth = array.getDimension(StyleableIds.PieView_lineWidth, 1);
        } finally {
            // Recycling in finally releases the TypedArray even if reading a value throws.
            array.recycle();
        }
    }

    public final void initialize()
    {
        createPaints();
    }

    public final void createPaints()
    {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        // only stroke the line
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the circle's edge, so half of a wide line lies outside the
        // diameter and can spill into the padding.
        strokePaint.setStrokeWidth(lineWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // The outline uses the square's center and half its width as radius. drawArc with
        // useCenter true joins the arc ends to the center, filling a wedge. Angles run clockwise
        // from the 3 o'clock position, so a sweep of 90 from start 0 fills the lower right
        // quarter.
        super.onDraw(canvas);

        // create the circle
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2, strokePaint);

        // create the filled arc
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, fillPaint);
    }

    /**
     * Return the color of the pie.
     *
     * @return The color of the pie.
     */
    public int getColor()
    {
        return color;
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    public float getStartAngleInDegrees()
    {
        return startAngle;
    }

    public float getSweepAngleInDegrees()
    {
        return sweepAngle;
    }

    /**
     * Set the color of the pie view.
     *
     * @param color The color.
     */
    public void setColor(int color)
    {
        // Each setter returns early when the value is unchanged, avoiding needless paint rebuilds
        // and redraws.
        if (this.color != color)
        {
            this.color = color;
            createPaints();
            invalidate();
        }
    }

    public void setLineWidth(float lineWidth)
    {
        if (this.lineWidth != lineWidth)
        {
            this.lineWidth = lineWidth;
            createPaints();
            invalidate();
        }
    }

    /**
     * Only invalidates, since onDraw reads the angle directly and no paint depends on it.
     */
    public void setStartAngleInDegrees(float startAngle)
    {
        if (this.startAngle != startAngle)
        {
            this.startAngle = startAngle;
            invalidate();
        }
    }

    public void setSweepAngleInDegrees(float sweepAngle)
    {
        if (this.sweepAngle != sweepAngle)
        {
            this.sweepAngle = sweepAngle;
            invalidate();
        }
    }
}
