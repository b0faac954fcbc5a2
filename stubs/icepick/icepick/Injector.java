// Stand-in for Icepick 3's Injector: the base class and key helper of the committed X$$Icepick files.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

public class Injector {

    /** Base of every X$$Icepick class; the root of the save/restore chain does nothing. */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Reads and writes Bundle entries under keys prefixed with the X$$Icepick class name. */
    public static class Helper {
        private final String prefix;

        /**
         * Icepick 3's Helper is built from the key prefix and a map of Bundlers for fields saved
         * through a Bundler. This stub takes only the prefix and has no methods that read or write
         * through a Bundler.
         */
        public Helper(String prefix) {
            this.prefix = prefix;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        public void putInt(Bundle state, String key, int x) {
            state.putInt(prefix + key, x);
        }

        public Integer getBoxedInt(Bundle state, String key) {
            return state.containsKey(prefix + key) ? (Integer) state.getInt(prefix + key) : null;
        }

        public void putBoxedInt(Bundle state, String key, Integer x) {
            if (x != null) state.putInt(prefix + key, x);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(prefix + key);
        }

        public void putLong(Bundle state, String key, long x) {
            state.putLong(prefix + key, x);
        }

        public Long getBoxedLong(Bundle state, String key) {
            return state.containsKey(prefix + key) ? (Long) state.getLong(prefix + key) : null;
        }

        public void putBoxedLong(Bundle state, String key, Long x) {
            if (x != null) state.putLong(prefix + key, x);
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String x) {
            state.putString(prefix + key, x);
        }

        public String[] getStringArray(Bundle state, String key) {
            return state.getStringArray(prefix + key);
        }

        public void putStringArray(Bundle state, String key, String[] x) {
            state.putStringArray(prefix + key, x);
        }

        public <P extends Parcelable> P getParcelable(Bundle state, String key) {
            return state.getParcelable(prefix + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable x) {
            state.putParcelable(prefix + key, x);
        }
    }
}
