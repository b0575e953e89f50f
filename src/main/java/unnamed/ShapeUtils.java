/*
 * Static helpers for drawing rounded, bordered shapes: a point hit test, a color animator,
 * GradientDrawable construction, and a grid-placement classifier whose result gridCornerRadii
 * turns into per-corner radii, rounding only the outer corners of a grid of cells.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public abstract class ShapeUtils {
    /**
     * Edges count as inside; with x=0 and width=10, px of 0 or 10 passes and 10.5 fails.
     */
    public static boolean isPointInRect(float px, float py, float x, float y, float width, float height) {
        return (px >= x && px <= x + width) && (py >= y && py <= y + height);
    }

    public static ValueAnimator createColorAnimator(int startColor, int endColor) {
        return ValueAnimator.ofObject(EvaluatorProvider.getEvaluator(), startColor, endColor);
    }
    /**
     * Each argument is repeated as an x and y radius in the order given, matching the eight-value
     * layout GradientDrawable.setCornerRadii reads as top-left, top-right, bottom-right,
     * bottom-left; gridCornerRadii passes its corners in that order.
     */
    public static float[] cornerRadii(float topRadius, float bottomRadius, float leftRadius, float rightRadius) {
        return new float[] {
                topRadius, topRadius,
                bottomRadius, bottomRadius,
                leftRadius, leftRadius,
                rightRadius, rightRadius
        };
    }
    public static Drawable createStrokedDrawable(int strokeSize, int strokeColor, int fillColor, float[] radius) {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setStroke(strokeSize, strokeColor);
        border.setCornerRadii(radius);
        border.setColor(fillColor);
        return border;
    }
    public static Object firstNonNull(Object a, Object b) {
        return (a != null ? a : b);
    }
    /**
     * Classifies a cell by its place in a grid filled row by row; columns must be at least 1 once
     * the remainder step is reached, since it divides by columns. Example with 3 columns and 8
     * items: the last row starts at 6 with remainder 2, so index 6 returns 8 and index 7 returns
     * 9.
     */
    public static int gridPosition(int index, int columns, int count) {
        // Checked first so a lone item gets all four corners even though it is also the first and
        // last of a column.
        if (count == 1)
            return 0; // single item
        if (columns == 1) {
            if (index == 0)
                return 1; // top of a single column
            else if (index == count - 1)
                return 7; // bottom of a single column
        }
        if (count <= columns) {
            if (index == 0)
                return 3; // left end of a single row
            else if (index == count - 1)
                return 4; // right end of a single row
        }
        if (index == 0)
            return 2; // top-left cell
        else if (index == columns - 1)
            return 5; // top-right cell
        int lastRowItemsMark = count - count % columns;
        int rowRemainder = (count % columns);
        // With 7 items in 3 columns the last row holds only index 6, which gets both bottom
        // corners through code 7 rather than 8 or 9.
        if (rowRemainder == 1 && index == lastRowItemsMark)
            return 7; // lone item in the last row
        if (rowRemainder == 0) {
            if (index == count - columns)
                return 8; // bottom-left cell
            if (index == count - 1)
                return 9; // bottom-right cell
        } else if (rowRemainder > 0) {
            if (index == lastRowItemsMark)
                return 8;
            if (index == count - 1)
                return 9;
        }
        return 6; // inner cell
    }
    /**
     * radius1 to radius4 serve top-left, top-right, bottom-right and bottom-left; cells classed as
     * inner get all zeros.
     */
    public static float[] gridCornerRadii(int index, int columns, int count, int radius1, int radius2, int radius3, int radius4) {
        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomLeftRadius = 0;
        float bottomRightRadius = 0;
        switch (gridPosition(index, columns, count)) {
            case 0: /*single item*/
                topLeftRadius = radius1;
                topRightRadius = radius2;
                bottomRightRadius = radius3;
                bottomLeftRadius = radius4;
                break;
            case 1: /*top of a single column*/
                topLeftRadius = radius1;
                topRightRadius = radius2;
                break;
            case 2: /*top-left cell*/
                topLeftRadius = radius1;
                break;
            case 3: /*left end of a single row*/
                topLeftRadius = radius1;
                bottomLeftRadius = radius4;
                break;
            case 4: /*right end of a single row*/
                topRightRadius = radius2;
                bottomRightRadius = radius3;
                break;
            case 5: /*top-right cell*/
                topRightRadius = radius2;
                break;
            case 6: /*inner cell*/
                break;
            case 7: /*bottom of a column or lone item in the last row*/
                bottomRightRadius = radius3;
                bottomLeftRadius = radius4;
                break;
            case 8: /*bottom-left cell*/
                bottomLeftRadius = radius4;
                break;
            case 9: /*bottom-right cell*/
                bottomRightRadius = radius3;
                break;
            default:
                break;
        }
        return cornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }
}
