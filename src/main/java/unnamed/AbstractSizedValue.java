package unnamed;

/**
 * This abstract class represent the sized value
 */
public abstract class AbstractSizedValue implements SizedValue {
    private static boolean enabled = false;

    protected int size = 0;


    abstract public void setSize(int size);

    abstract public int getSize();

}
