/*
 * A message type with a label and a timestamp, registered with lf2 through the default instance
 * built in the static block. The static setters write these fields and mark them in bitField0_. y
 * maps operation codes to schema data, new instances, builders or the default.
 */
package unnamed;

public final class ValueMessage extends lf2 implements ij2
{

    // 已设置字段的位标志
    private int bitField0_;

    private String label_;

    private long timestamp_;

    public ValueMessage()
    {

        this.label_ = "";
    }

    /**
     * 此类类型的默认实例。
     */
    private static final ValueMessage DEFAULT_INSTANCE;
    static
    {

        ValueMessage defaultInstance = new ValueMessage();

        DEFAULT_INSTANCE = defaultInstance;
        lf2.u(ValueMessage.class, defaultInstance);
    }

    /**
     * 返回此类的默认实例。
     *
     * @return 此类类型的默认实例。
     */
    public static ValueMessage getDefaultInstance()
    {

        return DEFAULT_INSTANCE;
    }

    public static void setLabel(ValueMessage message, String label)
    {

        // getClass() throws NullPointerException on a null label before any field changes.
        label.getClass();

        // Bit 1 records that the label is set, and bit 2 the timestamp.
        message.bitField0_ |= 1;
        message.label_ = label;
    }

    public static void setTimestamp(ValueMessage message, long timestamp)
    {

        message.bitField0_ |= 2;
        message.timestamp_ = timestamp;
    }

    /**
     * 创建新的构建器。
     *
     * @return 新的构建器。
     */
    public static r02 newBuilder()
    {

        return (r02) DEFAULT_INSTANCE.v();
    }

    @Override

    public final Object y(
        final int methodToInvoke, final Object arg1, final Object arg2
    )
    {

        // Codes are shifted down by one: code 1 returns byte 1, 3 gives schema info from lf2.t, 4
        // a new message, 5 an r02 builder and 6 the default instance. Any other code, including 2,
        // returns null.
        switch (methodToInvoke - 1)
        {

            case 0:

                return (byte) 1;


            case 2:

                Object[] objects = new Object[]
                    {
                    "",

                    "",

                    ""
                       };

                return lf2.t(
                    DEFAULT_INSTANCE, "", objects
                );


            case 3:

                return new ValueMessage();


            case 4:

                return new r02(null);


            case 5:

                return DEFAULT_INSTANCE;
        }

        return null;
    }

}
