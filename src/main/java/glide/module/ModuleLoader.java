/*
 * Loads a module class by name through reflection and returns it as a ModuleRegistrar. loadModule
 * resolves the class, calls its public or accessible no-argument constructor, and then checks the
 * instance's type. Each failure becomes an unchecked exception that carries the cause, so a caller
 * gets a registrar or an exception, never null.
 */
package glide.module;

import static app.text.AppHelper.removeMarkers;

import app.core3.AppBootstrap;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {

    /**
     * Always throws, so callers follow it with their own throw to satisfy the compiler.
     */
    public static void throwInstantiationError(
            Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException(
                removeMarkers("Una(ble) to* in+sta,nti-ate. Gl/ide0Mod1ule2 im3ple4men5tat6ion7 fo8r ") + clazz,
                e);
    }

    public static ModuleRegistrar loadModule(String className) {
        Class<?> clazz;
        Object module;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(
                    removeMarkers("Una(ble) to* fi+nd ,Gli-deM.odu/le 0imp1lem2ent3ati4on"), e);
        }

        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
            // The compiler cannot see that the helper never returns, so this throw keeps module
            // definitely assigned at the type check below.
            throw new AssertionError("Unreachable");
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
            throw new AssertionError("Unreachable");
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
            throw new AssertionError("Unreachable");
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
            throw new AssertionError("Unreachable");
        }
        // Any class that implements ModuleRegistrar passes, whether or not it extends AppModule or
        // LibraryModule.
        if (!(module instanceof ModuleRegistrar)) {
            throw new RuntimeException(
                    AppBootstrap.appendDecodedWithValue(
                            "Exp(ect)ed *ins+tan,ceo-f G.lid/eMo0dul1e, 2but3 fo4und5: ", new StringBuilder(), module));
        }
        return (ModuleRegistrar) module;
    }
}
