// Stand-in for icepick (Icepick): finds a class's X$$Icepick helper by name and lets it save and restore the @State fields.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores the {@link State} fields of an object or a view through the helper class
 * named {@code <class name>$$Icepick}. When a class has no helper its superclasses are tried; a
 * class with none at all keeps nothing.
 */
public final class Icepick {

    private static final String SUFFIX = "$$Icepick";
    private static final Injector NO_HELPER = new Injector();
    private static final Map<Class<?>, Injector> sInjectors = new HashMap<>();

    private Icepick() {
    }

    @SuppressWarnings("unchecked")
    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector injector = injectorFor(target.getClass());
        if (injector instanceof Injector.Object) {
            ((Injector.Object<T>) injector).save(target, state);
        }
    }

    /**
     * Does nothing when there is no saved state (first creation).
     */
    @SuppressWarnings("unchecked")
    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector injector = injectorFor(target.getClass());
        if (state != null && injector instanceof Injector.Object) {
            ((Injector.Object<T>) injector).restore(target, state);
        }
    }

    /**
     * @return the state to hand to the framework: the view's own state wrapped with its fields
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> Parcelable saveInstanceState(T target, Parcelable state) {
        Injector injector = injectorFor(target.getClass());
        if (injector instanceof Injector.View) {
            return ((Injector.View<T>) injector).save(target, state);
        }
        return state;
    }

    /**
     * @return the view's own state, to pass on to the superclass
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> Parcelable restoreInstanceState(T target, Parcelable state) {
        Injector injector = injectorFor(target.getClass());
        if (injector instanceof Injector.View) {
            return ((Injector.View<T>) injector).restore(target, state);
        }
        return state;
    }

    private static synchronized Injector injectorFor(Class<?> cls) {
        Injector injector = sInjectors.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            injector = NO_HELPER;
        } else {
            try {
                Class<?> helper = Class.forName(name + SUFFIX, true, cls.getClassLoader());
                injector = (Injector) helper.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> parent = cls.getSuperclass();
                injector = parent == null ? NO_HELPER : injectorFor(parent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the Icepick helper of " + name, e);
            }
        }
        sInjectors.put(cls, injector);
        return injector;
    }
}
