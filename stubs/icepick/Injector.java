// Stand-in for icepick (Injector): base classes of the X$$Icepick helpers and the Bundle helper they use.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of every {@code X$$Icepick} helper. {@link Object} saves into the Bundle it is given (for
 * activities and fragments), {@link View} wraps the view's own state (for views).
 */
public class Injector {

    /**
     * Helper for a class whose state goes into a given Bundle. The base keeps nothing; a helper
     * overrides both methods and calls super for the fields of the superclasses.
     */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Helper for a view. save returns the state to hand to the framework, restore returns the
     * state to pass on to the superclass. The base passes the state through unchanged.
     */
    public static class View<T> extends Injector {
        public Parcelable restore(T target, Parcelable state) {
            return state;
        }

        public Parcelable save(T target, Parcelable state) {
            return state;
        }
    }

    /**
     * Reads and writes fields in a Bundle under keys made of the helper's base key and the field
     * name, so the fields of a class and its superclasses never clash.
     */
    public static class Helper {
        private static final String KEY_PARENT = "$$PARENT";

        private final String mBaseKey;
        private final Map<String, Bundler<?>> mBundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            mBaseKey = baseKey;
            mBundlers = bundlers;
        }

        /**
         * Makes the Bundle a view helper saves into, nesting the superclass state in it.
         */
        public Bundle putParent(Parcelable parentState) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(mBaseKey + KEY_PARENT, parentState);
            return bundle;
        }

        /**
         * The superclass state nested by {@link #putParent(Parcelable)}.
         */
        public Parcelable getParent(Bundle state) {
            return state.getParcelable(mBaseKey + KEY_PARENT);
        }

        /**
         * A null value is left out, so {@link #getBoxedInt(Bundle, String)} gives null back.
         */
        public void putBoxedInt(Bundle state, String key, Integer value) {
            if (value != null) {
                state.putInt(mBaseKey + key, value);
            }
        }

        public Integer getBoxedInt(Bundle state, String key) {
            return state.containsKey(mBaseKey + key) ? state.getInt(mBaseKey + key) : null;
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(mBaseKey + key, value);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(mBaseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <T extends Parcelable> T getParcelable(Bundle state, String key) {
            return (T) state.getParcelable(mBaseKey + key);
        }

        @SuppressWarnings("unchecked")
        public <T extends Serializable> T getSerializable(Bundle state, String key) {
            return (T) state.getSerializable(mBaseKey + key);
        }
    }
}
