/*
 * Singleton dispatcher whose toString is Dispatchers.IO and which hands each block to wk.u.F.
 */
package unnamed;

/**
 * IO分发器实现
 */
public final class IoDispatcher extends ii {

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public void a(bi context, Runnable block) {
        
        wk.u.F(block, true, false);
    }

    @Override

    public ii j(final int parallelism, java.lang.String name) {

        u50.a(parallelism);

        // After u50.a(parallelism), values below xw0.d use the superclass view, and any larger
        // value gets u50.b.
        if (parallelism < xw0.d) {

            return super.j(parallelism, name);
        }
        return u50.b(this, name);
    }

    @Override
    public java.lang.String toString() {

        return "Dispatchers.IO";
    }
}
