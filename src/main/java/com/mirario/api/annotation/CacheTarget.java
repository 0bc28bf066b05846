/*
 * Method annotation, kept at runtime, holding one string that is read through reflection.
 */
package com.mirario.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface CacheTarget {

    /**
     * An empty string is the default when no value is given.
     */
    String value() default "";
}
