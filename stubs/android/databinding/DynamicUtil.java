// Stand-in for android.databinding.DynamicUtil (data binding 3.x runtime): null-safe unboxing for generated bindings.
package android.databinding;

/**
 * Unboxes a value a binding expression reads, giving the type's default when it is null.
 */
public class DynamicUtil {

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
