/*
 * Finds the Java module name of an object's class through reflection, so this code still loads on
 * runtimes without the module API. The three reflective methods (Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name) are looked up on first use and cached in a
 * static field. If any lookup fails, a shared empty sentinel is cached instead, and later calls
 * return null. getModuleName walks from class to module to descriptor to name, returning null at
 * any null step.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ModuleNameResolver {

    /**
     * Null until the first lookupMethods call; afterwards it holds either the found methods or
     * NO_METHODS.
     */
    public static ModuleNameResolver.ModuleMethods cachedMethods;
    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();
    /**
     * Sentinel compared by identity in getModuleName to mean the module API is unavailable.
     */
    public static final ModuleNameResolver.ModuleMethods NO_METHODS = new ModuleNameResolver.ModuleMethods((Method)null, (Method)null, (Method)null);

    public static final class ModuleMethods {

        public final Method getModuleMethod;
        public final Method getDescriptorMethod;
        public final Method getNameMethod;

        public ModuleMethods(Method getModuleMethod, Method getDescriptorMethod, Method getNameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.getNameMethod = getNameMethod;
        }
    }

    public final String getModuleName(ModuleScopedObject instance) {
        try {
            ModuleNameResolver.ModuleMethods methods = cachedMethods;
            if (methods == null) {
                methods = this.lookupMethods(instance);
            }

            // The identity check against the sentinel returns at once, without invoking anything
            // reflectively.
            if (methods == NO_METHODS) {
                return null;
            } else if (methods.getModuleMethod != null) {
                // getModule is an instance method of Class, so the object's class is the receiver.
                Object module = methods.getModuleMethod.invoke(instance.getClass(), null);
                if (module != null && methods.getDescriptorMethod != null) {
                    Object descriptor = methods.getDescriptorMethod.invoke(module, null);
                    // An unnamed module has no descriptor, so classes outside named modules end
                    // here with null.
                    if (descriptor != null && methods.getNameMethod != null) {
                        Object name = methods.getNameMethod.invoke(descriptor, null);
                        if (name instanceof String) {
                            return (String)name;
                        }
                    }

                    return null;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable thrown) {
            // Reflection failures such as InvocationTargetException propagate unchecked instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    public final ModuleNameResolver.ModuleMethods lookupMethods(ModuleScopedObject instance) {
        Object moduleMethods;
        try {
            Method getModuleMethod = Class.class.getDeclaredMethod("getModule", null);
            // Classes are loaded through the object's own class loader; a missing class, or a null
            // loader causing a NullPointerException, lands in the catch and yields the sentinel.
            Class moduleClass = instance.getClass().getClassLoader().loadClass("java.lang.Module");
            Method getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor", null);
            Class moduleDescClass = instance.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor");
            Method getNameMethod = moduleDescClass.getDeclaredMethod("name", null);
            moduleMethods = new ModuleMethods(getModuleMethod, getDescriptorMethod, getNameMethod);
        } catch (Exception e) {
            moduleMethods = NO_METHODS;
        }

        // Failure is cached too, so getModuleName does not repeat the lookup after a failed
        // attempt.
        cachedMethods = (ModuleNameResolver.ModuleMethods)moduleMethods;
        return (ModuleNameResolver.ModuleMethods)moduleMethods;
    }

    // Rethrows any throwable as is, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
