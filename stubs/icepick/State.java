// Stand-in for icepick (State): marks a field whose value an X$$Icepick helper saves and restores.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a non-private field kept across instance-state saves. The class's {@code X$$Icepick}
 * helper does the saving; this annotation only documents which fields it covers.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
