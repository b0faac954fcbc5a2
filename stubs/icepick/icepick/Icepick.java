// Stand-in for Icepick 3's Icepick: saves and restores @State fields through the committed X$$Icepick classes.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {

    private static final Injector.Object<java.lang.Object> NONE = new Injector.Object<java.lang.Object>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS =
            new HashMap<Class<?>, Injector.Object<java.lang.Object>>();

    private Icepick() {
    }

    /**
     * Only the Bundle variants are in this stub; Icepick also saves and restores custom Views
     * through overloads that take and return a Parcelable.
     */
    public static <T> void saveInstanceState(T target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injector(target.getClass()).restore(target, state);
    }

    /** The X$$Icepick of the class or of its nearest superclass that has one; none for android.* and java.*. */
    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injector(Class<?> cls) {
        Injector.Object<java.lang.Object> found = INJECTORS.get(cls);
        if (found != null) {
            return found;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            found = NONE;
        } else {
            try {
                found = (Injector.Object<java.lang.Object>) Class.forName(name + "$$Icepick", true,
                        cls.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                found = injector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + name + "$$Icepick", e);
            }
        }
        INJECTORS.put(cls, found);
        return found;
    }
}
