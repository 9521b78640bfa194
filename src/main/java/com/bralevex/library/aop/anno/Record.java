/*
 * Runtime annotation for methods that RecordAspect matches in order to log an event named by value
 * before the method body runs.
 */
package com.bralevex.library.aop.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Record {

    String value();

    int type() default -1;
}
