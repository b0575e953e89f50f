/*
 * Static int and long min/max helpers, plus a range factory call.
 */
package unnamed;

public abstract class MathUtils extends MathUtilsBase {
    /**
     * On ties, the first argument is returned.
     */
    public static int max(int first,int second)
    {
        return first >= second ? first : second;
    }
    public static int min(int first, int second) {
        return first <= second ? first : second;
    }

    public static long min(long first, long second) {
        return first <= second ? first : second;
    }

    /**
     * Always passes -1 as the third argument to the SteppedRange factory.
     */
    public static SteppedRange createRange(int start,int end)
    {
        return SteppedRange.factory.create(start,end,-1);
    }
}
