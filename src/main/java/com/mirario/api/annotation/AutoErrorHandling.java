/*
 * Method annotation, kept at runtime, that names which kinds of failure to handle. By default it
 * lists both network and API errors.
 */
package com.mirario.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface AutoErrorHandling {

    enum Type {
        NetworkError,
        ApiError,
    }

    Type[] value() default {
            Type.NetworkError,
            Type.ApiError,
    };
}
