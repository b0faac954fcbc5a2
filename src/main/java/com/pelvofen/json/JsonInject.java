/*
 * Fills an object by calling the static inject(Finder, target, JSONObject) method of a companion
 * class, named after the target's class with the suffix "$$JsonBuilder". That method is found by
 * reflection once per class and cached in BUILDERS. The shared FINDER is passed in so that the
 * builder treats a JSON null the same as an absent key.
 */
package com.pelvofen.json;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills an object's fields from a JSONObject through the generated X$$JsonBuilder of its class.
 */
public final class JsonInject {

    public interface Finder {
        /** The value under key, or null when the key is absent or holds a JSON null. */
        Object opt(JSONObject source, String key);
    }

    private static final Finder FINDER = new Finder() {
        @Override
        public Object opt(JSONObject source, String key) {
            // isNull is true both for a missing key and for a JSON null, so both cases give null.
            return source.isNull(key) ? null : source.opt(key);
        }
    };

    /**
     * Only builder() touches this map, and it holds the class lock while doing so.
     */
    private static final Map<Class<?>, Method> BUILDERS = new HashMap<Class<?>, Method>();

    private JsonInject() {
    }

    /**
     * A null source leaves the target as it is.
     */
    public static void inject(Object target, JSONObject source) {
        if (source == null) {
            return;
        }
        try {
            // The builder method is static, so the receiver is null. The lookup uses the target's
            // runtime class, so a subclass needs a builder of its own.
            builder(target.getClass()).invoke(null, FINDER, target, source);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the builder is rethrown with its real cause, without the
            // reflection wrapper.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // A missing builder class or a missing inject method ends up here.
            throw new RuntimeException("no JsonBuilder for " + target.getClass().getName(), e);
        }
    }

    private static synchronized Method builder(Class<?> cls) throws ReflectiveOperationException {
        Method method = BUILDERS.get(cls);
        if (method == null) {
            // Loads the builder through the target's own class loader and initialises it.
            Class<?> builder = Class.forName(cls.getName() + "$$JsonBuilder", true, cls.getClassLoader());
            method = builder.getMethod("inject", Finder.class, cls, JSONObject.class);
            BUILDERS.put(cls, method);
        }
        return method;
    }
}
