/*
 * Static helpers that map javac type mirrors to boxed type names and convert loosely typed values,
 * such as parsed JSON values, into Boolean, Double, Float, Integer, Long or String. Unconvertible
 * input yields null rather than an exception.
 */
package com.pelvofen.json.internal;

import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

public class Utils {

    /**
     * Boxes only boolean, int, long, float and double; any other primitive kind, such as byte,
     * char or short, falls through to the RuntimeException.
     */
    public static String getType(TypeMirror type) {

        if (type.getKind().isPrimitive()) {
            switch (type.getKind()) {
                case BOOLEAN:
                    return "java.lang.Boolean";
                case INT:
                    return "java.lang.Integer";
                case LONG:
                    return "java.lang.Long";
                case FLOAT:
                    return "java.lang.Float";
                case DOUBLE:
                    return "java.lang.Double";
            }
            throw new RuntimeException();
        } else {
            return type.toString();
        }
    }

    public static Boolean toBoolean(Object obj) {

        if (obj instanceof Boolean) {

            return (Boolean) obj;

        } else if (obj instanceof String) {

            String val = (String) obj;

            // Matching ignores case, so "TRUE" gives true, and any other string gives null.
            if ("true".equalsIgnoreCase(val)) {
                return true;
            } else if ("false".equalsIgnoreCase(val)) {
                return false;
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    public static Double toDouble(Object obj) {

        if (obj instanceof Double) {

            return (Double) obj;

        } else if (obj instanceof Number) {

            return ((Number) obj).doubleValue();

        } else if (obj instanceof String) {

            try {
                return Double.valueOf((String) obj);
            } catch (NumberFormatException e) {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Converts through the decimal text of the double, so 0.1 becomes "0.1" and then 0.1f.
     */
    public static Float toFloat(Object obj) {

        Double doubleValue = toDouble(obj);
        if (doubleValue == null) {
            return null;
        } else {
            return Float.parseFloat(String.valueOf(doubleValue));
        }
    }

    public static Integer toInteger(Object obj) {

        if (obj instanceof Integer) {

            return (Integer) obj;

        } else if (obj instanceof Number) {

            return ((Number) obj).intValue();

        } else if (obj instanceof String) {

            try {
                // Strings are parsed as doubles and truncated, so "3.9" gives 3.
                return (int) Double.parseDouble((String) obj);
            } catch (NumberFormatException e) {
                return null;
            }

        } else {
            return null;
        }
    }

    public static Long toLong(Object obj) {

        if (obj instanceof Long) {

            return (Long) obj;

        } else if (obj instanceof Number) {

            return ((Number) obj).longValue();

        } else if (obj instanceof String) {

            try {
                // Parsed as a double first, so "2.5" gives 2, and digits beyond double precision
                // are rounded.
                return (long) Double.parseDouble((String) obj);
            } catch (NumberFormatException e) {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * null stays null rather than becoming the text "null".
     */
    public static String toString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        } else if (obj != null) {
            return String.valueOf(obj);
        } else {
            return null;
        }
    }
}
