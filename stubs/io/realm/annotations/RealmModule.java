// Stand-in for Realm (io.realm.annotations.RealmModule): marks a class naming the model classes a configuration covers.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    /**
     * Whether the module covers every model class of its library.
     */
    boolean allClasses() default false;

    /**
     * Whether the module belongs to a library rather than to the app.
     */
    boolean library() default false;
}
