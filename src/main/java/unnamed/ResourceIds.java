package unnamed;

/**
 * Holds a resource id used as the default style.
 */
public abstract class ResourceIds {
	public static int defaultStyle = 2131034112;
}
