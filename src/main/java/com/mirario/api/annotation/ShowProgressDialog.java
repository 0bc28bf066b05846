/*
 * Marker annotation with no values, kept at runtime on methods so reflection can test whether it
 * is present.
 */
package com.mirario.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ShowProgressDialog {}
