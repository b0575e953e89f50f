/*
 * Builds a dispatcher around Android's main looper when one exists, and c() reports a priority of
 * Integer.MAX_VALUE / 2, which is 1073741823.
 */
package unnamed;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class AndroidMainDispatcherFactory implements x70 {
    @Override
    public String a() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public w70 b(List allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            return new zz(b00.a(mainLooper, true), null, 2, null);
        }
        // Reached only when getMainLooper returns null: the message goes to lj.a, and null is
        // returned if that call returns.
        lj.a("The main looper is not available");
        return null;
    }

    @Override
    public int c() {
        return Integer.MAX_VALUE / 2;
    }
}
