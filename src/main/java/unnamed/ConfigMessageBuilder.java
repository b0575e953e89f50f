/*
 * Fluent setters that write one field of the yz1 message held in the inherited field n through a
 * static yz1 setter, then return this for chaining.
 */
package unnamed;

/**
 * {@code yz1} 消息的构建器类。
 */
public final class ConfigMessageBuilder
    extends
      bf2
    implements
      ij2
{

    public ConfigMessageBuilder(ez1 ignored)
    {

        super(
            yz1.B()
        );
    }

    public final ConfigMessageBuilder setSize(final int value)
    {

        if (this.o)
        {

            // z() runs only while flag o is set, and clearing o makes later setter calls skip it
            // until o is set again.
            this.z();
            this.o = false;
        }

        yz1.E((yz1) this.n, value);
        return this;
    }

    public final ConfigMessageBuilder setConfig(v22 value)
    {

        if (this.o)
        {

            this.z();
            this.o = false;
        }

        // The v22 argument is converted with x() and cast to x22 before it is stored, while
        // setOptions stores an x22 directly.
        yz1.F(
            (yz1) this.n, (x22) value.x()
        );

        return this;
    }

    public final ConfigMessageBuilder setEnabled(boolean value)
    {

        if (this.o)
        {

            this.z();
            this.o = false;
        }

        yz1.H(
            (yz1) this.n, value
        );

        return this;
    }

    public final ConfigMessageBuilder setOptions(x22 value)
    {

        if (this.o)
        {

            this.z();
            this.o = false;
        }

        yz1.G(
            (yz1) this.n, value
        );

        return this;
    }
}
