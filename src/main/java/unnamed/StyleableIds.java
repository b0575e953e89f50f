/*
 * Republishes the generated styleable array of the pie view and the indexes of its four
 * attributes, so code outside the generated package can read them.
 */
package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * The attributes of PieView (res/values/attrs.xml).
 */
public final class StyleableIds {
	/**
	 * The attribute set to obtain styled attributes with; each index below points into the array
	 * that call returns.
	 */
	public static final int[] PieView = R.styleable.PieView;
	public static final int PieView_startAngle = R.styleable.PieView_startAngle;
	public static final int PieView_sweepAngle = R.styleable.PieView_sweepAngle;
	public static final int PieView_color = R.styleable.PieView_color;
	public static final int PieView_lineWidth = R.styleable.PieView_lineWidth;
}
