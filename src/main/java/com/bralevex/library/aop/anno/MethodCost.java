/*
 * Marker annotation, kept at runtime and allowed only on methods, that MethodCostAspect matches to
 * time each call and log how long it took.
 */
package com.bralevex.library.aop.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodCost {
}
