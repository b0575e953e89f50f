/*
 * Always throws FragmentException; its message is "Fragment " followed by both arguments with no
 * separator.
 */
package unnamed;

public final class FragmentHelper
{
	public static void fail(Object surroundingInstance, Object t) 
	{
		throw new FragmentException("Fragment " + surroundingInstance + t);
	}
}
