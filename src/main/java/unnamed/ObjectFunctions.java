/*
 * Helpers for a script interpreter: calling a named member of a script object, and iterating over
 * the keys of a map.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ObjectFunctions {
    /**
     * An own member is looked up first, so a member named hasOwnProperty is called instead of the
     * built-in. The built-in checks that one argument was given, evaluates it in the environment
     * and reports whether its string form is a key of the object. A member that is not a function,
     * or an unknown name, raises a script error.
     */
    public static ScriptValue callFunction(ScriptObject object, ScriptValue name, ScriptEnvironment environment, List<ScriptValue> args) {
        if (object.has(name.asString())) {
            ScriptValue member = object.get(name.asString());
            if (member instanceof ScriptFunction) {
                return ((ScriptFunction) member).call(environment, args);
            }
            ScriptErrors.raise("%s is not a function", new Object[]{name.asString()});
            return null;
        } else if ("hasOwnProperty".equals(name.asString())) {
            ArgumentChecks.requireCount("hasOwnProperty", 1, args);
            return object.has(environment.evaluate(args.get(0)).asString()) ? ScriptValue.TRUE : ScriptValue.FALSE;
        } else {
            ScriptErrors.raise("Object has no function %s", new Object[]{name.asString()});
            return null;
        }
    }

    public static Iterator keyIterator(final Map map) {
        // Wraps the map's key-set iterator, which is a view over the map's keys, in KeyIterator.
        return new KeyIterator(map.keySet().iterator());
    }
}
